/*
 * Shows the manual Wi-Fi connection step of sock setup and keeps its continue control in step with
 * a fragment-scoped SetupViewModel. From onViewCreated, the view model's uiState is collected
 * while the view is started, and renderState turns each state into an enabled or disabled continue
 * row, an error, or nothing, then applies shared content such as the title. In onStart, the
 * fragment asks the view model to re-check the continue state and wires the three clickable areas
 * to view-model actions. User input and rendering therefore both pass through the same view model.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.WifiSetupBinding2
import kotlinx.coroutines.launch
import app.ayla.state.SetupError
import app.util.themedColor
import app.ui.showSockAppError
import app.util.exhaustive
import app.viewmodel.SetupViewModel
import app.viewmodel.SetupViewModel.SetupUiState.DisableContinueSetupState
import app.viewmodel.SetupViewModel.SetupUiState.EnableContinueSetupState
import app.viewmodel.SetupViewModel.SetupUiState.Initial
import app.viewmodel.SetupViewModel.SetupUiState.SetupConnectedState
import app.viewmodel.SetupViewModel.SetupUiState.SetupErrorState

class SockSetupManualWifiConnectionInfoFragment :
    OwletFragment(R.layout.fragment_sock_setup_manual_wifi_connection_info) {

    private val binding by viewBinding(WifiSetupBinding2::bind)

    companion object {
        @JvmStatic
        fun newInstance(): SockSetupManualWifiConnectionInfoFragment {
            return SockSetupManualWifiConnectionInfoFragment()
        }
    }

    /**
     * Built through ViewModelFactory with a null arg, so the SetupViewModel binding is looked up
     * with no tag.
     */
    private val viewModel by viewModels<SetupViewModel> { ViewModelFactory(this, null) }


    /**
     * Greys the label and chevron and stops the row taking clicks; if the fragment has no context
     * (detached), nothing changes.
     */
    private fun disableContinue() {
        context?.let { context ->
            binding.nextTextView.setTextColor(
                themedColor(
                    context,
                    R.color.primary_disabled_text,
                    context.theme
                )
            )
            binding.nextChevronImage.setColorFilter(
                themedColor(
                    context,
                    R.color.divider_line,
                    context.theme
                )
            )
            binding.continueWifiSetup.isClickable = false
        }
    }

    /**
     * Mirrors disableContinue, but paints both the label and the chevron mint and makes the row
     * clickable again.
     */
    private fun enableContinue() {
        context?.let { context ->
            binding.nextTextView.setTextColor(
                themedColor(
                    context,
                    R.color.navigation_text_mint,
                    context.theme
                )
            )
            binding.nextChevronImage.setColorFilter(
                themedColor(
                    context,
                    R.color.navigation_text_mint,
                    context.theme
                )
            )
            binding.continueWifiSetup.isClickable = true
        }
    }

    private fun renderState(uiState: SetupViewModel.SetupUiState) {
        // Using the result through exhaustive makes this when an expression, so the compiler
        // demands a branch for every state; Initial deliberately does nothing.
        when (uiState) {
            is SetupConnectedState -> onSetupConnected()
            is SetupErrorState -> showSetupError(uiState.setupError)
            is EnableContinueSetupState -> enableContinue()
            is DisableContinueSetupState -> disableContinue()
            is Initial -> Unit
        }.exhaustive
        // Runs for every state, Initial included, so content is applied even before any setup
        // result arrives.
        renderContent(uiState.uiContent)
    }

    private fun renderContent(uiContent: SetupViewModel.UiContent) {
        with(binding) {
            // The title is only replaced for v3; otherwise the layout's own title stays and is
            // never reset here.
            if (uiContent.isSmartSockV3) {
                pageTitle.setText(R.string.sock_v3_connect_to_owlet)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // The return value is unused; any effect on screen must come back through uiState, which
        // onViewCreated collects.
        viewModel.updateContinueState()

        with(binding) {
            upNavigation.setOnClickListener {
                onBackPressed()
            }
            gotoWifiSystemSettingsLayout.setOnClickListener {
                viewModel.openSupport()
            }
            continueWifiSetup.setOnClickListener {
                viewModel.showHelpScreen()
            }
        }
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so no state is rendered into a stopped or destroyed view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    renderState(uiState)
                }
            }
        }
    }


    private fun onSetupConnected() {
        // A connected state looks the same as an enabled continue row.
        enableContinue()
    }

    private fun showSetupError(setupError: SetupError) {
        setupError.showSockAppError(context)
    }

    /**
     * Back and the up arrow both end in abortSetup, and its result is passed on as the handled
     * flag.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.abortSetup()
    }


}
