/*
 * Holds app start until the device is online, then routes by the store's authentication state to
 * either the login screen or the main screen. In onStart the activity subscribes to
 * GalbeLiaApp.store and checks connectivity every five seconds until online; at that point it
 * dispatches an error acknowledgement and an auth-state check. Each changed auth result that
 * reaches newState goes to routeByAuthState. That method opens LoginActivity for unauthenticated,
 * disconnected, idle or unknown-environment cases, or, once authenticated, waits up to five
 * seconds for account data before opening MainActivity. Flags kept between these store callbacks
 * make the guarded launches happen only once.
 */
package com.galbelia.galbelia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.account.ReachabilityChecker
import app.analytics2.UnauthenticatedFlowAnalytics
import app.attrs.BaseActivity
import app.audio.AppConfiguration
import app.audio.AuthResult2
import app.audio.BackendEnvironment
import app.audio.ReferenceStore
import app.flow.state.copyLeanplumExtra
import app.preferences.StateListener
import app.redux.AppState2
import app.ui.needsServiceSetup
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Receives each AppState2 from the store through newState between the subscribe in onStart and an
 * unsubscribe in onDestroy or just before leaving for another screen.
 */
class SplashActivity : BaseActivity(), StateListener<AppState2> {
    /**
     * Last auth result routed; it starts null, so the first non-null result always routes.
     */
    private var authState: AuthResult2? = null
    private lateinit var connectivityChecker: ReachabilityChecker
    /**
     * Set by every login route; the Idle and Unknown-environment branches test it, so an Idle
     * result with an Unknown environment in the same call opens LoginActivity once, not twice.
     */
    private var loginRedirected = false
    /**
     * Authenticated and FirebaseAuthenticated both lead to the wait loop, so without this flag
     * each such result would start another loop and another MainActivity.
     */
    private var databaseLaunched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        connectivityChecker = ReachabilityChecker(this)

        val content = findViewById<View>(android.R.id.content)
        // Returning false cancels each draw of the content
        content.viewTreeObserver.addOnPreDrawListener {
            false
        }
    }

    override fun onDestroy() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the retry loop is cancelled when the activity is
            // destroyed.
            awaitConnectivity(::onConnectivityChecked)
        }
        GalbeLiaApp.store.subscribe(this)
        // Dispatched on every onStart, so each return to this activity counts as another session.
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.SessionCountIncrease)
    }

    private fun onConnectivityChecked(isConnected: Boolean) {
        lifecycleScope.launch {
            // Called on each failed check as well, so an offline device gets a toast every five
            // seconds.
            if (!isConnected) {
                Toast.makeText(
                    this@SplashActivity,
                    getText(R.string.no_internet_connection_available),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                GalbeLiaApp.store.dispatch(
                    AuthenticationAction.DidAcknowledgeError(null)
                )
                GalbeLiaApp.store.dispatch(
                    AuthenticationAction.CheckAuthState
                )
            }
        }
    }

    override fun newState(state: AppState2) {
        // Compares by equality, so states that leave the auth result unchanged do not route again.
        if (state.core.authResult != authState) {
            authState = state.core.authResult
            lifecycleScope.launch {
                routeByAuthState(
                    authState!!,
                    state.core.firebaseDatabase,
                    state.core.configuration
                )
            }
        }
    }

    private fun routeByAuthState(
        authState: AuthResult2,
        firebaseDatabase: ReferenceStore,
        configuration: AppConfiguration
    ) {
        when (authState) {
            AuthResult2.Unauthenticated,
            is AuthResult2.DisconnectedEvent -> {
                loginRedirected = true
                startActivity(LoginActivity.createIntent(this))
                finish()
                // Called after finish so that no later state can route this finishing activity
                // again.
                GalbeLiaApp.store.unsubscribe(this)
            }
            is AuthResult2.Authenticated,
            is AuthResult2.FirebaseAuthenticated -> {
                // Only the first authenticated result starts the wait, whichever of the two types
                // it is.
                if (!databaseLaunched) {
                    databaseLaunched = true
                    lifecycleScope.launch {
                        val startTime = System.currentTimeMillis()
                        var totalWaitDuration: Long = 0
                        // Polls every 200 ms for up to 5 s and stops early once needsServiceSetup
                        // returns true. The elapsed time is taken before each delay, so an
                        // immediate pass logs 0 and the logged value stays just under 5000. The
                        // account data is read from the store on each pass, as it arrives after
                        // this state.
                        while (totalWaitDuration < 5_000 && !GalbeLiaApp.store.state.core.firebaseDatabase.needsServiceSetup()) {
                            totalWaitDuration = System.currentTimeMillis() - startTime
                            delay(200)
                        }

                        UnauthenticatedFlowAnalytics
                            .logSplashActivityBackendLoaded(totalWaitDuration)
                        openMainScreen()
                    }
                }
            }
            is AuthResult2.Idle -> {
                if (!loginRedirected) {
                    loginRedirected = true
                    openLogin()
                    finish()
                    GalbeLiaApp.store.unsubscribe(this)
                }
            }

            // These results wait for a later change; only the environment check below can still
            // act.
            AuthResult2.Initial,
            AuthResult2.CheckingAuthState,
            AuthResult2.CheckingAuthStateFirebase,
            AuthResult2.CheckingFirebaseAuthenication,
            is AuthResult2.AuthFailure,
            AuthResult2.Disconnecting,
            is AuthResult2.Connecting,
            is AuthResult2.CreatingAccount,
            is AuthResult2.PasswordReset,
            is AuthResult2.AccountSetup,
            is AuthResult2.EmailVerification,
            is AuthResult2.ConnectedEvent,
            AuthResult2.UnauthenticatedFirebase,
            AuthResult2.Loading -> {
                // no-op
            }
        }

        // This check runs after the auth-state routing; login is opened only once.
        when (configuration.environment) {
            // Runs even when the auth branch did nothing, so an Unknown environment opens login
            // while auth is still being checked.
            BackendEnvironment.Unknown -> if (!loginRedirected) {
                loginRedirected = true
                startActivity(LoginActivity.createIntent(this))
                finish()
                GalbeLiaApp.store.unsubscribe(this)
            }
            else -> {}
        }
    }

    /**
     * Calls onResult with every check result, not just the last one. For example, if the device
     * comes online at 12 s, checks at 0, 5 and 10 s report false and the check at 15 s reports
     * true and returns.
     */
    private suspend fun awaitConnectivity(onResult: (Boolean) -> Unit) {
        while (true) {
            val connected = connectivityChecker.isOnline()
            onResult(connected)
            if (connected) {
                return
            } else {
                delay(5000)
            }
        }
    }

    private fun openLogin() {
        startActivity(LoginActivity.createIntent(this))
    }

    private fun openMainScreen() {
        // Unsubscribes first so that no state arriving while MainActivity starts can also route to
        // login.
        GalbeLiaApp.store.unsubscribe(this)
        val openMain = MainActivity.createIntent(this)
        // Copies the Leanplum extra from the intent that launched this activity onto the intent
        // for MainActivity.
        openMain.copyLeanplumExtra(intent)
        startActivity(openMain)
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }
}
