package app.preferences

import account.store.DeviceCapabilitiesState

/**
 * The core slice of the root state, read as `state.core`. Starts signed out with no capabilities
 * loaded (ResetState), so the first sign-in triggers a full capabilities load.
 */
data class CoreState(
    val coreAppState: app.audio.AppState = app.audio.AppState(),
    val deviceCapabilitiesState: DeviceCapabilitiesState = DeviceCapabilitiesState.ResetState
)
