package app.redux

import app.camera.setup.CameraServiceState
import camera.featureflags.CameraFeatureFlagState
import clips.MoshiAdapter

/**
 * The cameraState slice of AppState2 (docs/state-names.md). It holds the account's camera clips
 * (null until the first list arrives), whether the last deletion failed and the live cameras
 * (cameraServiceState); cameraV2SetupState joins it when its type comes into the build.
 */
data class CameraHubState(
    val clips: List<MoshiAdapter>? = null,
    val deleteFailed: Boolean = false,
    val featureFlags: CameraFeatureFlagState = CameraFeatureFlagState.initial(),
    val cameraServiceState: CameraServiceState = CameraServiceState()
)
