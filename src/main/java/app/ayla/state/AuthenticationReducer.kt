/*
 * Maps each sock-cloud authentication action to a fresh Authentication holding the matching
 * sign-in state. The controller acts on each change of that state; any action not listed returns
 * the given authentication unchanged.
 */
package app.ayla.state

import app.preferences.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction

/**
 * Repeating an action gives a state equal to the last one, because states without data compare by
 * class alone.
 */
object AuthenticationReducer {
    /**
     * Signing out of Firebase starts the sock-cloud sign-in over for the next user.
     */
    fun reduce(action: Action, authentication: Authentication): Authentication = when (action) {
        is AylaAuthenticationAction.MinifyFirebaseToken -> Authentication(AylaAuthState.NeedsToken())
        is AylaAuthenticationAction.MinifyFirebaseTokenSuccess -> Authentication(AylaAuthState.TokenPending(action.token))
        is AylaAuthenticationAction.MinifyFirebaseTokenFailure -> Authentication(AylaAuthState.Failed())
        is AylaAuthenticationAction.AuthenticatedSession -> Authentication(AylaAuthState.Ready())
        is AylaAuthenticationAction.ReAuthenticating -> Authentication(AylaAuthState.Unknown())
        is AylaAuthenticationAction.ReAuthenticateWithCachedAuth -> Authentication(AylaAuthState.SessionPending())
        is AuthenticationAction.DidSignOut -> Authentication()
        else -> authentication
    }
}
