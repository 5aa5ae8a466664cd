package app.redux

import app.camera.setup.CameraServiceState
import app.preferences.StateMapper
import app.preferences.Store

class CameraServiceSelector(store: Store<RootState>) : StateMapper<CameraServiceState, RootState>(store) {
    /**
     * Narrows RootState to cameraState.cameraServiceState for this mapper.
     */
    override fun mapState(state: RootState) = state.cameraState.cameraServiceState
}
