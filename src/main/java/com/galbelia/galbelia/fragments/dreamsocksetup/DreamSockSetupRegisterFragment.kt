/*
 * Shows the registration step of a sock setup flow. The view model's state stream picks which of
 * three layouts is visible, or whether an offline or pending dialog appears. The buttons forward
 * user actions to the same view model, and back navigation is answered by the view model.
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
import databinding.FragmentDreamSockSetupRegisterBinding
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.DialogUtils
import app.ui.showOnlyView
import app.viewmodel.SockSetupViewModel2

class DreamSockSetupRegisterFragment : OwletFragment(R.layout.fragment_dream_sock_setup_register) {

    private val viewModel: SockSetupViewModel2 by viewModel()
    private val binding: FragmentDreamSockSetupRegisterBinding by viewBinding(FragmentDreamSockSetupRegisterBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(): DreamSockSetupRegisterFragment = DreamSockSetupRegisterFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts each time it
            // starts again, so no layout or dialog change is applied to a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.collect { uiState: SockSetupViewModel2.SetupState ->
                    applyUiState(uiState)
                }
            }
        }

        // The back button and both dialog callbacks all go through onBackPressed, so the view
        // model decides every exit from this screen.
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.restartRegistrationButton.setOnClickListener { viewModel.restartRegistration() }
        binding.deviceDetailsButton.setOnClickListener { viewModel.openDeviceDetails() }
        binding.pendingScreenButton.setOnClickListener { viewModel.showPendingScreen() }

        // Runs on every view creation, after the collector's coroutine and the click listeners are
        // set up.
        viewModel.retry()
    }

    // Shows the layout or dialog that belongs to the given state
    private fun applyUiState(uiState: SockSetupViewModel2.SetupState) {
        when (uiState) {
            SockSetupViewModel2.SetupState.IdleState -> {
                binding.contentLayout.showOnlyView(binding.busyLayout)
            }
            SockSetupViewModel2.SetupState.CompletedState -> {
                binding.contentLayout.showOnlyView(binding.errorLayout)
            }
            SockSetupViewModel2.SetupState.RegisteredState -> {
                binding.contentLayout.showOnlyView(binding.successLayout)
            }
            SockSetupViewModel2.SetupState.OfflineState -> {
                // context is null once the fragment is detached, and the dialog is then skipped.
                context?.let {
                    DialogUtils.showOfflineDialog(it) {
                        onBackPressed()
                    }
                }
            }
            SockSetupViewModel2.SetupState.PendingState -> {
                context?.let {
                    DialogUtils.showPendingDialog(it) { onBackPressed() }
                }
            }
        }
    }

    /**
     * The result of onContinue is returned unchanged, and the fragment adds no handling of its
     * own.
     */
    override fun onBackPressed(): Boolean {

        return viewModel.onContinue()
    }
}
