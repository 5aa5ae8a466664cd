/*
 * Signs in to the Ayla cloud with a token and reacts to the outcome. signInWithToken hands the
 * token to the Ayla login manager. On success it caches the authorization, resets the shared retry
 * counter and dispatches an authenticated-session action through the mapper. On failure the error
 * is sorted by HTTP status into a delayed retry, a different auth action or no action. Retries run
 * on GlobalScope coroutines and call back into signInWithToken or the mapper, so sign-in can recur
 * with no caller waiting.
 */
package app.auth

import android.content.Context
import logging.Analytics
import app.preferences.CoreState
import app.preferences.StateMapper
import com.android.volley.VolleyError
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSessionManager
import com.aylanetworks.aylasdk.auth.AylaAuthorization
import com.aylanetworks.aylasdk.auth.CachedAuthProvider
import com.aylanetworks.aylasdk.error.AylaError
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

class FirebaseSessionProvider<StateImplementation>(
    private val context: Context,
    private val mapper: StateMapper<CoreState, StateImplementation>
): AuthSessionProvider {

    /**
     * Read again on every access, keyed by the same session name that signInWithToken passes to
     * the login manager.
     */
    override val session: AylaSessionManager? get() = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")

    override fun signInWithToken(authToken: String?) {

        // the token itself is kept out of the log
        Analytics.AppLog.info("Ayla Firebase Auth Load Session", hashMapOf("authToken" to if (authToken == null) "null" else "[redacted]"))

        // The check comes after the log call, so a missing token is still recorded before the
        // exception reaches the caller.
        if (authToken == null) throw Exception("Can't have a firebase authenticated session without a token")

        val authProvider = AuthCodeProvider(authToken)

        AylaNetworks.sharedInstance().loginManager.signIn(authProvider, "FirebaseProvider", ::onLoginSuccess) {
            onLoginError(authToken, it)
        }
    }

    private fun onLoginSuccess(authorization: AylaAuthorization) {

        CachedAuthProvider.cacheAuthorization(this.context, authorization)

        // Resetting the shared counter makes the next run of failures start again at the shortest
        // backoff delay.
        retryCount = 0

        mapper.dispatch(AylaAuthenticationAction.AuthenticatedSession("FirebaseProvider"))
    }

    private fun onLoginError(token: String, aylaError: AylaError) {

        // A missing status code schedules a retry; any other missing piece ends handling silently: no retry, no dispatch.
        val statusCode = extractStatusCode(aylaError) ?: return scheduleRetry {
            mapper.dispatch(AylaAuthenticationAction.ReAuthenticating)
            signInWithToken(token)
        }
        val firebaseApp = getFirebaseApp(mapper.state) ?: return
        val firebase = getFirebaseAuth(firebaseApp) ?: return

        // The user is captured here because the 401 branch passes it into the minify-token action.
        val user = firebase.currentUser ?: return

        val parameters = hashMapOf<String, Any?>("ayla_error" to aylaError, "status_code" to statusCode)

        Analytics.AppLog.warning("Ayla Firebase Auth Load Session - Couldn't login with Firebase", parameters)

        // Branches are tested in order, so 401, 422 and 429 match before the general 400..499
        // range. Codes outside 400..599 match nothing, so no action follows.
        when (statusCode) {
            401 -> scheduleRetry {
                mapper.dispatch(AylaAuthenticationAction.MinifyFirebaseToken(user))
            }
            422 -> {
                scheduleRetry {
                    mapper.dispatch(AylaAuthenticationAction.ReAuthenticating)
                    signInWithToken(token)
                }
            }
            // Rate-limited responses wait a fixed 60 seconds and leave retryCount unchanged,
            // unlike the backoff branches.
            429 -> scheduleDelayedRetry {
                mapper.dispatch(AylaAuthenticationAction.ReAuthenticating)
                signInWithToken(token)
            }
            in 400..499 -> mapper.dispatch(AylaAuthenticationAction.ReAuthenticateWithCachedAuth)
            in 500..599 -> scheduleRetry {
                mapper.dispatch(AylaAuthenticationAction.ReAuthenticating)
                signInWithToken(token)
            }
        }
    }

    companion object {

        /**
         * Shared by every instance. It is incremented once per backoff retry and reset only by a
         * successful login.
         */
        private var retryCount = 0
    }

    private fun scheduleRetry(callback: () -> Unit) {
        // truncated exponential backoff algorithm
        val delayMs = min((2.0.pow(retryCount) * 1000) + Random.nextDouble(0.0, 1000.0), 90_000.0)
        // The delay uses the count before this increment. With retryCount 3 the delay is 8000 ms
        // plus up to 1000 ms of jitter. From retryCount 7 on, 128000 exceeds the cap, so the delay
        // is 90000 ms.
        retryCount++
        GlobalScope.launch {
            delay(delayMs.toLong())
            callback()
        }
    }

    private fun scheduleDelayedRetry(callback: () -> Unit) {
        GlobalScope.launch {
            delay(60_000)
            callback()
        }
    }

    /**
     * Yields a status only when the error's cause is a VolleyError carrying a network response;
     * otherwise null, which onLoginError handles with a backoff retry.
     */
    private fun extractStatusCode(aylaError: AylaError): Int? {
        val volleyError = aylaError.cause as? VolleyError
        val networkResponse = volleyError?.networkResponse
        return networkResponse?.statusCode
    }
}
