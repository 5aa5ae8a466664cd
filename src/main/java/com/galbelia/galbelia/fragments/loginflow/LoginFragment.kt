/*
 * Shows the email and password sign-in form and mirrors LoginViewModel state into it.
 * onViewCreated collects the view model's state while the view is at least STARTED, and
 * renderState writes email, password and region into the inputs. Each text edit pushes the new
 * value to the view model and sets suppressUiUpdates. After that, renders are skipped until the
 * next onStart, so later state emissions cannot overwrite what the user is typing. The view model
 * is built by the nested factory from the fragment's Kodein container.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.FragmentLoginBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import app.viewmodel.LoginViewModel
import com.galbelia.sleep.R
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.generic
import app.ui.setupSelectionPicker

class LoginFragment : OwletFragment(R.layout.fragment_login) {

    private val viewModel: LoginViewModel by viewModels {
        LoginViewModelFactory(this, null)
    }

    private val binding by viewBinding(FragmentLoginBinding::bind)

    /**
     * Once true, renderState returns without touching the views; it is reset only in onStart.
     */
    private var suppressUiUpdates: Boolean = false

    private fun renderState(currentState: LoginViewModel.UiState) {
        if (suppressUiUpdates) return

        with(binding) {
            with(emailInput) {
                // setTextKeepState replaces the text but keeps the cursor position, so
                // re-rendering does not move the caret.
                editText.setTextKeepState(currentState.email)
            }
            with(passwordInput) {
                editText.setTextKeepState(currentState.password)
            }
            regionView.text = getString(currentState.region.displayRegion)
        }
    }

    override fun onStart() {
        super.onStart()
        // Re-enables rendering so the state collected after this start fills the form again.
        suppressUiUpdates = false
        viewModel.selectDefaultRegion()
        with(binding) {
            backButton.setOnClickListener(::onNextClick)
            signInButton.setOnClickListener(::onHelpClick)
            signUpButton.setOnClickListener(::onSignupClick)
            forgotPasswordButton.setOnClickListener { viewModel.navigateToForgotPassword() }
            // The picker gets the environments list from the state value at this moment; later
            // changes to that list do not reach it here.
            setupSelectionPicker(regionView, viewModel.state.value.environments) { region ->
                viewModel.selectRegion(region)
            }
            with(emailInput) {
                setOnTextChangeListener { text ->
                    suppressUiUpdates = true
                    viewModel.setEmail(text.toString())
                }
            }
            with(passwordInput) {
                setOnTextChangeListener { text ->
                    suppressUiUpdates = true
                    viewModel.setPassword(text.toString())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.reportEnvironment()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses when the view drops below STARTED and restarts each time it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::renderState)
            }
        }
    }

    private fun onNextClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The Boolean returned by onBackPressed is discarded here.
        onBackPressed()
    }

    /**
     * Login
     */
    private fun onHelpClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.signIn()
    }

    /**
     * Navigate to signup screen
     */
    private fun onSignupClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.navigateToSignUp()
    }

    companion object {

        @JvmStatic
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }

    }

    /**
     * Back handling is delegated entirely to the result of the view model's onBack.
     */
    override fun onBackPressed(): Boolean = viewModel.onBack()

    class LoginViewModelFactory(
        private val fragment: Fragment,
        private val tag: Any?,
    ) : ViewModelProvider.Factory {

        // Resolves the view model through the fragment's DI container
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Throws ClassCastException if the given fragment is not DIAware.
            val directDI = (fragment as DIAware).direct.directDI
            // Resolves a LoginViewModel provider under the given tag, null for this screen, and
            // casts the result to the requested type unchecked.
            return directDI.Provider(generic<LoginViewModel>(), tag).invoke() as T
        }

    }
}
