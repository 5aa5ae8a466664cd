package com.galbelia.galbelia.fragments.loginflow

import android.view.View
import app.audio.AuthResult2
import app.databinding.EmailResetBinding
import app.flow.state.LoginStep
import app.preferences.StateListener
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.LoginNavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.sleep.R

/**
 * Password reset: sends the reset e-mail to the address entered and, once the send has gone
 * through, says where it went. A failed send reaches LoginActivity as an auth failure.
 */
class ForgotPasswordFragment : OwletFragment(R.layout.email_reset), StateListener<AuthResult2> {

    private val binding by viewBinding(EmailResetBinding::bind)

    /**
     * The address of the send in progress; null when none is.
     */
    private var sending: String? = null

    override fun onStart() {
        super.onStart()
        with(binding) {
            sendButton.setOnClickListener { onSendClicked() }
            cancelButton.setOnClickListener { onBackPressed() }
            exitButton.root.setOnClickListener { onBackPressed() }
        }
        GalbeLiaApp.store.subscribe(this) { it.core.authResult }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    private fun onSendClicked() {
        val email = binding.email.text.trim()
        sending = email
        GalbeLiaApp.store.dispatch(AuthenticationAction.SendPasswordReset(email))
    }

    override fun newState(state: AuthResult2) {
        val email = sending ?: return
        when (state) {
            // The send completed: DidSendPasswordReset leaves the signed-out state.
            is AuthResult2.DisconnectedEvent -> {
                sending = null
                binding.emailSentTo.text = getString(R.string.reset_email_sent_to, email)
                binding.emailSentTo.visibility = View.VISIBLE
            }
            is AuthResult2.AuthFailure -> sending = null
            else -> Unit
        }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(LoginNavigationAction(LoginStep.Login))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = ForgotPasswordFragment()
    }
}
