package app.ayla.state

/**
 * Where the sock-cloud sign-in stands. The controller acts on each change: NeedsToken asks Firebase
 * for an ID token, TokenPending has it minified and signs in, SessionPending signs in with the
 * cached authorization, Ready starts the device manager.
 */
sealed class AylaAuthState {
    class Idle : AylaAuthState()
    class NeedsToken : AylaAuthState()
    data class TokenPending(val token: String) : AylaAuthState()
    class SessionPending : AylaAuthState()
    class Ready : AylaAuthState()
    class Failed : AylaAuthState()
    class Unknown : AylaAuthState()

    // States without data are equal when they are of the same class.
    override fun equals(other: Any?): Boolean = other != null && this::class == other::class

    override fun hashCode(): Int = this::class.hashCode()
}
