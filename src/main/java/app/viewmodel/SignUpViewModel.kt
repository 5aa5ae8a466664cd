/*
 * Holds the sign-up form in a StateFlow that the UI edits field by field and validates on submit
 * before dispatching a create-user action to the store. It also observes the store's state and
 * turns authentication failures into either an email-in-use field error or an error state carrying
 * the failure message. The form handlers and the store observer share mutableUiState: each reads
 * the latest value, copies its input and writes back through updateUiState. Every field edit
 * rebuilds a ContentState, which leaves any error state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.EmailValidator
import app.account.PasswordStrength
import app.account.PasswordValidator
import app.account.ValidationResult
import app.audio.AuthResult2
import app.flow.state.LoginStep
import app.flow.state.UiEffect
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SignUpViewModel.SignUpState.AuthenticationErrorState
import app.viewmodel.SignUpViewModel.SignUpState.ContentState
import app.viewmodel.SignUpViewModel.SignUpState.DifferentReenterPasswordState
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.HelpLinks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SignUpViewModel(
    private val store: Store<AppState2>,
    private val emailValidator: EmailValidator,
    private val passwordValidator: PasswordValidator
) : ViewModel() {
    /**
     * Starts blank, with no field errors, the terms not agreed and no strength measured.
     */
    private val mutableUiState = MutableStateFlow<SignUpState>(ContentState(UserInput()))
    val uiState: StateFlow<SignUpState> = mutableUiState

    init {
        // Runs for the lifetime of viewModelScope, and distinctUntilChanged drops any mapped state
        // equal to the previous one before it reaches updateUiState.
        AuthStateFlow(store.stateFlow, this)
            .distinctUntilChanged()
            .onEach { updateUiState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * validateForm stores the field errors as a side effect, so a failed submit still shows them;
     * the input read afterwards has the same email and password that were validated.
     */
    fun submitSignUp() {
        if (validateForm()) {
            val input = mutableUiState.value.userInput
            store.dispatch(AuthenticationAction.CreateUser(input.email, input.password))
        }
    }

    private fun arePasswordsValid(): Boolean {
        val password = mutableUiState.value.userInput.password
        val reenterPassword = mutableUiState.value.userInput.reenterPassword
        return passwordValidator.passwordsMatch(password, reenterPassword)
    }

    /**
     * All checks run even when an earlier one fails, so every error is shown at once. Example: a
     * valid email and password with a differing re-entry give DifferentReenterPasswordState and
     * false; an invalid password with a differing re-entry gives ContentState, because the
     * mismatch is only surfaced once the password itself is valid.
     */
    private fun validateForm(): Boolean {
        val emailErrorResult = validateEmail()
        val passwordErrorResult = validatePassword()
        val emailResult = emailErrorResult is ValidationResult.ValidResult
        val passwordResult = passwordErrorResult is ValidationResult.ValidResult
        val newPasswordResult = arePasswordsValid()

        val newUserInput = mutableUiState.value.userInput.copy(
            emailError = emailErrorResult,
            passwordError = passwordErrorResult
        )

        if (passwordResult && !newPasswordResult) {
            updateUiState(DifferentReenterPasswordState(newUserInput))
        } else {
            updateUiState(ContentState(newUserInput))
        }

        // Submission needs a valid email, a valid password, a matching re-entry and the terms
        // agreed to.
        return emailResult && passwordResult && newPasswordResult && newUserInput.agreed
    }

    /**
     * The single write point for the UI state, used by both the form handlers and the store
     * observer.
     */
    private fun updateUiState(uiState: SignUpState) {
        mutableUiState.value = uiState
    }

    // Maps each app state to the sign-up UI state, surfacing authentication failures.
    private class AuthStateFlow(
        private val flow: Flow<AppState2>,
        private val viewModel: SignUpViewModel
    ) : Flow<SignUpState> {
        /**
         * Each collection subscribes to the store flow anew and maps every app state through a
         * fresh collector.
         */
        override suspend fun collect(collector: FlowCollector<SignUpState>) {
            flow.collect(AuthStateCollector(collector, viewModel))
        }
    }

    private class AuthStateCollector(
        private val collector: FlowCollector<SignUpState>,
        private val viewModel: SignUpViewModel
    ) : FlowCollector<AppState2> {
        override suspend fun emit(value: AppState2) {
            val authResult = value.core.authResult
            // A user-collision failure keeps the typed input but marks the email as in use. Any
            // other failure keeps the input and carries the error's message, which is null when
            // the error or its message is null. Any non-failure result re-emits the current UI
            // state unchanged.
            val state = when (authResult) {
                is AuthResult2.AuthFailure ->
                    when (authResult.error) {
                        is FirebaseAuthUserCollisionException ->
                            ContentState(
                                viewModel
                                    .mutableUiState
                                    .value
                                    .userInput
                                    .copy(emailError = EmailValidator.getInUseError())
                            )

                        else -> {
                            AuthenticationErrorState(
                                viewModel.mutableUiState.value.userInput, authResult.error?.message
                            )
                        }
                    }

                else -> viewModel.mutableUiState.value
            }
            collector.emit(state)
        }
    }

    private fun validateEmail() = emailValidator.validate(mutableUiState.value.userInput.email)
    private fun validatePassword() =
        passwordValidator.validate(mutableUiState.value.userInput.password)

    /**
     * The new value is derived from the current state, so repeated taps alternate it.
     */
    fun toggleAgreed() = setAgreed(!mutableUiState.value.userInput.agreed)

    /**
     * Rebuilding a ContentState also leaves any mismatch or authentication error state.
     */
    fun setAgreed(agreed: Boolean) {
        updateUiState(
            ContentState(
                mutableUiState.value.userInput.copy(agreed = agreed),
            )
        )
    }

    /**
     * Always returns true once the navigation action is dispatched.
     */
    fun navigateToLogin(): Boolean {
        store.dispatch(LoginNavigationAction(LoginStep.Login))
        return true
    }

    /**
     * Only the email is trimmed; passwords are stored exactly as typed.
     */
    fun onEmailChanged(email: String) {
        updateUiState(
            ContentState(
                mutableUiState.value.userInput.copy(email = email.trim())
            )
        )
    }

    /**
     * Strength is recomputed on every keystroke from the raw password.
     */
    fun onPasswordChanged(password: String) {
        updateUiState(
            ContentState(
                mutableUiState.value.userInput.copy(
                    password = password,
                    passwordStrength = passwordValidator.measureStrength(password),
                )
            )
        )
    }

    fun onReenterPasswordChanged(reenterPassword: String) {
        updateUiState(
            ContentState(
                mutableUiState.value.userInput.copy(reenterPassword = reenterPassword)
            )
        )
    }

    /**
     * Only the screen-level error state is dropped; field errors stored in the input stay.
     */
    fun clearError() = updateUiState(ContentState(mutableUiState.value.userInput))

    data class UserInput(
        val email: String = "",
        val password: String = "",
        val reenterPassword: String = "",
        val emailError: ValidationResult = ValidationResult.ValidResult,
        val passwordError: ValidationResult = ValidationResult.ValidResult,
        val agreed: Boolean = false,
        val passwordStrength: PasswordStrength? = null,
    )

    /**
     * Every state carries the full input, so moving between states never loses what was typed.
     */
    sealed class SignUpState {
        abstract val userInput: UserInput

        data class ContentState(override val userInput: UserInput) : SignUpState()
        data class DifferentReenterPasswordState(override val userInput: UserInput) : SignUpState()
        data class AuthenticationErrorState(
            override val userInput: UserInput,
            val errorMessage: String?
        ) :
            SignUpState()
    }

    fun openTerms() {
        // The links are the app's bundled ones until remote configuration is in the store.
        val url = HelpLinks().terms_and_conditions
        // The link is opened through a store navigation action rather than directly from the view
        // model.
        store.dispatch(NavigationAction.OpenIntent(UiEffect.OpenLink(url)))
    }

    fun openPrivacyPolicy() {
        val url = HelpLinks().privacy_policy
        store.dispatch(NavigationAction.OpenIntent(UiEffect.OpenLink(url)))
    }

}
