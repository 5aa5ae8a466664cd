/*
 * Shows progress while a sock device is joined to the home Wi-Fi through the Ayla setup flow, then
 * routes the user onward. onCreate copies the network info, access point and setup device from the
 * store, and onStart subscribes to the Ayla setup state before dispatching the connect action.
 * newState reacts to the not-in-LAN state by showing the connected UI and scheduling a Wi-Fi
 * check, and sends error states to the error handlers, which pick the next screen. After the
 * connected state, every later update only reschedules the Wi-Fi check, and onStop cancels that
 * check and unsubscribes.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ayla.state.AccessPoint
import app.ayla.state.AylaSetupErrorReason
import app.ayla.state.AylaSetupState
import app.ayla.state.SetupDevice
import app.ayla.state.SetupError
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import com.galbelia.sleep.R
import app.databinding.ConnectingToWifiV2Binding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.util.NetworkInfo
import app.preferences.StateListener
import app.ui.DialogUtils

class SockSetupConnectingToWifiV2Fragment : OwletFragment(R.layout.connecting_to_wifi_v2),
    StateListener<AylaSetupState> {

    companion object {

        @JvmStatic
        fun newInstance(): SockSetupConnectingToWifiV2Fragment {
            return SockSetupConnectingToWifiV2Fragment()
        }
    }

    private lateinit var networkInfo: NetworkInfo
    private lateinit var accessPoint: AccessPoint
    private lateinit var setupDevice: SetupDevice
    private val binding by viewBinding(ConnectingToWifiV2Binding::bind)
    /**
     * Starts as Idle, and newState skips any state equal to it, so repeated emissions of the same
     * state are handled only once.
     */
    private var currentState: AylaSetupState = AylaSetupState.Idle
    private var fromSockProfile: Boolean = false

    /**
     * Set once the not-in-LAN state is handled; after that, newState ignores the state's contents
     * and only reschedules the Wi-Fi check.
     */
    private var connectedStateSeen = false
    private var wifiDialog: AlertDialog? = null
    /**
     * Holds the pending delayed check so a second one is not started while it runs; onStop cancels
     * it.
     */
    private var wifiCheckJob: Job? = null

    // After a delay, warns the user if the phone is still joined to the device's "Owlet-" Wi-Fi.
    private fun scheduleWifiCheck() {
        // Keeps repeated state updates to at most one pending check, and none while the warning
        // dialog is visible.
        if (wifiDialog?.isShowing == true || wifiCheckJob?.isActive == true) return
        wifiCheckJob = GlobalScope.launch {
            delay(5000)
            // Context is read after the delay because the fragment may have detached; a null
            // context or SSID falls through to the else branch.
            val ssid = context?.let { DialogUtils.getCurrentWifiSsid(it) }
            if (context != null && ssid != null && ssid.startsWith("Owlet-")) {
                // The dialog is built on lifecycleScope because GlobalScope coroutines run on
                // Dispatchers.Default, not the main thread.
                lifecycleScope.launch {
                    wifiDialog = context?.let { ctx ->
                        DialogUtils.showDialog(
                            ctx, "",
                            getString(R.string.cant_find_device_wifi_connected_to_base),
                            getString(R.string.sock_manual_wifi_goto_system_settings)
                        ) {
                            GalbeLiaApp.store.dispatch(NavigationAction.OpenIntent(UiEffect.Back))
                        }
                    }
                }
            } else {
                // The phone is no longer on an "Owlet-" network, so any warning still showing is
                // dismissed.
                wifiDialog?.takeIf { it.isShowing }?.cancel()
            }
        }
    }

    private fun navigateToNextScreen() {
        // Clears the invalid-credentials flag on every path that passes through here, including
        // the error fallback.
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateInvalidCredentials(false))
        // fromSockProfile comes from isChangeWiFi: a Wi-Fi change returns to the
        // "sock-profile-fragment" state, while first-time setup goes on to the sleep safety
        // review.
        if (fromSockProfile) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("sock-profile-fragment")))
        } else {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SleepSafetyReview))
        }
    }

    private fun handleSetupError(state: AylaSetupState.AylaSetupStateError) {
        val setupErrorState = state.error
        // Only the detailed error type leads anywhere; every other error kind leaves the user on
        // this screen.
        when (setupErrorState) {
            is SetupError.MismatchState,
            is SetupError.NoMismatchState,
            is SetupError.SupportedRegionState -> {/* no-op */
            }
            is SetupError.OtherState -> {/* no-op */
            }
            is SetupError.AppBaseMismatchState -> {/* no-op */
            }
            is SetupError.AylaSetupErrorDetail -> {
                handleSetupErrorReason(setupErrorState)
            }
        }
    }

    private fun handleSetupErrorReason(setupErrorDetail: SetupError.AylaSetupErrorDetail) {
        val error = setupErrorDetail.reason

        when (error) {
            // In any of this reasons we will continue with wizard
            AylaSetupErrorReason.FailedToConfirmDeviceNetworkConnection,
            AylaSetupErrorReason.FailedToReconnectToOriginalNetwork,
            AylaSetupErrorReason.DisconnectedFromDevice ->
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockPairingDone))

            // The flag is set to true before navigating, so it is already in the store when
            // SockPairingDone is shown.
            AylaSetupErrorReason.InvalidCredentials -> {
                GalbeLiaApp.store.dispatch(SockSetupAction.UpdateInvalidCredentials(true))
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockPairingDone))
            }
            else ->
                navigateToNextScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! asserts require earlier setup screens to have stored these values; a missing one
        // throws while the fragment is being created.
        networkInfo = GalbeLiaApp.store.state.appState.sockSetupState.networkInfo!!
        accessPoint = GalbeLiaApp.store.state.appState.sockSetupState.accessPoint!!
        setupDevice = GalbeLiaApp.store.state.appState.sockSetupState.setupDevice!!
        fromSockProfile = GalbeLiaApp.store.state.appState.sockSetupState.isChangeWiFi
    }

    override fun onStart() {
        super.onStart()
        binding.backButton.setOnClickListener { onBackPressed() }
        // The hint stays hidden until the connected state makes it visible.
        binding.setupHint.visibility = View.GONE
        // Subscribing before the dispatch lets states produced by the connect action reach
        // newState.
        GalbeLiaApp.store.subscribe(this) { it.sockState.aylaState.aylaSetupState }
        // Sent on every onStart, so coming back to this fragment reissues the connect request.
        GalbeLiaApp.store.dispatch(
            AylaSetupAction.ConnectDeviceToNetwork(setupDevice, accessPoint, networkInfo.password)
        )
    }

    override fun onStop() {
        wifiCheckJob?.cancel()
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun newState(state: AylaSetupState) {
        // Reads the delegate once into a local that the UI coroutine below uses.
        val binding = this.binding
        if (connectedStateSeen) {
            scheduleWifiCheck()
            return
        }
        if (state == currentState) return
        currentState = state

        when (state) {
            is AylaSetupState.AylaSetupStateNotInLan -> {
                connectedStateSeen = true
                // The view changes run through lifecycleScope, while the button listener below is
                // set right away.
                lifecycleScope.launch {
                    binding.accessPointImage.setImageResource(R.drawable.ic_access_point_connected)
                    binding.connectingIndicator.visibility = View.GONE
                    binding.connectedMessage.visibility = View.VISIBLE
                    // The setup hint is shown only during first-time setup, not when changing
                    // Wi-Fi.
                    if (!fromSockProfile) {
                        binding.setupHint.visibility = View.VISIBLE
                    }
                    binding.footer.actionButton.visibility = View.VISIBLE
                }
                binding.footer.actionButton.setOnClickListener { navigateToNextScreen() }
                scheduleWifiCheck()
            }
            is AylaSetupState.AylaSetupStateError -> {
                handleSetupError(state)
            }
            else -> {/* no-op */
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as handled after navigating back to the
        // "enter-wifi-password" state.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("enter-wifi-password")))
        return true
    }
}
