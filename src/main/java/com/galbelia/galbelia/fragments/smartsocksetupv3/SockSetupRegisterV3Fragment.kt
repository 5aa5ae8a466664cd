/*
 * Drives a setup registration screen from the view model's state stream, turning each emitted
 * state into a layout choice, a dialog, or a further view model call. A retry is requested on
 * every start and again from the retry button. The up-navigation control and both dialogs route
 * through onBackPressed, which returns the view model's onContinue result.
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
import databinding.FragmentSockSetupRegisterV3Binding
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.DialogUtils
import app.ui.showOnlyView
import app.viewmodel.SockSetupViewModel2 as SockSetupRegisterV3ViewModel
import app.viewmodel.SockSetupViewModel2.SetupState as UiState

class SockSetupRegisterV3Fragment : OwletFragment(R.layout.fragment_sock_setup_register_v3) {
    private val viewModel: SockSetupRegisterV3ViewModel by viewModel()
    private val binding by viewBinding(FragmentSockSetupRegisterV3Binding::bind)

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first, so coming back to the screen asks the view
        // model to retry again.
        viewModel.retry()
        binding.upNavigation.setOnClickListener(::onStartClick)
    }

    private fun onStartClick(view: View) {
        onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and begins again on return,
                // so nothing is rendered while the screen is stopped.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.stateFlow.collect {
                        renderState(it)
                    }
                }
            }
            retryButton.setOnClickListener(::onViewClick)
        }
    }

    override fun onBackPressed(): Boolean {
        // The up-navigation listener calls this too and ignores the returned Boolean.
        return viewModel.onContinue()
    }

    private fun renderState(state: UiState) {
        // States not matched below fall to the empty branch and change nothing; the dialog
        // branches are skipped while the fragment has no context.
        when(state) {
            UiState.RegisteredState -> viewModel.showPendingScreen()
            is UiState.CompletedState -> binding.contentLayout.showOnlyView(binding.errorLayout)
            is UiState.IdleState -> binding.contentLayout.showOnlyView(binding.busyLayout)
           is UiState.OfflineState -> this.context?.let { DialogUtils.showOfflineDialog(it, ::onBackPressed) }
           is UiState.PendingState -> this.context?.let { DialogUtils.showPendingDialog(it, ::onBackPressed) }
            else -> {}
        }
    }

    private fun onViewClick(view: View) {
        viewModel.retry()
    }

    companion object {
        /**
         * Lets Java callers reach newInstance as a static method.
         */
        @JvmStatic
        fun newInstance(): SockSetupRegisterV3Fragment {
            return SockSetupRegisterV3Fragment()
        }
    }
}
