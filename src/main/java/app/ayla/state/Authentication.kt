package app.ayla.state

/**
 * The sock-cloud sign-in part of the Ayla state.
 */
data class Authentication(val state: AylaAuthState = AylaAuthState.Idle())
