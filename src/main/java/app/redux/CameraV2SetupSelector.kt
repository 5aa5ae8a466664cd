package app.redux

import app.preferences.StateMapper
import app.preferences.Store
import camera.featureflags.CameraV2SetupState

class CameraV2SetupSelector(store: Store<RootState>) : StateMapper<CameraV2SetupState, RootState>(store) {
    /**
     * Narrows RootState to cameraState.cameraV2SetupState for this mapper.
     */
    override fun mapState(state: RootState) = state.cameraState.cameraV2SetupState
}
