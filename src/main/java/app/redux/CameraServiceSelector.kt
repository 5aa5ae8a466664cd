/*
 * Exposes only the camera service part of AppState2 through StateMapper, so users of this mapper
 * never handle the full store state.
 */
package app.redux

import app.camera.setup.CameraServiceState
import app.preferences.StateMapper
import app.preferences.Store

class CameraServiceSelector(store: Store<AppState2>) : StateMapper<CameraServiceState, AppState2>(store) {
    /**
     * Narrows AppState2 to cameraState.cameraServiceState for this mapper.
     */
    override fun mapState(state: AppState2) = state.cameraState.cameraServiceState
}
