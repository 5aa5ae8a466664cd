/*
 * Shows the Wi-Fi failure screen of sock setup. Its message depends on the failure reason, which
 * is read from the store when the fragment is constructed. Back aborts setup and returns to one of
 * two named screens, chosen by whether a setup device existed at construction. Retry returns to
 * password entry when the store currently flags invalid credentials, and otherwise takes the same
 * path as back. If reconnecting to the original network failed and the phone's SSID still has the
 * device prefix, a dialog points to system settings.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.app.AlertDialog
import android.view.View
import app.ayla.state.AylaSetupErrorReason
import app.ayla.state.AylaSetupState
import app.ayla.state.SetupError
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.ui.DialogUtils
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentWifiConnectionFailedV2Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.AylaSetupAction

class WifiConnectionFailedV2Fragment : OwletFragment(R.layout.fragment_wifi_connection_failed_v2) {

    private val binding by viewBinding(FragmentWifiConnectionFailedV2Binding::bind)

    private var wifiHelpDialog: AlertDialog? = null

    /**
     * Computed once, at construction. It is null unless the setup state is an error whose error
     * carries a detail.
     */
    private val failureReason: AylaSetupErrorReason? = run {
        val state = GalbeLiaApp.store.state.sockState.aylaState.aylaSetupState
        val error = (state as? AylaSetupState.AylaSetupStateError)?.error
        (error as? SetupError.AylaSetupErrorDetail)?.reason
    }

    /**
     * Also captured once: with a setup device, back goes to "lets-connect-the-base-v2", and
     * without one to "sock-setup-lets-set-up-v2".
     */
    private var reconnectAllowed: Boolean = GalbeLiaApp.store.state.appState.sockSetupState.setupDevice != null

    companion object Factory {
        @JvmStatic
        fun newInstance() = WifiConnectionFailedV2Fragment()
    }

    private fun goToSetupStart() {
        // Setup is aborted before navigating, in both branches.
        GalbeLiaApp.store.dispatch(AylaSetupAction.Abort)
        if (reconnectAllowed)
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.BackToNamedState("lets-connect-the-base-v2")
                )
            )
        else GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.BackToNamedState("sock-setup-lets-set-up-v2")
            )
        )
    }

    private fun goToWifiPasswordRetry() {
        GalbeLiaApp.store.dispatch(AylaSetupAction.WaitForWifiPasswordRetry)
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.BackToNamedState("enter-wifi-password")
            )
        )
    }

    private fun retryOrReconnect() {
        // Reads the live store state at click time, unlike the reason captured at construction.
        if (GalbeLiaApp.store.state.appState.sockSetupState.invalidCredentials)
            goToWifiPasswordRetry()
        else goToSetupStart()
    }

    private fun showHelpDialog() {
        // Stored so that a later onStart can cancel it; the field stays null when no context is
        // attached.
        wifiHelpDialog =
            context?.let {
                DialogUtils.showDialog(
                    it,
                    "",
                    getString(R.string.cant_find_device_wifi_connected_to_base),
                    getString(R.string.sock_manual_wifi_goto_system_settings)
                ) {
                    GalbeLiaApp.store.dispatch(NavigationAction.OpenIntent(UiEffect.Back))
                }
            }
    }

    override fun onStart() {
        super.onStart()
        binding.backButton.setOnClickListener(::onBackClick)
        binding.retryButton.setOnClickListener(::onRetryClick)
        // InvalidCredentials and FailedToReconnectToOriginalNetwork each have their own message;
        // any other reason, including null, falls to the confirm message.
        binding.messageText.setText(
            getString(
                when (failureReason) {
                    AylaSetupErrorReason.InvalidCredentials -> R.string.wifi_connection_failed_message
                    AylaSetupErrorReason.FailedToReconnectToOriginalNetwork -> R.string.wifi_connection_failed_to_reconnect_message
                    else -> R.string.wifi_connection_failed_to_confirm_message
                }
            )
        )
        // Cancels a dialog left from an earlier start, so repeated starts do not stack dialogs.
        wifiHelpDialog?.cancel()
        if (failureReason == AylaSetupErrorReason.FailedToReconnectToOriginalNetwork &&
            isOwletNetworkConnected()
        ) {
            showHelpDialog()
        }
    }

    private fun isOwletNetworkConnected(): Boolean {
        // Returns false when the fragment is detached or no SSID is returned; otherwise the result
        // depends only on the prefix check.
        val ssid = context?.let { DialogUtils.getCurrentWifiSsid(it) } ?: return false
        return ssid.startsWith("Owlet-")
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onRetryClick(view: View) {
        retryOrReconnect()
    }

    override fun onBackPressed(): Boolean {
        goToSetupStart()
        return true
    }
}
