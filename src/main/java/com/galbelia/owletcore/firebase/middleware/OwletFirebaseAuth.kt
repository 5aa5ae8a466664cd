/*
 * Gets the current user's ID token and reloads the current user, reporting each result through a
 * callback. `getToken` reports null when there is no auth instance, no signed-in user or a token
 * error. `reload` registers a one-shot auth state listener that reloads whichever user is current
 * at its first callback. A background coroutine logs a timeout after 20 seconds unless an outcome
 * cancels it first.
 */
package com.galbelia.owletcore.firebase.middleware

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import app.audio.FirebaseTokenFetcher
import app.util.AuthStateLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OwletFirebaseAuth : OwletAuth {
    override fun getToken(
        firebaseApp: FirebaseApp?,
        onResult: (String?) -> Unit
    ) {
        // When the auth instance or its current user is null, the elvis branch reports null.
        getFirebaseAuth(firebaseApp)?.currentUser?.let {
            FirebaseTokenFetcher.getIdToken(
                it,
                onSuccess = { token -> onResult(token) },
                onError = { onResult(null) }
            )
        } ?: onResult(null)
    }

    override fun reload(firebaseApp: FirebaseApp?, onResult: (FirebaseUser?) -> Unit) {
        // The timeout only writes a log; it does not end the wait or report a result.
        val logUserReloadTimeoutJob = CoroutineScope(Dispatchers.Default).launch {
            delay(RELOAD_USER_TIMEOUT)
            AuthStateLogger.logReloadTimedOut()

            // don't call onResult(null) here
        }

        // Declared before it is assigned so the lambda can refer to itself and unregister after
        // its first call.
        lateinit var listener: FirebaseAuth.AuthStateListener
        listener = FirebaseAuth.AuthStateListener { firebaseAuth: FirebaseAuth ->
            AuthStateLogger.logReloadAuthStateChanged(firebaseAuth.currentUser)
            // `task` is null only when no user is signed in at callback time.
            val task: Task<Void>? = firebaseAuth.currentUser?.let { user ->
                    user.reload()
                        .addOnSuccessListener { _: Void? ->
                            logUserReloadTimeoutJob.cancel()
                            AuthStateLogger.logReloadSucceeded(user.uid)
                            // Reads `currentUser` again after the reload instead of using the
                            // captured `user`.
                            onResult(firebaseAuth.currentUser)
                        }
                        .addOnFailureListener {
                            // Failure and cancel log and stop the timer but do not call
                            // `onResult`.
                            logUserReloadTimeoutJob.cancel()
                            AuthStateLogger.logReloadFailed(
                                firebaseAuth.currentUser,
                                it
                            )
                        }
                        .addOnCanceledListener {
                            logUserReloadTimeoutJob.cancel()
                            AuthStateLogger.logReloadCanceled(firebaseAuth.currentUser)
                        }
                }

            // With no user there is nothing to reload, so null is reported at once.
            if(task == null) {
                logUserReloadTimeoutJob.cancel()
                AuthStateLogger.logReloadDidNotRun(firebaseAuth.currentUser)
                onResult(null)
            }

            // only the first auth state callback is handled
            firebaseAuth.removeAuthStateListener(listener)
        }
        // `user` holds the `FirebaseAuth` instance, not a user.
        val user = getFirebaseAuth(firebaseApp)
        AuthStateLogger.logReloadUserCalled(user, getFirebaseAuth(firebaseApp)?.currentUser)
        // Firebase calls a newly added auth state listener shortly after registration, so the
        // reload starts without waiting for a sign-in change.
        getFirebaseAuth(firebaseApp)?.addAuthStateListener(listener) ?: onResult(null)
    }

    companion object {
        /**
         * `delay` takes milliseconds, so 20 * 1000 gives 20,000 ms, which is 20 seconds.
         */
        private const val RELOAD_USER_TIMEOUT: Long = 20 * 1000
    }
}
