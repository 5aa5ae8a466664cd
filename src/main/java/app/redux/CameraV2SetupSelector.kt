/*
 * Exposes only the camera V2 setup part of AppState2 through StateMapper, so users of this mapper
 * never handle the full store state.
 */
package app.redux

import app.preferences.StateMapper
import app.preferences.Store
import camera.featureflags.CameraV2SetupState

class CameraV2SetupSelector(store: Store<AppState2>) : StateMapper<CameraV2SetupState, AppState2>(store) {
    /**
     * Narrows AppState2 to cameraState.cameraV2SetupState for this mapper.
     */
    override fun mapState(state: AppState2) = state.cameraState.cameraV2SetupState
}
