/*
 * The sign-up screen. SignUpViewModel is created lazily from the DI container and holds the form
 * state. onViewCreated collects uiState while the view is at least STARTED and renders each state.
 * onStart attaches the listeners that forward typing, the checkbox and button presses to the view
 * model. Rendering sets the field errors, the strength label, the checkbox and the button from the
 * state. On an authentication error state it shows a dialog and asks the view model to clear the
 * error.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.account.ValidationResult
import app.databinding.FragmentCreateAccountBinding
import app.ui.DialogUtils
import app.viewmodel.SignUpViewModel
import app.viewmodel.SignUpViewModel.SignUpState
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Sign-up: e-mail, password (with its strength), the password again and the terms checkbox. The
 * view model checks the rules and creates the account; this screen shows its state.
 */
class CreateAccountFragment : OwletFragment(R.layout.fragment_create_account) {

    /**
     * Scoped to the fragment, so the form state outlives view recreation.
     */
    private val viewModel: SignUpViewModel by viewModels {
        viewModelFactory {
            initializer { di.direct.instance<SignUpViewModel>() }
        }
    }

    private val binding by viewBinding(FragmentCreateAccountBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection stops below STARTED and resumes on return. The listeners attached in
                // onStart are in place while this runs.
                viewModel.uiState.collect(::renderState)
            }
        }
    }

    /**
     * The listeners are set again on every start, replacing the earlier ones. Views exist by then
     * because onStart follows onViewCreated.
     */
    override fun onStart() {
        super.onStart()
        with(binding) {
            backButton.setOnClickListener { onBackPressed() }
            emailInput.setOnTextChangeListener { viewModel.onEmailChanged(it.toString()) }
            passwordInput.setOnTextChangeListener { viewModel.onPasswordChanged(it.toString()) }
            reenterPasswordInput.setOnTextChangeListener {
                viewModel.onReenterPasswordChanged(it.toString())
            }
            // When renderState changes isChecked, this listener fires and sends the same value
            // back to setAgreed. CompoundButton skips the callback when the value does not change.
            agreeCheckbox.setOnCheckedChangeListener { _, checked -> viewModel.setAgreed(checked) }
            termsLink.setOnClickListener { viewModel.openTerms() }
            privacyLink.setOnClickListener { viewModel.openPrivacyPolicy() }
            createAccountButton.setOnClickListener { viewModel.submitSignUp() }
        }
    }

    private fun renderState(state: SignUpState) {
        val input = state.userInput
        with(binding) {
            // Anything but an InvalidResult maps to null, which clears the error on the field.
            emailInput.textLayout.error = errorText(input.emailError)
            passwordInput.textLayout.error = errorText(input.passwordError)
            // The mismatch error is shown only in DifferentReenterPasswordState; every other state
            // clears it.
            reenterPasswordInput.textLayout.error =
                if (state is SignUpState.DifferentReenterPasswordState) {
                    getString(R.string.passwords_do_not_match)
                } else {
                    null
                }
            val strength = input.passwordStrength
            // With no strength, the label is empty and its color is left unchanged.
            passwordStrength.text = strength?.let { getString(it.string) } ?: ""
            strength?.let {
                passwordStrength.setTextColor(ContextCompat.getColor(requireContext(), it.color))
            }
            agreeCheckbox.isChecked = input.agreed
            // The button follows only the agreement box; the other checks are the view model's
            // job.
            createAccountButton.isEnabled = input.agreed
        }
        if (state is SignUpState.AuthenticationErrorState) {
            // A null errorMessage falls back to the generic auth error text.
            DialogUtils.showDialog(
                requireContext(),
                getString(R.string.auth_error_dialog_title),
                state.errorMessage ?: getString(R.string.auth_error_dialog_message),
                getString(R.string.ok)
            )
            viewModel.clearError()
        }
    }

    private fun errorText(result: ValidationResult): String? =
        (result as? ValidationResult.InvalidResult)?.let { getString(it.errorMessageId) }

    /**
     * The view model's result is returned as whether back was consumed.
     */
    override fun onBackPressed(): Boolean = viewModel.navigateToLogin()

    companion object {
        @JvmStatic
        fun newInstance() = CreateAccountFragment()
    }
}
