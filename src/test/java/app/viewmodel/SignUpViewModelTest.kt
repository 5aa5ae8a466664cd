/*
 * Tests sign-up validation and error mapping through a SignUpViewModel built on the global store
 * and the real email and password validators, plus one full run through LoginActivity and Firebase
 * Auth. The viewModel helper fills every field in a fixed order, and submitted submits, drains the
 * main looper and returns the resulting state. A rejected input is checked both by its field error
 * and by the store's authResult never becoming CreatingAccount. Auth failures are fed in by
 * dispatching DidAcknowledgeError into the store rather than by calling any server.
 */
package app.viewmodel

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import app.account.EmailValidator
import app.account.PasswordValidator
import app.account.ValidationResult
import app.audio.AuthResult2
import app.flow.state.LoginStep
import app.viewmodel.SignUpViewModel.SignUpState
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.LoginActivity
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.HelpLinks
import com.galbelia.sleep.R
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.google.firebase.auth.FirebaseAuth
import testing.waitOnMainLooper
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpViewModelTest {
    /**
     * A getter, so each use reads GalbeLiaApp.store afresh instead of keeping one instance.
     */
    private val store get() = GalbeLiaApp.store

    /**
     * Runs the queued main-looper tasks, so state posted by the view model or the store is in
     * place before an assertion reads it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * reentered defaults to password and agreed to true, so each test varies a single input.
     */
    private fun viewModel(email: String, password: String, reentered: String = password, agreed: Boolean = true) =
        SignUpViewModel(store, EmailValidator, PasswordValidator).apply {
            onEmailChanged(email)
            onPasswordChanged(password)
            onReenterPasswordChanged(reentered)
            setAgreed(agreed)
        }

    private fun SignUpViewModel.submitted(): SignUpState {
        submitSignUp()
        idle()
        return uiState.value
    }

    /**
     * The expected InvalidResult carries the string resource id and is compared by equality with
     * the field error.
     */
    private fun error(id: Int) = ValidationResult.InvalidResult(id)

    @Test
    fun signUpScreenCreatesTheAccountFromValidInput() {
        val firebaseApp = com.google.firebase.FirebaseApp.getInstance()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Moves the login flow to its CreateAccount step so the activity shows the sign-up fields.
        store.dispatch(LoginNavigationAction(LoginStep.CreateAccount))
        idle()

        // The surrounding spaces are deliberate: the assertion below expects the account's email
        // without them.
        activity.findViewById<TextInputLayoutView>(R.id.emailInput).setText(" new.parent@example.com ")
        activity.findViewById<TextInputLayoutView>(R.id.passwordInput).setText("Correct!Horse7Battery")
        activity.findViewById<TextInputLayoutView>(R.id.reenterPasswordInput).setText("Correct!Horse7Battery")
        // performClick toggles the checkbox to checked, which is the agreement.
        activity.findViewById<CheckBox>(R.id.agreeCheckbox).performClick()
        // The terms link must start an ACTION_VIEW intent whose data is the terms URL from
        // HelpLinks, read back through nextStartedActivity.
        activity.findViewById<View>(R.id.termsLink).performClick()
        idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(HelpLinks().terms_and_conditions, opened.dataString)
        activity.findViewById<View>(R.id.createAccountButton).performClick()
        // the account is made, signed in and sent its verification e-mail (the stand-in's owner opens it at once)
        val user = { FirebaseAuth.getInstance(firebaseApp).currentUser?.also { it.reload() } }
        waitOnMainLooper { user()?.isEmailVerified == true }
        assertEquals("new.parent@example.com", user()?.email)
        assertTrue(user()!!.isEmailVerified)
        firebaseApp.delete()
    }

    @Test
    fun emailMustBeGivenAndValid() {
        // An empty email and a malformed one get different resources.
        assertEquals(error(R.string.email_cant_be_empty), viewModel("", "Correct!Horse7Battery").submitted().userInput.emailError)
        assertEquals(error(R.string.invalid_email), viewModel("parent@", "Correct!Horse7Battery").submitted().userInput.emailError)
        assertTrue(store.state.core.authResult !is AuthResult2.CreatingAccount)
    }

    @Test
    fun passwordNeedsEightCharactersASpecialOneAndStrength() {
        // "Ab1!" has 4 characters, so the length rule fails first. "CorrectHorse7Battery" is long
        // enough but has no special character. "aaaaaaa!" has 8 characters and a special one but
        // is too weak.
        assertEquals(error(R.string.password_too_short), viewModel("p@example.com", "Ab1!").submitted().userInput.passwordError)
        assertEquals(
            error(R.string.password_must_contain_special_char),
            viewModel("p@example.com", "CorrectHorse7Battery").submitted().userInput.passwordError
        )
        assertEquals(
            error(R.string.password_must_be_strong_or_higher),
            viewModel("p@example.com", "aaaaaaa!").submitted().userInput.passwordError
        )
        assertTrue(store.state.core.authResult !is AuthResult2.CreatingAccount)
    }

    @Test
    fun reenteredPasswordMustMatch() {
        // The reentered password lacks only the last character; a mismatch replaces the whole
        // state with DifferentReenterPasswordState rather than setting a field error.
        val state = viewModel("p@example.com", "Correct!Horse7Battery", "Correct!Horse7Batter").submitted()
        assertTrue(state is SignUpState.DifferentReenterPasswordState)
        assertTrue(store.state.core.authResult !is AuthResult2.CreatingAccount)
    }

    @Test
    fun termsMustBeAgreedTo() {
        // Everything is valid except the agreement, so only the store is checked.
        viewModel("p@example.com", "Correct!Horse7Battery", agreed = false).submitted()
        assertTrue(store.state.core.authResult !is AuthResult2.CreatingAccount)
    }

    @Test
    fun emailInUseComesFromTheCollisionError() {
        val viewModel = viewModel("taken@example.com", "Correct!Horse7Battery")
        // Idling before the dispatch lets any main-looper work queued while building the view
        // model run first.
        idle()
        // A collision exception in the store becomes email_in_use on the email field.
        store.dispatch(AuthenticationAction.DidAcknowledgeError(
            FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already used by another account.")))
        idle()
        assertEquals(error(R.string.email_in_use), viewModel.uiState.value.userInput.emailError)
    }

    @Test
    fun otherFailuresBecomeAnErrorStateWithTheMessage() {
        val viewModel = viewModel("p@example.com", "Correct!Horse7Battery")
        idle()
        // Any other exception becomes AuthenticationErrorState, which carries the exception's
        // message as is.
        store.dispatch(AuthenticationAction.DidAcknowledgeError(IllegalStateException("backend down")))
        idle()
        assertEquals("backend down", (viewModel.uiState.value as SignUpState.AuthenticationErrorState).errorMessage)
    }
}
