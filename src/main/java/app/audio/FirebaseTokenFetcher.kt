package app.audio

import com.google.firebase.auth.FirebaseUser
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Gets the signed-in user's Firebase ID token (the cached one while it is still valid), which the
 * app's HTTP services take in their Authorization header.
 */
object FirebaseTokenFetcher {

    fun getIdToken(user: FirebaseUser, onSuccess: (String) -> Unit, onError: (Exception?) -> Unit) {
        user.getIdToken(false).addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result?.token else null
            if (token != null) onSuccess(token) else onError(task.exception)
        }
    }

    /**
     * The same token, awaited; fails with the fetch's error when there is no token.
     */
    suspend fun fetchToken(user: FirebaseUser): String = suspendCancellableCoroutine { continuation ->
        getIdToken(
            user,
            onSuccess = { continuation.resume(it) },
            onError = { continuation.resumeWithException(it ?: IllegalStateException("No ID token")) }
        )
    }
}
