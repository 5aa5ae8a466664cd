package app.preferences

import account.store.DeviceCapabilitiesState
import app.audio.AuthResult2

/**
 * The core slice of the root state, read as `state.core`. Starts before any auth check (Initial)
 * with no capabilities loaded (ResetState), so the first sign-in triggers a full capabilities load.
 */
data class CoreState(
    val authResult: AuthResult2 = AuthResult2.Initial,
    val coreAppState: app.audio.AppState = app.audio.AppState(),
    val deviceCapabilitiesState: DeviceCapabilitiesState = DeviceCapabilitiesState.ResetState
)
