// Stand-in for the Firebase Auth SDK (not served here): the failures of the in-process account registry.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** A failed auth call, with a code naming the reason. */
open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

/** Malformed e-mail or wrong password. */
class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** No account (any more) for the e-mail or user. */
class FirebaseAuthInvalidUserException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** The e-mail already belongs to an account. */
class FirebaseAuthUserCollisionException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)
