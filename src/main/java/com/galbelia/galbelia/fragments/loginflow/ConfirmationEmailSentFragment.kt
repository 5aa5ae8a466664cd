/*
 * Shows the address a confirmation email was sent to and lets the user resend it or return to an
 * earlier login step. The address arrives as the "email" fragment argument and is written to the
 * view in onStart. onStart also wires the buttons and subscribes to the store's authentication
 * result, and onStop unsubscribes. A resend dispatches a verification-email action for the current
 * Firebase user and raises a flag. newState then shows a one-time confirmation dialog when the
 * result next becomes Idle, and an error dialog on any AuthFailure.
 */
package com.galbelia.galbelia.fragments.loginflow

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentConfirmationEmailSentBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.sleep.R
import app.audio.AuthResult2
import app.flow.state.LoginStep
import app.preferences.StateListener
import app.ui.DialogUtils

class ConfirmationEmailSentFragment : OwletFragment(R.layout.fragment_confirmation_email_sent), StateListener<AuthResult2> {
    companion object Factory {
        @JvmStatic
        fun newInstance(email: String) = ConfirmationEmailSentFragment().apply {
            arguments = Bundle().apply {
                putString("email", email)
            }
        }
    }

    // Business

    private val binding by viewBinding(FragmentConfirmationEmailSentBinding::bind)

    private var resendSent: Boolean = false

    /**
     * Starts as a disconnected event so the first real state delivered differs from it and is
     * handled.
     */
    private var currentState: AuthResult2 = AuthResult2.DisconnectedEvent()

    // Handler

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onResendClicked(view: View) {
        // If there is no Firebase app or no signed-in user, the click does nothing and the flag
        // stays unset.
        val firebaseApp = getFirebaseApp(GalbeLiaApp.store.state.core)
        firebaseApp?.let {
            val firebaseAuth = getFirebaseAuth(it)
            val user = firebaseAuth?.currentUser
            if (user != null) {
                // This is set only when a verification email is dispatched. The next change to
                // Idle shows the resent message once.
                resendSent = true
                GalbeLiaApp.store.dispatch(AuthenticationAction.SendVerificationEmail(user))
            }
        }
    }

    // Authentication Delegate

    override fun newState(state: AuthResult2) {
        // Equal states are skipped so a repeated delivery of the same result does not show the
        // same dialog again.
        if (currentState == state) return
        currentState = state

        if (state is AuthResult2.AuthFailure) {
            context?.let { context ->
                DialogUtils.showDialog(
                    context, R.string.empty_string,
                    R.string.confirmation_email_error, R.string.ok
                )
            }
        } else if (state is AuthResult2.Idle && resendSent) {
            resendSent = false
            context?.let { context ->
                DialogUtils.showDialog(
                    context, context.getString(R.string.empty_string),
                    resources.getString(R.string.confirmation_email_resent, binding.confirmationEmail.text),
                    context.getString(R.string.okay)
                )
            }
        }
    }

    // CycleFlow

    override fun onStart() {
        super.onStart()

        // requireArguments throws when the fragment has no arguments, so it must be created
        // through newInstance.
        binding.confirmationEmail.text = requireArguments().getString("email")

        // OnClicks
        binding.confirmationResendEmail.setOnClickListener { onResendClicked(it) }
        binding.confirmationBack.setOnClickListener { onBackClicked(it) }

        // Only the authentication result of the core state is selected, so newState receives
        // AuthResult2 values.
        GalbeLiaApp.store.subscribe(this) { it.core.authResult }
    }

    override fun onStop() {
        // Unsubscribing here means newState is not called, and no dialog is shown, while the
        // fragment is stopped.
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    // OwletFragment

    override fun onBackPressed(): Boolean {
        // Back always navigates to the JoinOwlet login step.
        GalbeLiaApp.store.dispatch(
            LoginNavigationAction(LoginStep.JoinOwlet)
        )
        return false
    }
}
