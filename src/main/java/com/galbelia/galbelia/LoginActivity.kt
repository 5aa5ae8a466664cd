/*
 * Runs the sign-in and sign-up flow as an activity that listens to the app store and turns store
 * changes into screens. onCreate subscribes, then dispatches the first step (JoinOwlet) and an
 * auth-state check; every later change arrives through newState. newState compares the store's
 * intent action, auth result and login step with cached copies under a mutex, handling at most one
 * of auth or step per call. Auth changes become dialogs, a loading layer or new step dispatches,
 * which come back as step changes that swap the container's fragment. Once authenticated on the
 * Login step with service setup needed, it hands off to MainActivity.
 */
package com.galbelia.galbelia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.galbelia.galbelia.fragments.LoadingFragment
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.loginflow.ConfirmationEmailSentFragment
import com.galbelia.galbelia.fragments.loginflow.CreateAccountFragment
import com.galbelia.galbelia.fragments.loginflow.ForgotPasswordFragment
import com.galbelia.galbelia.fragments.loginflow.JoinOwletFragment
import com.galbelia.galbelia.fragments.loginflow.LoginFragment
import com.galbelia.galbelia.fragments.loginflow.RegionSelectFragment
import com.galbelia.galbelia.fragments.loginflow.WelcomeToTheFamilyFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.sleep.R

import app.audio.AuthResult2
import audio.InvalidCredentialsException

import attrs.CountryProvider

import app.preferences.StateListener

import app.redux.AppState2

import app.flow.state.LoginNavigationState
import app.flow.state.LoginStep
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect

import app.ui.applyAppTheme
import app.ui.handleIntentAction
import app.ui.needsServiceSetup
import app.ui.requestPermissions

import app.account.ReachabilityChecker

import app.analytics2.UnauthenticatedFlowAnalytics

import logging.Analytics.AppLog

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

import kotlin.jvm.JvmStatic

class LoginActivity : CountryProvider(), StateListener<AppState2> {

    /**
     * Built in onCreate; only read when an auth error needs an online/offline choice.
     */
    private lateinit var connectivityChecker: ReachabilityChecker
    /**
     * Starts as DisconnectedEvent, so the first store auth result that differs from it reaches
     * handleAuthChange.
     */
    private var authentication: AuthResult2 = AuthResult2.DisconnectedEvent()
    /**
     * Cached step from the last applied state; only its currentLoginFragment is compared in
     * newState.
     */
    private var navigation = LoginNavigationState()
    private var loginState: UiEffect = UiEffect.Dismiss
    /**
     * Serialises the coroutines newState launches, so only one state's compare-and-update of the
     * cached fields runs at a time.
     */
    private val mutex = kotlinx.coroutines.sync.Mutex()

    companion object {
        // Lets Java callers use createIntent as a static method.
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and setContentView so the theme is in place when views are
        // built.
        applyAppTheme()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        connectivityChecker = ReachabilityChecker(this)

        // Subscribed before the two dispatches so the states they produce reach newState.
        GalbeLiaApp.store.subscribe(this)
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.JoinOwlet))
        GalbeLiaApp.store.dispatch(AuthenticationAction.CheckAuthState)

        UnauthenticatedFlowAnalytics.logLoginActivityCreated()
        requestPermissions(128) {}
    }

    override fun onDestroy() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDestroy()
    }

    /**
     * Back goes to the screen in front (a loading layer lies over the step it was started from),
     * else the activity's default: a loading layer that stops leaves the step's screen started,
     * with the back handler OwletFragment keeps for the activity reset.
     */
    override fun onBackPressed() {
        // Returns true only when the container's fragment is an OwletFragment whose own handler
        // consumed the press; a missing or other fragment falls through.
        if ((supportFragmentManager.findFragmentById(R.id.container) as? OwletFragment)?.onBackPressed() != true) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun isInvalidCredentialsException(e: Throwable?): Boolean {
        // Case-insensitive text match: a FirebaseException whose message contains
        // "INVALID_LOGIN_CREDENTIALS" counts, while a null message gives false.
        return e is FirebaseException &&
                (e.message?.contains("invalid_login_credentials", true) == true)
    }

    override fun newState(state: AppState2) {
        lifecycleScope.launch {
            mutex.withLock {
                // Intent actions are handled only on change, so the same action seen in repeated
                // states runs once.
                if (loginState != state.appState.navigationState.intentAction) {
                    loginState = state.appState.navigationState.intentAction
                    handleIntentAction(loginState)
                }
                // Auth changes win: if the step also changed in this state, navigation is left as
                // it was and the step is applied on a later newState call.
                if (state.core.authResult != authentication) {
                    val oldAuth = authentication
                    authentication = state.core.authResult

                    handleAuthChange(authentication, oldAuth)
                } else if (state.appState.loginNavigationState.currentLoginFragment != navigation.currentLoginFragment) {
                    navigation = state.appState.loginNavigationState
                    showNavigationFragment(navigation)
                } else if (authentication is AuthResult2.Authenticated
                    && navigation.currentLoginFragment == LoginStep.Login && state.core.firebaseDatabase.needsServiceSetup()
                ) {
                    UnauthenticatedFlowAnalytics.logLoginActivityBackendLoaded()
                    navigateToMain()
                }
            }
        }
    }

    /**
     * Unsubscribes first so no further state reaches this activity while it finishes.
     */
    private fun navigateToMain() {
        GalbeLiaApp.store.unsubscribe(this)
        startActivity(MainActivity.createIntent(this))
        finish()
        // These dispatches run after finish, setting the navigation state the main screen will
        // read.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
        GalbeLiaApp.store.dispatch(NavigationAction.TabNavigationAction(NavigationTab.HOME))
    }

    private fun showNavigationFragment(navigationState: LoginNavigationState) {
        // Steps not listed map to null, which leaves the current fragment in place.
        val fragment: OwletFragment? = when (val current = navigationState.currentLoginFragment) {
            is LoginStep.ForgotPassword -> ForgotPasswordFragment.newInstance()
            is LoginStep.JoinOwlet -> JoinOwletFragment.newInstance()
            is LoginStep.Login -> LoginFragment.newInstance()
            is LoginStep.RegionSelect -> RegionSelectFragment.newInstance()
            is LoginStep.CreateAccount -> CreateAccountFragment.newInstance()
            is LoginStep.ConfirmationEmailSent -> ConfirmationEmailSentFragment.newInstance(current.email)
            is LoginStep.WelcomeToTheFamily -> WelcomeToTheFamilyFragment.newInstance()
            else -> null
        }
        fragment ?: return
        replaceFragment(fragment)
    }

    private fun handleAuthChange(
        authResult: AuthResult2,
        oldAuth: AuthResult2,
    ) {
        when (authResult) {
            is AuthResult2.AuthFailure -> {
                // A failed password reset is told as one, not as a failed sign-in.
                handleAuthFailure(authResult, resetting = oldAuth is AuthResult2.PasswordReset)
                // Pops the top back-stack entry, which removes the loading layer pushed for
                // Connecting or CreatingAccount.
                popLoginFragment()
            }
            is AuthResult2.Authenticated -> {
                // Welcome is shown only right after Idle or CreatingAccount; reaching Authenticated from
                // any other state stays on the current step.
                if (oldAuth is AuthResult2.Idle || oldAuth is AuthResult2.CreatingAccount) {
                    GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.WelcomeToTheFamily))
                }
            }
            is AuthResult2.Unauthenticated -> {
                // Signing out or an unauthenticated check sends the flow back to the first step.
                GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.JoinOwlet))
            }
            is AuthResult2.CreatingAccount, is AuthResult2.Connecting -> {
                // Adds a loading layer over the current step rather than replacing it.
                showLoadingFragment()
            }
            is AuthResult2.Idle -> {
                // A user without an email still moves on to the confirmation step.
                val email = authResult.user.email ?: ""
                GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.ConfirmationEmailSent(email)))
            }
            is AuthResult2.CheckingAuthStateFirebase,
            is AuthResult2.UnauthenticatedFirebase,
            is AuthResult2.FirebaseAuthenticated,
            is AuthResult2.CheckingAuthState,
            -> Unit
            else -> popLoginFragment()
        }
    }

    private fun popLoginFragment() {
        // Skips fragment work once the activity is destroyed, since a state can arrive late
        // through the launched coroutine.
        if (!isDestroyed) {
            super.onActivityResult(0, 0, null)
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Not added to the back stack, so Back does not return to the previous step's fragment.
     */
    private fun replaceFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        ft.replace(R.id.container, fragment)
        // Allows state loss because newState can commit after the activity's state has been saved.
        ft.commitAllowingStateLoss()
    }

    private fun showLoadingFragment() {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        // The tag and back-stack name let popLoginFragment's popBackStack remove this layer and
        // leave the step below it.
        ft.add(R.id.container, LoadingFragment.newInstance(null), "loading-fragment")
        ft.addToBackStack("loading-fragment")
        super.onActivityResult(0, 0, null)
        ft.commitAllowingStateLoss()
    }

    /**
     * Known credential exception types go straight to the credentials dialog; anything else is
     * logged and then re-checked by message text.
     */
    private fun handleAuthFailure(authFailure: AuthResult2.AuthFailure, resetting: Boolean) {
        when (authFailure.error) {
            is InvalidCredentialsException,
            is FirebaseAuthInvalidCredentialsException,
            is FirebaseAuthInvalidUserException,
            -> {
                showInvalidCredentialsDialog(resetting)
            }
            else -> {
                val message = authFailure.error?.message ?: ""
                AppLog.error("Authentication failed on LoginActivity", mapOf("exception" to message))
                // Catches generic FirebaseExceptions that carry the invalid-credentials text, for
                // example a plain FirebaseException with that code in its message.
                if (isInvalidCredentialsException(authFailure.error)) {
                    showInvalidCredentialsDialog(resetting)
                } else {
                    showAuthErrorDialog(resetting)
                }
            }
        }
    }

    private fun showInvalidCredentialsDialog(resetting: Boolean) {
        with(AlertDialog.Builder(this)) {
            setTitle(if (resetting) R.string.reset_failed_title else R.string.invalid_credentials_title)
            setMessage(if (resetting) R.string.reset_invalid_email_message else R.string.invalid_credentials_message)
            // The button only closes the dialog; the user stays on the current step.
            setPositiveButton(R.string.ok) { dialog, i -> }
            show()
        }
    }

    private fun showAuthErrorDialog(resetting: Boolean) {
        // Offline failures get a short toast instead, with no reset-specific wording.
        if (connectivityChecker.isOnline()) {
            with(AlertDialog.Builder(this)) {
                setTitle(if (resetting) R.string.reset_failed_title else R.string.auth_error_dialog_title)
                setMessage(if (resetting) R.string.reset_error_message else R.string.auth_error_dialog_message)
                setPositiveButton(R.string.ok) { dialog, i -> }
                show()
            }
        } else {
            Toast.makeText(this,
                getText(R.string.no_internet_connection_available), Toast.LENGTH_SHORT).show()
        }
    }
}
