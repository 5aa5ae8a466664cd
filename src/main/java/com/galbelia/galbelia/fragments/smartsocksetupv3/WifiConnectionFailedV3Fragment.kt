/*
 * Shows the screen for a failed sock Wi-Fi setup and picks its message from the setup error found
 * in the global store. The failure reason and whether a setup device exists are read once, when
 * the fragment is constructed. The failure reason chooses the message text and decides whether a
 * dialog pointing to system settings appears. Retry either returns to Wi-Fi password entry or
 * restarts setup, depending on the store's invalidCredentials flag at click time. The back button
 * and the system back key both abort setup and return to one of two named start states.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.app.AlertDialog
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.databinding.WifiConnectionFailedV3FragmentBinding
import app.flow.state.UiEffect
import app.flow.state.NavigationEvent
import logging.Analytics
import app.redux.AppState2
import app.ayla.state.AylaSetupErrorReason
import app.ayla.state.AylaSetupState
import app.ayla.state.SetupError
import app.ui.DialogUtils

class WifiConnectionFailedV3Fragment :
    OwletFragment(R.layout.fragment_wifi_connection_failed_v3) {

    val binding by viewBinding(WifiConnectionFailedV3FragmentBinding::bind)

    /**
     * This is null when the setup state is not an error or the error is not a detail type; in that
     * case the `else` message is shown.
     */
    private val setupFailure: AylaSetupErrorReason? =
        ((GalbeLiaApp.store.state as AppState2).sockState.aylaState.aylaSetupState as? AylaSetupState.AylaSetupStateError)?.error?.let {
            (it as? SetupError.AylaSetupErrorDetail)?.reason
        }
    /**
     * Captured at construction, this flag chooses the named state navigateToSetupStart returns to:
     * "lets-connect-the-base" when true, otherwise "sock-setup-lets-set-up-v3".
     */
    private var connectToBase = (GalbeLiaApp.store.state as AppState2).appState.sockSetupState.setupDevice != null

    companion object {
        @JvmStatic
        fun newInstance() = WifiConnectionFailedV3Fragment()

        private fun onPrimaryClicked(fragment: WifiConnectionFailedV3Fragment, v: View) {
            fragment.onBackPressed()
        }

        private fun onSecondaryClicked(fragment: WifiConnectionFailedV3Fragment, v: View) {
            fragment.onRetryClicked()
        }
    }
    /**
     * Kept so that a dialog shown by an earlier onStart can be cancelled before another may be
     * shown.
     */
    private var alertDialog: AlertDialog? = null
    override fun onStart() {
        super.onStart()
        with(binding) {
            backButton.setOnClickListener { onPrimaryClicked(this@WifiConnectionFailedV3Fragment, it) }
            retryButton.setOnClickListener {
                onSecondaryClicked(this@WifiConnectionFailedV3Fragment, it)
            }

            // For example, InvalidCredentials shows wifi_connection_failed_message, while a null
            // reason shows the confirm message. The reconnect branch logs its analytics event on
            // every onStart.
            messageText.text = when (setupFailure) {
                AylaSetupErrorReason.InvalidCredentials -> {
                    getString(R.string.wifi_connection_failed_message)
                }
                AylaSetupErrorReason.FailedToReconnectToOriginalNetwork -> {
                    Analytics.AppLog.logEvent("Sock setup - wifi recconnection failure", HashMap())
                    getString(R.string.wifi_connection_failed_to_reconnect_message)
                }
                else -> {
                    getString(R.string.wifi_connection_failed_to_confirm_message)
                }
            }
        }
        // Cancelling first stops repeated onStart calls from stacking dialogs.
        alertDialog?.cancel()
        if (setupFailure == AylaSetupErrorReason.FailedToReconnectToOriginalNetwork&&isConnectedToOwletNetwork()){
            showSettingsDialog()
        }
    }

    // True while the phone is still joined to the device's own "Owlet-" network
    private fun isConnectedToOwletNetwork(): Boolean {
        // This returns false when the fragment has no context or the SSID cannot be read.
        context?.let {
            val ssid  = DialogUtils.getCurrentWifiSsid(it)
            if (ssid != null&&ssid.startsWith("Owlet-")) return true
        }
        return false
    }

    override fun onBackPressed(): Boolean {
        navigateToSetupStart()
        return true
    }

    /**
     * WaitForWifiPasswordRetry is dispatched before navigating back, so the setup state is ready
     * when the password screen returns.
     */
    private fun retryWifiPassword() {
        with(GalbeLiaApp.store) {
            dispatch(AylaSetupAction.WaitForWifiPasswordRetry)
            dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("enter-wifi-password")))
        }

    }

    /**
     * Reads invalidCredentials from the current store state at click time, unlike setupFailure,
     * which was fixed when the fragment was built.
     */
    private fun onRetryClicked() {
        val setupFlowState =
            (GalbeLiaApp.store.state as AppState2).appState.sockSetupState

        return if (setupFlowState.invalidCredentials) {
            retryWifiPassword()
        } else {
            navigateToSetupStart()
        }
    }

    /**
     * Abort is dispatched before navigation on both branches.
     */
    private fun navigateToSetupStart() {
        with(GalbeLiaApp.store) {
            dispatch(AylaSetupAction.Abort)
            if (connectToBase) {
                dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("lets-connect-the-base")))
            } else {
                dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("sock-setup-lets-set-up-v3")))
            }
        }
    }

    /**
     * alertDialog stays null when the fragment has no context; the dialog's action dispatches
     * OpenIntent with UiEffect.Back.
     */
    private fun showSettingsDialog() {
        alertDialog = context?.let {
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
}
