/*
 * Drives the sign-in screens under Robolectric by building the splash, login and main activities,
 * dispatching actions into the app's shared store or tapping views, and then checking which
 * fragment, activity, dialog or toast results. Most steps go through the main looper: helpers such
 * as step and tap dispatch or click and then idle it, so queued fragment transactions and store
 * updates have run before the assertions read them. Connectivity is switched through the shadow
 * ConnectivityManager. Accounts are made in the default Firebase app, which the After hook
 * deletes. Tests that sign in over the network start a StandInServer and close it in a finally
 * block.
 */
package com.galbelia.galbelia

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.audio.AuthResult2
import app.audio.BackendEnvironment
import app.flow.state.LoginStep
import app.util.Region
import com.galbelia.galbelia.fragments.account.MyProfileFragment
import com.galbelia.galbelia.fragments.loginflow.ConfirmationEmailSentFragment
import com.galbelia.galbelia.fragments.loginflow.CreateAccountFragment
import com.galbelia.galbelia.fragments.loginflow.ForgotPasswordFragment
import com.galbelia.galbelia.fragments.loginflow.JoinOwletFragment
import com.galbelia.galbelia.fragments.loginflow.LoginFragment
import com.galbelia.galbelia.fragments.loginflow.RegionSelectFragment
import com.galbelia.galbelia.fragments.loginflow.WelcomeToTheFamilyFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /**
     * A getter rather than a stored field, so each use reads GalbeLiaApp.store as it is at that
     * moment instead of a value captured when the test instance was built.
     */
    private val store get() = GalbeLiaApp.store

    /**
     * Runs the tasks queued on the main looper up to now, so work posted by a click or a dispatch
     * has happened before the next assertion reads the screen.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start, post-create, resume and visible; the extra
     * idle lets the first fragment transaction commit, so shown() already finds the opening step.
     */
    private fun login(): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { idle() }

    /**
     * The fragment now in R.id.container, the slot the login steps are swapped into, or null if
     * none has been added yet.
     */
    private fun LoginActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Moves the flow straight to a step through the store, skipping the taps that would lead
     * there, then idles so the fragment swap is done before the caller checks it.
     */
    private fun LoginActivity.step(step: LoginStep) {
        store.dispatch(LoginNavigationAction(step))
        idle()
    }

    /**
     * Sets the field's text without idling; the tap that usually follows does the idle.
     */
    private fun LoginActivity.type(id: Int, text: String) =
        findViewById<TextInputLayoutView>(id).setText(text)

    /**
     * performClick runs the listener at once, but anything it posts or dispatches to the main
     * looper has landed only after the idle.
     */
    private fun LoginActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private val connectivity
        get() = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)

    /**
     * Clears the shadow's active network info, so the device reports no active network.
     */
    private fun offline() = shadowOf(connectivity).setActiveNetworkInfo(null)

    /**
     * Gives the current active network Wi-Fi transport capabilities, so code that reads
     * NetworkCapabilities sees a connected network.
     */
    private fun online() = shadowOf(connectivity).setNetworkCapabilities(
        connectivity.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
    )

    /**
     * Message text of the most recent dialog, or null when no dialog has been shown or it has no
     * message view; tests compare it with string resources to tell which error dialog appeared.
     */
    private fun dialogMessage(): CharSequence? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text

    /**
     * The account is made in the default Firebase app, which is deleted after the test.
     */
    private fun newUser(email: String): FirebaseUser {
        val app = FirebaseApp.getInstance()
        // Creating the account also signs it in; the !! makes the helper fail at once if the
        // result carries no user.
        return FirebaseAuth.getInstance(app).createUserWithEmailAndPassword(email, "Pl4ce!holder#9").result.user!!
    }

    @After
    fun deleteFirebaseApp() {
        // Deletes every Firebase app registered for the application, the default one included, so
        // the next test has to initialise its own.
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    @Test
    fun splashOpensLoginWhenSignedOut() {
        // Only create and start are run, not resume: the splash must already have chosen where to
        // go within those callbacks.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().get()

        // nextStartedActivity pops the first intent the splash started; signed out, it must send
        // the user to LoginActivity and finish itself.
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashSaysNoInternetWhileOffline() {
        // Switched off before the splash is built, so it already sees no network when it starts.
        offline()

        Robolectric.buildActivity(SplashActivity::class.java).create().start()

        assertEquals(
            RuntimeEnvironment.getApplication().getText(R.string.no_internet_connection_available),
            ShadowToast.getTextOfLatestToast()
        )
    }

    @Test
    fun splashOpensTheMainScreenWhenSignedIn() {
        // Offline yet signed in: the test still expects MainActivity, so the signed-in path does
        // not stop at the connectivity check.
        offline()
        // The environment and the signed-in user are both put into the store before the splash
        // exists, so it starts with them already in place.
        store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Prod))
        store.dispatch(AuthenticationAction.DidAuthenticate(newUser("signed.in@example.com")))

        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().get()
        // The splash waits up to 5 s of wall-clock time for the account data, polling on the
        // main looper every 200 ms.
        waitOnMainLooper(step = Duration.ofMillis(200)) { shadowOf(splash).peekNextStartedActivity() != null }

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun carouselJoinGoesThroughRegionToSignUpAndLoginOpensSignIn() {
        val activity = login()
        // A fresh LoginActivity opens on the carousel fragment.
        assertTrue(activity.shown() is JoinOwletFragment)

        activity.tap(R.id.joinOwlet)
        assertTrue(activity.shown() is RegionSelectFragment)
        // The region screen's next button leads on to account creation.
        activity.tap(R.id.next)
        assertTrue(activity.shown() is CreateAccountFragment)

        // Back from account creation lands on the sign-in fragment, not on the region screen; a
        // second back returns to the carousel.
        activity.tap(R.id.backButton)
        assertTrue(activity.shown() is LoginFragment)
        activity.tap(R.id.backButton)
        assertTrue(activity.shown() is JoinOwletFragment)

        // The carousel's login button opens sign-in, whose sign-up button opens account creation.
        activity.tap(R.id.login)
        assertTrue(activity.shown() is LoginFragment)
        activity.tap(R.id.signUpButton)
        assertTrue(activity.shown() is CreateAccountFragment)
    }

    @Test
    fun regionScreenKeepsTheSavedRegionAndSetsItsEnvironment() {
        // Saved before the activity exists, so the region screen must take the stored value rather
        // than a default.
        store.dispatch(SharedPreferencesAction.SaveUserRegion(Region.EuropeMiddleEastIndiaAfrica))
        val activity = login()

        // Only reaching this step makes the region screen write its region back and switch the
        // backend: EuropeMiddleEastIndiaAfrica goes with BackendEnvironment.Europe, and the region
        // field shows that region's label.
        activity.step(LoginStep.RegionSelect)

        assertEquals(Region.EuropeMiddleEastIndiaAfrica, store.state.core.appState.savedRegion)
        assertEquals(BackendEnvironment.Europe, store.state.core.configuration.environment)
        assertEquals(
            activity.getString(R.string.region_europe_middle_east_india_africa),
            activity.findViewById<TextInputLayoutView>(R.id.regionView).text
        )
    }

    @Test
    fun regionScreenWithoutASavedRegionTakesTheLocaleDefault() {
        val activity = login()

        // With nothing saved, the region comes from the default locale Robolectric gives the test;
        // the asserts expect NorthAmerica, which goes with BackendEnvironment.Prod.
        activity.step(LoginStep.RegionSelect)

        assertEquals(Region.NorthAmerica, store.state.core.appState.savedRegion)
        assertEquals(BackendEnvironment.Prod, store.state.core.configuration.environment)
    }

    @Test
    fun aTypedSignInLoadsTheAccountSoMyProfileShowsTheUserLetsBackOutAndLogOutReturnsToLogin() {
        // start(0) and pointAppHere set up the server this sign-in talks to; the finally block
        // closes it even when an assertion throws.
        val server = StandInServer.start(0).pointAppHere()
        try {
            // The verification mail is requested and the user signed out, so the flow starts at
            // the login screen and the sign-in is a real typed one.
            newUser("parent@example.com").sendEmailVerification()
            FirebaseAuth.getInstance().signOut()
            val activity = login()
            activity.tap(R.id.login)
            // each field says what it takes
            fun label(id: Int) = activity.findViewById<TextInputLayoutView>(id).textLayout.hint.toString()
            // The two sign-in fields carry the hints Email and Password, in that order.
            assertEquals(listOf("Email", "Password"), listOf(label(R.id.emailInput), label(R.id.passwordInput)))
            activity.type(R.id.emailInput, "parent@example.com")
            activity.type(R.id.passwordInput, "Pl4ce!holder#9")
            activity.tap(R.id.signInButton)
            // After the sign-in tap and idle, a fragment tagged loading-fragment must be present
            // while the sign-in is under way.
            assertTrue(activity.supportFragmentManager.findFragmentByTag("loading-fragment") != null)

            // Keeps running the main looper until the login activity finishes, which it does once
            // the account has loaded.
            waitOnMainLooper { activity.isFinishing }
            // generateSequence stops at the first null, so this drains every intent the activity
            // started; MainActivity must be among them, and the list is printed in the failure
            // message if not.
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
            assertTrue("$started", started.any { it.component?.className == MainActivity::class.java.name })
            assertEquals("parent@example.com", store.state.core.firebaseDatabase.user?.email)
            // A new MainActivity is built by hand: the intent from the login screen is only
            // inspected, never launched.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<View>(R.id.account).performClick()
            main.findViewById<View>(R.id.myProfile).performClick()
            // Nullable lookup, since the profile view may not be inflated yet while the wait
            // polls.
            fun email() = main.findViewById<TextInputLayoutView?>(R.id.email)?.text
            waitOnMainLooper { email() == "parent@example.com" }
            assertEquals("parent@example.com", email())
            assertEquals("First name", main.findViewById<TextInputLayoutView>(R.id.firstName).textLayout.hint.toString())

            // a new account's profile has no names: back still leaves it, for the Account tab
            main.onBackPressed()
            idle()
            // After back, the full-screen container no longer holds MyProfileFragment.
            assertFalse(main.supportFragmentManager.findFragmentById(R.id.full_screen_container) is MyProfileFragment)
            // The profile is opened again and its email awaited before logging out.
            main.findViewById<View>(R.id.myProfile).performClick()
            waitOnMainLooper { email() == "parent@example.com" }

            // log out, confirmed, shows the login screen
            main.findViewById<View>(R.id.logOutButton).performClick()
            // Log-out asks for confirmation: clicking the positive button of the latest alert
            // dialog confirms it, and the idle lets the resulting navigation run.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
            assertTrue(main.isFinishing)
        } finally {
            server.close()
        }
    }

    @Test
    fun wrongCredentialsShowTheInvalidCredentialsDialog() {
        val activity = login()
        // The error goes straight into the store without any sign-in, testing only how
        // LoginActivity maps an error to a message: a FirebaseAuthInvalidCredentialsException
        // gives the invalid-credentials dialog.
        store.dispatch(AuthenticationAction.DidAcknowledgeError(
            FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid for this account.")))
        idle()
        assertEquals(activity.getText(R.string.invalid_credentials_message), dialogMessage())
    }

    @Test
    fun invalidLoginCredentialsMessageShowsTheInvalidCredentialsDialog() {
        val activity = login()
        // A plain FirebaseException whose message contains INVALID_LOGIN_CREDENTIALS must give the
        // same dialog as the typed exception.
        store.dispatch(AuthenticationAction.DidAcknowledgeError(
            FirebaseException("An internal error has occurred. [ INVALID_LOGIN_CREDENTIALS ]")))
        idle()
        assertEquals(activity.getText(R.string.invalid_credentials_message), dialogMessage())
    }

    @Test
    fun otherFailuresShowTheAuthErrorDialogWhenOnline() {
        // Set before the activity is built: any other exception, with the network up, gives the
        // generic auth error dialog.
        online()
        val activity = login()
        store.dispatch(AuthenticationAction.DidAcknowledgeError(IllegalStateException("backend down")))
        idle()
        assertEquals(activity.getText(R.string.auth_error_dialog_message), dialogMessage())
    }

    @Test
    fun otherFailuresShowTheNoInternetToastWhenOffline() {
        // The same kind of error while offline gives the no-internet toast instead of a dialog.
        offline()
        val activity = login()
        store.dispatch(AuthenticationAction.DidAcknowledgeError(IllegalStateException("backend down")))
        idle()
        assertEquals(activity.getText(R.string.no_internet_connection_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unverifiedUserSeesTheAddressAndCanResend() {
        val user = newUser("new.parent@example.com")
        val activity = login()

        // DoesNeedVerification moves the flow to the confirmation screen, which shows this user's
        // email address.
        store.dispatch(AuthenticationAction.DoesNeedVerification(user))
        idle()
        assertTrue(activity.shown() is ConfirmationEmailSentFragment)
        assertEquals("new.parent@example.com", activity.findViewById<TextView>(R.id.confirmationEmail).text.toString())

        activity.tap(R.id.confirmationResendEmail)
        idle()
        // reload refreshes the local FirebaseUser before its verification flag is read.
        user.reload()
        assertTrue(user.isEmailVerified)
    }

    @Test
    fun verifiedAfterIdleWelcomesAndGoesHome() {
        val user = newUser("verified.parent@example.com")
        val activity = login()
        // The user first sits on the confirmation screen; after the mail is sent and the user
        // reloaded, DidAuthenticate with the same user moves the flow on to the welcome screen.
        store.dispatch(AuthenticationAction.DoesNeedVerification(user))
        idle()
        user.sendEmailVerification()
        user.reload()

        store.dispatch(AuthenticationAction.DidAuthenticate(user))
        idle()
        assertTrue(activity.shown() is WelcomeToTheFamilyFragment)

        // The welcome screen's home button starts MainActivity, finishes the login activity and
        // selects the HOME tab in the store.
        activity.tap(R.id.home)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        assertEquals(NavigationTab.HOME, store.state.appState.navigationState.selectedTab)
    }

    @Test
    fun backAfterAFailedSignInGoesToThePreviousStep() {
        newUser("parent@example.com")
        FirebaseAuth.getInstance().signOut()
        val activity = login()
        activity.tap(R.id.login)
        activity.type(R.id.emailInput, "parent@example.com")
        // A wrong password for an existing account; the test waits for the dialog rather than
        // idling once, since the sign-in answer arrives later.
        activity.type(R.id.passwordInput, "wrong")
        activity.tap(R.id.signInButton)
        waitOnMainLooper { dialogMessage() != null }
        assertEquals(activity.getText(R.string.invalid_credentials_message), dialogMessage())
        // Dismissed first, so the back press reaches the activity and not the dialog.
        ShadowDialog.getLatestDialog().dismiss()

        // Back from sign-in after the failure returns to the carousel and leaves the activity
        // open.
        activity.onBackPressed()
        idle()
        assertTrue(activity.shown() is JoinOwletFragment)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun passwordResetFromSignInSaysWhereTheEmailWentOrThatItFailed() {
        newUser("parent@example.com")
        FirebaseAuth.getInstance().signOut()
        val activity = login()
        activity.tap(R.id.login)
        activity.tap(R.id.forgotPasswordButton)
        assertTrue(activity.shown() is ForgotPasswordFragment)

        // A known address: the confirmation line turns visible and names that address through
        // reset_email_sent_to.
        activity.type(R.id.email, "parent@example.com")
        activity.tap(R.id.sendButton)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emailSentTo).visibility)
        assertEquals(
            activity.getString(R.string.reset_email_sent_to, "parent@example.com"),
            activity.findViewById<TextView>(R.id.emailSentTo).text.toString()
        )

        // An unknown address: the failure appears as an alert whose title, found through
        // AppCompat's alertTitle id, is reset_failed_title.
        activity.type(R.id.email, "nobody@example.com")
        activity.tap(R.id.sendButton)
        waitOnMainLooper { ShadowDialog.getLatestDialog() != null }
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text
        assertEquals(activity.getString(R.string.reset_failed_title), title.toString())
    }
}
