package com.galbelia.smartsock.ayla.state

import app.preferences.Action
import com.google.firebase.auth.FirebaseUser

/**
 * Steps of the sock-cloud sign-in: a fresh Firebase ID token for the user, minified, then a session.
 */
sealed class AylaAuthenticationAction : Action {
    object Load : AylaAuthenticationAction()
    data class MinifyFirebaseToken(val user: FirebaseUser) : AylaAuthenticationAction()
    data class MinifyFirebaseTokenSuccess(val token: String) : AylaAuthenticationAction()
    data class MinifyFirebaseTokenFailure(val exception: Exception) : AylaAuthenticationAction()
    data class AuthenticatedSession(val sessionName: String) : AylaAuthenticationAction()
    object ReAuthenticating : AylaAuthenticationAction()
    object ReAuthenticateWithCachedAuth : AylaAuthenticationAction()
}
