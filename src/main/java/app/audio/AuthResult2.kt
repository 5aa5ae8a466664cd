package app.audio

import com.google.firebase.auth.FirebaseUser

/**
 * Where sign-in stands, read as `state.core.authResult`. Set only by reduceAuthResult from
 * AuthenticationActions; FirebaseAuthenticationManager carries out the Firebase work each step
 * asks for (Connecting signs in, Disconnecting signs out, CreatingAccount, PasswordReset,
 * AccountSetup, EmailVerification, Idle polls until the e-mail is verified).
 */
sealed class AuthResult2 {
    object Initial : AuthResult2()
    object CheckingAuthState : AuthResult2()
    object CheckingAuthStateFirebase : AuthResult2()
    object CheckingFirebaseAuthenication : AuthResult2()
    object Loading : AuthResult2()
    object Unauthenticated : AuthResult2()
    object UnauthenticatedFirebase : AuthResult2()
    object Disconnecting : AuthResult2()

    /**
     * Not a data class: every sign-out is a new value, so listeners hear of each one.
     */
    class DisconnectedEvent : AuthResult2()

    /**
     * Signed in, the counterpart of [DisconnectedEvent]; no authentication action leads to it.
     */
    class ConnectedEvent : AuthResult2()
    data class Connecting(val email: String, val password: String) : AuthResult2()
    data class CreatingAccount(val email: String, val password: String) : AuthResult2()
    data class PasswordReset(val email: String) : AuthResult2()
    data class AccountSetup(val user: FirebaseUser) : AuthResult2()
    data class EmailVerification(val user: FirebaseUser) : AuthResult2()

    /**
     * Signed in with an e-mail that is not verified yet.
     */
    data class Idle(val user: FirebaseUser) : AuthResult2()
    data class FirebaseAuthenticated(val user: FirebaseUser) : AuthResult2()
    data class Authenticated(val user: FirebaseUser) : AuthResult2()
    data class AuthFailure(val error: Throwable?) : AuthResult2()
}
