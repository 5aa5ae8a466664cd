package app.redux

import camera.featureflags.CameraFeatureFlagState
import clips.MoshiAdapter

/**
 * The cameraState slice of AppState2 (docs/state-names.md). It holds the account's camera clips
 * (null until the first list arrives) and whether the last deletion failed; cameraServiceState and
 * cameraV2SetupState join it when their types come into the build.
 */
data class CameraHubState(
    val clips: List<MoshiAdapter>? = null,
    val deleteFailed: Boolean = false,
    val featureFlags: CameraFeatureFlagState = CameraFeatureFlagState.initial()
)
