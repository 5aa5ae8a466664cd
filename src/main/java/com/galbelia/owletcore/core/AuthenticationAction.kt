/*
 * Lists every step of sign-in, sign-up, verification, password reset and sign-out as actions.
 * reduceAuthResult folds each into the next AuthResult2, usually carrying over the user, e-mail or
 * error the action holds.
 */
package com.galbelia.owletcore.core

import app.audio.AuthResult2
import app.preferences.Action
import com.google.firebase.auth.FirebaseUser

sealed class AuthenticationAction : Action {
    object CheckAuthState : AuthenticationAction()
    object CheckAuthStateFirebase : AuthenticationAction()
    /**
     * The password travels on into the Connecting state along with the e-mail.
     */
    data class SignIn(val email: String, val password: String) : AuthenticationAction()
    data class CreateUser(val email: String, val password: String) : AuthenticationAction()
    data class DidCreateUser(val user: FirebaseUser) : AuthenticationAction()
    data class DidFinishSettingUpAccount(val user: FirebaseUser) : AuthenticationAction()
    object DidFinishSettingUpUser : AuthenticationAction()
    data class SendVerificationEmail(val user: FirebaseUser) : AuthenticationAction()
    data class DoesNeedVerification(val user: FirebaseUser) : AuthenticationAction()
    data class VerificationEmailFailed(val user: FirebaseUser) : AuthenticationAction()
    data class DidAuthenticateFirebase(val user: FirebaseUser) : AuthenticationAction()
    object DidFailAuthFirebase : AuthenticationAction()
    data class DidAuthenticate(val user: FirebaseUser) : AuthenticationAction()
    data class DidAcknowledgeError(val error: Throwable?) : AuthenticationAction()
    data class SendPasswordReset(val email: String) : AuthenticationAction()
    data class DidSendPasswordReset(val email: String) : AuthenticationAction()
    object SignOut : AuthenticationAction()
    object SignOutReady : AuthenticationAction()
    object DidSignOut : AuthenticationAction()
}

/**
 * Each authentication step moves the auth result on; other actions, DidFinishSettingUpUser and
 * SignOutReady leave it as it is. A failed verification e-mail keeps waiting for verification.
 */
fun reduceAuthResult(action: Action, state: AuthResult2): AuthResult2 {
    if (action !is AuthenticationAction) return state
    // As a `when` expression over a sealed class it must be exhaustive, so a new subclass fails to
    // compile until it gets a branch here.
    return when (action) {
        AuthenticationAction.CheckAuthState -> AuthResult2.CheckingAuthState
        AuthenticationAction.CheckAuthStateFirebase -> AuthResult2.CheckingAuthStateFirebase
        is AuthenticationAction.SignIn -> AuthResult2.Connecting(action.email, action.password)
        is AuthenticationAction.CreateUser -> AuthResult2.CreatingAccount(action.email, action.password)
        is AuthenticationAction.DidCreateUser -> AuthResult2.AccountSetup(action.user)
        is AuthenticationAction.DidFinishSettingUpAccount -> AuthResult2.EmailVerification(action.user)
        is AuthenticationAction.SendVerificationEmail -> AuthResult2.EmailVerification(action.user)
        is AuthenticationAction.DoesNeedVerification -> AuthResult2.Idle(action.user)
        is AuthenticationAction.VerificationEmailFailed -> AuthResult2.Idle(action.user)
        is AuthenticationAction.DidAuthenticateFirebase -> AuthResult2.FirebaseAuthenticated(action.user)
        // A failed Firebase check keeps no user.
        AuthenticationAction.DidFailAuthFirebase -> AuthResult2.UnauthenticatedFirebase
        is AuthenticationAction.DidAuthenticate -> AuthResult2.Authenticated(action.user)
        is AuthenticationAction.DidAcknowledgeError -> AuthResult2.AuthFailure(action.error)
        is AuthenticationAction.SendPasswordReset -> AuthResult2.PasswordReset(action.email)
        is AuthenticationAction.DidSendPasswordReset -> AuthResult2.DisconnectedEvent()
        AuthenticationAction.SignOut -> AuthResult2.Disconnecting
        AuthenticationAction.DidSignOut -> AuthResult2.DisconnectedEvent()
        AuthenticationAction.DidFinishSettingUpUser, AuthenticationAction.SignOutReady -> state
    }
}
