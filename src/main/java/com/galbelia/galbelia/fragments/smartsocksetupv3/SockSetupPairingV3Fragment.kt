/*
 * Runs the sock pairing step of setup and switches the content area between busy, error and
 * success layouts as the view model's pairing state changes. The view model's state is collected
 * only while the view is at least STARTED. Pairing is resumed in onStart, and its timeout is
 * cancelled in onStop, so pairing work follows the screen's visibility. The continue button
 * retries pairing, and the help bar button asks the view model for the next screen. Back presses
 * go through a confirmation dialog before leaving.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import databinding.FragmentSockSetupPairingV3Binding
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.showConfirmDialog
import app.ui.showOnlyView
import app.viewmodel.SockPairingViewModel

class SockSetupPairingV3Fragment : OwletFragment(R.layout.fragment_sock_setup_pairing_v3) {
    private val binding by viewBinding(FragmentSockSetupPairingV3Binding::bind)
    private val viewModel: SockPairingViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle stops collecting when the view drops below STARTED and starts
                // again on return, so renderState only runs while the screen is visible.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect { renderState(it) }
                }
            }

            continueButton.setOnClickListener {
                viewModel.retryPairing()
            }

            helpBar.button.setOnClickListener {
                viewModel.showNextScreen()
            }

            // The back arrow uses the same confirmation path as the system back press.
            backButton.setOnClickListener { onBackPressed() }
        }
    }

    override fun onBackPressed(): Boolean {
        showConfirmDialog(
            title = resources.getString(R.string.sock_v3_going_back_will_cancel_setup_title),
            text = resources.getString(R.string.sock_v3_going_back_will_cancel_setup_message),
            positiveStringId = R.string.go_back,
            negativeStringId = R.string.stay_on_page,
            onPositive = { viewModel.onPrimaryAction() },
            onNegative = {}
        )

        // Returning true marks the back press as handled, so the screen stays put until the user
        // picks "go back", which calls onPrimaryAction; "stay on page" does nothing.
        return true
    }

    override fun onStart() {
        super.onStart()
        viewModel.resumePairing()
    }

    override fun onStop() {
        // This pairs with resumePairing in onStart, so the timeout is cancelled each time the
        // fragment leaves view.
        viewModel.cancelPairingTimeout()
        super.onStop()
    }

    private fun renderState(uiState: SockPairingViewModel.PairingState) {
        binding.run {
            // The when covers the three pairing states, and each one passes exactly one layout to
            // showOnlyView.
            when (uiState) {
                SockPairingViewModel.PairingState.PairingInProgress -> contentLayout.showOnlyView(
                    busyLayout
                )
                SockPairingViewModel.PairingState.PairingTimedOut -> contentLayout.showOnlyView(
                    errorLayout
                )
                SockPairingViewModel.PairingState.PairedState -> contentLayout.showOnlyView(
                    successLayout
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupPairingV3Fragment()
    }
}
