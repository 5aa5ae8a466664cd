package app.audio

import com.google.firebase.auth.FirebaseUser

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
}
