/*
 * Sends analytics log entries for the auth flow, each tagged with user_flow and event keys plus
 * caller metadata through one of three level-specific helpers. Most public methods log
 * synchronously and record only whether the user or auth instance is null. logAuthStateChange is
 * the one stateful path: it skips a state of the same class as the last one logged, then on an IO
 * coroutine reads provider data, fetches a token, pulls the user_id claim from it and logs the
 * result or the error.
 */
package app.util

import android.util.Base64
import app.audio.AuthResult2
import app.audio.FirebaseTokenFetcher
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Analytics
import org.json.JSONObject

object AuthStateLogger {
    /**
     * Starts as DisconnectedEvent, so a first logAuthStateChange with a DisconnectedEvent is
     * skipped.
     */
    private var lastAuthState: AuthResult2 = AuthResult2.DisconnectedEvent()
    /**
     * Runs logAuthStateChange's token work on the IO dispatcher so callers are not blocked by the
     * fetch.
     */
    private val logScope = CoroutineScope(Dispatchers.IO)

    /**
     * Map + lets the right side win, so a metadata key named event or user_flow would replace the
     * default; the three helpers differ only in the AppLog level used.
     */
    private fun logEvent(eventName: String, metadata: HashMap<String, Any>) =
        Analytics.AppLog.logEvent(
            "firebase_auth_flow: $eventName",
            hashMapOf("user_flow" to "firebase_auth_flow", "event" to eventName) + metadata
        )

    /**
     * Gives each known state a fixed label; AuthFailure also carries its error, and any other
     * subtype falls back to toString.
     */
    private fun describeState(state: AuthResult2): String = when (state) {
        is AuthResult2.Authenticated -> "Authenticated"
        is AuthResult2.FirebaseAuthenticated -> "FirebaseAuthenticated"
        is AuthResult2.DisconnectedEvent -> "Unauthenticated"
        is AuthResult2.UnauthenticatedFirebase -> "UnauthenticatedFirebase"
        is AuthResult2.Connecting -> "SigningIn"
        is AuthResult2.Disconnecting -> "SigningOut"
        is AuthResult2.CheckingAuthState -> "CheckingAuthState"
        is AuthResult2.Idle -> "WaitingToSignOut"
        is AuthResult2.AuthFailure -> "Failure: ${state.error}"
        is AuthResult2.CheckingAuthStateFirebase -> "CheckingAuthStateFirebase"
        else -> state.toString()
    }

    private fun logInfoEvent(eventName: String, metadata: HashMap<String, Any>) =
        Analytics.AppLog.info(
            "firebase_auth_flow: $eventName",
            hashMapOf("user_flow" to "firebase_auth_flow", "event" to eventName) + metadata
        )

    private fun logWarningEvent(eventName: String, metadata: HashMap<String, Any>) =
        Analytics.AppLog.warning(
            "firebase_auth_flow: $eventName",
            hashMapOf("user_flow" to "firebase_auth_flow", "event" to eventName) + metadata
        )

    fun logAuthStateChecked(currentUser: FirebaseUser?, firebaseAuth: FirebaseAuth?) {
        logInfoEvent(
            "auth_state_checked",
            hashMapOf(
                "user_state" to validStateOf(currentUser),
                "firebase_auth_state" to validStateOf(firebaseAuth)
            )
        )
    }

    /**
     * has_data_result holds the Result object itself, not a boolean.
     */
    fun logUnverifiedEmailAuthState(authentication: AuthResult2, accountDataResult: Result<*>) {
        logWarningEvent(
            "auth_state_checked_unverified_email",
            hashMapOf(
                "auth_state" to describeState(authentication),
                "has_data_result" to accountDataResult
            )
        )
    }

    fun logFirebaseAuthStateChecked(currentUser: FirebaseUser?, firebaseAuth: FirebaseAuth?) {
        logInfoEvent(
            "firebase_auth_state_checked",
            hashMapOf(
                "user_state" to validStateOf(currentUser),
                "firebase_auth_state" to validStateOf(firebaseAuth)
            )
        )
    }

    /**
     * Skips when the last state is an instance of auth's class, so two AuthFailure states in a row
     * log once even with different errors.
     */
    fun logAuthStateChange(auth: AuthResult2, user: FirebaseUser) {
        if (auth::class.isInstance((lastAuthState))) return

        // Set before launching, so a repeat call that arrives while the coroutine still runs is
        // already skipped.
        lastAuthState = auth
        logScope.launch {
            try {
                val providerData = user.providerData
                val providerCount = providerData.count()
                // Each provider's uid is masked before logging; providerId is logged as is.
                val providers = providerData.map { provider ->
                    val providerId = provider.providerId
                    val uid = provider.uid
                    "{ providerId: ${providerId}, uid: ${
                        ClientUtils.maskUid(
                            uid
                        )
                    } }"
                }

                val token = FirebaseTokenFetcher.fetchToken(user)
                // Take the user_id claim from the first token segment that carries one.
                val uidString = token.split(".").asSequence().mapNotNull { part ->
                    String(Base64.decode(part, Base64.URL_SAFE)).let { decoded ->
                        if (decoded.contains("user_id")) {
                            // The sequence is lazy, so decoding stops at the first segment
                            // containing user_id; no match gives an empty string, and a segment
                            // that fails to decode throws into the catch below.
                            decoded
                        } else null
                    }
                }.firstOrNull()?.let { json ->
                    JSONObject(json).getString("user_id")
                } ?: ""

                logInfoEvent(
                    "log_uid",
                    hashMapOf(
                        "uid_from_jwt" to uidString,
                        "auth_state" to describeState(auth),
                        "providers" to providers,
                        "provider_count" to providerCount
                    )
                )
            } catch (e: Throwable) {
                // Any failure in the token fetch, decoding or JSON parsing is logged at the
                // default level under uid_from_jwt with the throwable.
                logEvent(
                    "uid_from_jwt",
                    hashMapOf(
                        "auth_state" to describeState(auth),
                        "error" to e
                    )
                )
            }
        }
    }

    fun logReloadUserCalled(firebaseAuth: FirebaseAuth?, currentUser: FirebaseUser?) {
        logInfoEvent(
            "reload_user_called",
            hashMapOf(
                "user_state" to validStateOf(currentUser),
                "firebase_auth_state" to validStateOf(firebaseAuth)
            )
        )
    }

    /**
     * Reports only nullness, as valid or null, never the contents.
     */
    private fun validStateOf(instance: Any?): String {
        return if (instance != null) {
            "valid"
        } else {
            "null"
        }
    }

    /**
     * Empty metadata, so the entry carries only user_flow and event.
     */
    fun logUnauthenticated() = logWarningEvent(
        "auth_state_checked_unauthenticated",
        hashMapOf()
    )

    fun logFirebaseUnauthenticated() = logWarningEvent(
        "firebase_auth_state_checked_unauthenticated",
        hashMapOf()
    )

    fun logFirebaseUnverifiedEmail(accountDataResult: Result<*>) {
        logWarningEvent(
            "firebase_auth_state_checked_unverified_email",
            hashMapOf(
                "has_data_result" to accountDataResult
            )
        )
    }

    fun logReloadedUserNull() = logWarningEvent(
        "reloaded_user_is_null",
        hashMapOf()
    )

    fun logReloadAuthStateChanged(currentUser: FirebaseUser?) {
        logInfoEvent(
            "reload_user_auth_state_changed",
            hashMapOf(
                "user_state" to validStateOf(currentUser)
            )
        )
    }

    /**
     * Uses the default level, as do the failed and timed-out reload entries, while the other
     * reload outcomes log at info.
     */
    fun logReloadCanceled(currentUser: FirebaseUser?) {
        logEvent(
            "reload_user_canceled",
            hashMapOf(
                "user_state" to validStateOf(currentUser)
            )
        )
    }

    fun logReloadDidNotRun(currentUser: FirebaseUser?) {
        logInfoEvent(
            "reload_user_did_not_run",
            hashMapOf(
                "user_state" to validStateOf(currentUser)
            )
        )
    }

    fun logReloadFailed(currentUser: FirebaseUser?, error: Exception) {
        logEvent(
            "reload_user_failed",
            hashMapOf(
                "error" to error,
                "user_state" to validStateOf(currentUser)
            )
        )
    }

    fun logReloadSucceeded(uid: String) {
        logInfoEvent("reload_user_succeeded", hashMapOf("uid" to uid))
    }

    fun logReloadTimedOut() {
        logEvent("reload_user_timed_out", hashMapOf())
    }
}
