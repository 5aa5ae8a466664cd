package com.galbelia.owletcore.firebase.claims

import com.google.firebase.auth.FirebaseUser
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads the custom claims the sign-in service put on the user's ID token (roles and flags set by
 * the back end).
 */
class ClaimsLoader {

    /**
     * The claims of the user's current token, or null when the token cannot be had.
     */
    suspend fun loadClaims(user: FirebaseUser): Map<String, Any>? =
        suspendCancellableCoroutine { continuation ->
            user.getIdToken(false).addOnCompleteListener { task ->
                if (continuation.isActive) {
                    continuation.resume(if (task.isSuccessful) task.result?.claims else null)
                }
            }
        }
}
