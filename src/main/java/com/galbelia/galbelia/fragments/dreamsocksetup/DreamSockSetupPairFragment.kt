/*
 * Drives the sock pairing screen by showing one of three layouts for the pairing state from
 * SockPairingViewModel and passing button taps back to that view model. In onViewCreated the state
 * collector starts first, then the click handlers are wired, then resumePairing is called. The
 * fragment keeps no pairing state of its own.
 */
package com.galbelia.galbelia.fragments.dreamsocksetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.StatefulPageBinding
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.showOnlyView
import app.viewmodel.SockPairingViewModel

class DreamSockSetupPairFragment : OwletFragment(R.layout.fragment_dream_sock_setup_pair) {

    private val viewModel: SockPairingViewModel by viewModel()

    private val binding by viewBinding(StatefulPageBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(): DreamSockSetupPairFragment {
            return DreamSockSetupPairFragment()
        }
    }

    // Shows only the layout that matches the current pairing state.
    private fun renderUiState(uiState: SockPairingViewModel.PairingState) {
        // Any other state leaves the currently shown layout unchanged.
        if (uiState == SockPairingViewModel.PairingState.PairingInProgress) {
            binding.contentLayout.showOnlyView(binding.busyLayout)
        } else if (uiState == SockPairingViewModel.PairingState.PairingTimedOut) {
            binding.contentLayout.showOnlyView(binding.errorLayout)
        } else if (uiState == SockPairingViewModel.PairingState.PairedState) {
            binding.contentLayout.showOnlyView(binding.successLayout)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view drops below STARTED and relaunched when it
                // returns, so rendering happens only while the view is started.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect { uiState ->
                        renderUiState(uiState)
                    }
                }
            }

            // Up navigation goes through onBackPressed, so tapping it runs
            // viewModel.onPrimaryAction.
            upNavigation.setOnClickListener { onBackClicked(it) }
            retryButton.setOnClickListener { onRetryClicked(it) }
            // The help button opens the help intent through onSkipClicked.
            helpButton.setOnClickListener { onSkipClicked(it) }
            nextButton.setOnClickListener { onContinueClicked(it) }

            // Called after the collector and listeners are set up.
            viewModel.resumePairing()
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onRetryClicked(view: View) {
        viewModel.retryPairing()
    }

    private fun onSkipClicked(view: View) {
        viewModel.openHelpIntent()
    }

    private fun onContinueClicked(view: View) {
        viewModel.showNextScreen()
    }

    override fun onBackPressed(): Boolean {
        // Back is handed to the view model's primary action, and this override always returns
        // true.
        viewModel.onPrimaryAction()
        return true
    }
}
