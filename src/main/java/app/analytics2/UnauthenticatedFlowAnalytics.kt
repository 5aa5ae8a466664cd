/*
 * Logs sign-in and session lifecycle events through the logEvent that AnalyticsFlowLogger
 * provides. Every event reports a fixed flow name and one trace id created per process, so all
 * events from one run share that id. The creation events read the auth result from the app-wide
 * store and ask Firebase Auth for a current user at call time. Both values are recorded so the two
 * views of sign-in can be compared.
 */
package app.analytics2

import app.audio.AuthResult2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import java.util.UUID
import app.preferences.AppAuthState
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth

object UnauthenticatedFlowAnalytics : AnalyticsFlowLogger() {
    private val flowName = "unauthenticated_user_flow"

    /**
     * Generated once when the object is first initialized, so it stays the same for the life of
     * the process.
     */
    private val sessionId = UUID.randomUUID().toString()

    override fun getUserFlow(): String = flowName

    override fun getTraceId(): String = sessionId

    fun logSplashActivityBackendLoaded(elapsedTime: Long) {
        logEvent(
            "splash_activity_backend_loaded",
            hashMapOf(
                "secondsToLoadFirebase" to elapsedTime / 1000
            )
        )
    }

    fun logLoginActivityBackendLoaded() {
        logEvent("login_activity_backend_loaded")
    }

    fun logLoginActivityCreated() {
        // isFirebaseAuthenticated reflects the store's auth result. isFirebaseUserValid is true
        // only when a Firebase Auth instance exists and has a current user; a null instance counts
        // as false.
        logEvent(
            "login_activity_created",
            hashMapOf(
                "isFirebaseAuthenticated" to (GalbeLiaApp.store.state.core.authResult is AuthResult2.Authenticated),
                "isFirebaseUserValid" to (getFirebaseAuth(getFirebaseApp(GalbeLiaApp.store.state.core))
                    ?.currentUser != null)
            )
        )
    }

    fun logMainActivityCreated() {
        logEvent(
            "main_activity_created",
            hashMapOf(
                "isFirebaseAuthenticated" to (GalbeLiaApp.store.state.core.authResult is AuthResult2.Authenticated),
                "isFirebaseUserValid" to (getFirebaseAuth(getFirebaseApp(GalbeLiaApp.store.state.core))
                    ?.currentUser != null)
            )
        )
    }

    fun logLoginFragmentCreated(appAuthState: AppAuthState) {
        logEvent(
            "login_fragment_created",
            hashMapOf(
                "appAuthState" to appAuthState,
                "isFirebaseAuthenticated" to (GalbeLiaApp.store.state.core.authResult is AuthResult2.Authenticated),
                "isFirebaseUserValid" to (getFirebaseAuth(getFirebaseApp(GalbeLiaApp.store.state.core))
                    ?.currentUser != null)
            )
        )
    }

    fun logRefreshCredentialsFailed(shouldLogOut: Boolean, metaData: HashMap<String, Any>) {
        // shouldLogOut is put first, so a shouldLogOut key inside metaData overwrites it.
        logEvent(
            "refresh_credentials_failed",
            hashMapOf<String, Any>("shouldLogOut" to shouldLogOut).also { it.putAll(metaData) }
        )
    }

    fun logLoginFragmentLoginClicked() {
        logEvent("login_fragment_login_clicked")
    }

    fun logDeleteAccountConfirmed() {
        logEvent("my_profile_delete_account_confirmed")
    }

    fun logLogoutConfirmed() {
        logEvent("my_profile_logout_confirmed")
    }

    fun logSignOut(isAppInForeground: Boolean) {
        logEvent("on_sign_out", hashMapOf("isAppInForeground" to isAppInForeground))
    }

    @Suppress("unused")
    fun logConnectionAvailable(isAppInForeground: Boolean) {
        logEvent("connection_available", hashMapOf("isAppInForeground" to isAppInForeground))
    }

    @Suppress("unused")
    fun logConnectionLost(isAppInForeground: Boolean) {
        logEvent("connection_lost", hashMapOf("isAppInForeground" to isAppInForeground))
    }
}
