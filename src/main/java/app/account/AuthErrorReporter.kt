package app.account

import account.store.SignOutManager
import app.analytics2.UnauthenticatedFlowAnalytics
import app.audio.AuthResult2
import baseOnV2State.ErrorHandler
import app.preferences.Store
import app.redux.AppState2
import app.util.CoroutineDispatchers
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reports errors handed to this [ErrorHandler] to analytics and signs out when needed
 *
 * @param dispatchers provider of dispatchers to execute coroutines on
 * @param store accessor for the overall app state
 * @param connectivityChecker provides status on the current network state
 */
internal class AuthErrorReporter(
    dispatchers: CoroutineDispatchers,
    private val store: Store<AppState2>,
    private val signOutManager: SignOutManager,
    private val connectivityChecker: ReachabilityChecker
) : ErrorHandler {

    /**
     * Timestamp from System.nanoTime() of the last report. Compare it only with System.nanoTime(),
     * never with wall-clock time.
     */
    private var lastReportTime = 0L

    private val scope = CoroutineScope(dispatchers.ioDispatcher)

    /**
     * Logs the error with additional metadata at most once every five seconds,
     * and signs out unless the error is a [FirebaseException]
     *
     * @param error error to report
     */
    override fun handleError(error: Throwable?) {
        // A null error is not a FirebaseException, so null also causes a sign-out.
        val signOut = error !is FirebaseException

        if (isReportDue()) {
            // The timestamp is set before reporting, so the five-second window starts when this
            // report is made.
            lastReportTime = System.nanoTime()
            reportError(signOut, error)
        }

        // Sign-out runs on every qualifying error, even when the report itself was throttled.
        if (signOut) {
            signOutManager.signOut()
        }
    }

    private fun isReportDue(): Boolean {
        val duration = System.nanoTime() - lastReportTime
        // Nanoseconds divided by 1_000_000 gives milliseconds. For example, 6_000_000_000 ns is
        // 6000 ms, which is due; exactly 5000 ms is not.
        return duration / 1_000_000 > 5_000L
    }

    private fun reportError(
        signOut: Boolean,
        error: Throwable?
    ) {
        // These values are read now, on the caller's thread, so they describe the state when the
        // error happened. Only checkInternet runs later on the IO dispatcher.
        val isInternetAvailable = connectivityChecker.isOnline()
        val isInForeground = store.state.core.coreAppState.isAppInForeground
        val throwableToString = error.toString()
        // For a null error, both this and throwableToString become the text "null".
        val errorType = error?.let { it::class.simpleName }.toString()
        val isAuthenticatedWithFirebase = store.state.core.authResult is AuthResult2.Authenticated
        val isApiKeyValid = FirebaseAuth.getInstance().currentUser != null
        scope.launch {
            val hasInternet = connectivityChecker.checkInternet()
            UnauthenticatedFlowAnalytics.logRefreshCredentialsFailed(
                signOut, hashMapOf(
                    "error" to throwableToString,
                    "errorType" to errorType,
                    "isFirebaseAuthenticated" to isAuthenticatedWithFirebase,
                    "isFirebaseUserValid" to isApiKeyValid,
                    "isInternetAvailable" to isInternetAvailable,
                    "hasConnectivity" to hasInternet,
                    "isAppInForeground" to isInForeground
                )
            )
        }
    }
}
