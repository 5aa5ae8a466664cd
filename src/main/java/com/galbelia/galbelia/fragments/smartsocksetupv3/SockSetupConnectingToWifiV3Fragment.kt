/*
 * Shows progress while a sock setup device is joined to a Wi-Fi network, and reacts to setup
 * states read from the shared store. onCreate copies the network info, access point, setup device
 * and change-Wi-Fi flag out of the store's sock setup state. onStart subscribes to the Ayla setup
 * state and dispatches the connect action until LAN mode has started. newState sends not-in-LAN
 * states to showConnectedState and error states to handleSetupError, which dispatch navigation
 * actions. Once connected, the lanModeStarted flag turns later states and restarts into a delayed
 * check that the phone has left the device's own Wi-Fi, and onStop cancels that check, dismisses
 * its dialog and unsubscribes.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.redux.AppState2
import app.ayla.state.AccessPoint
import app.ayla.state.AylaSetupErrorReason
import app.ayla.state.AylaSetupState
import app.ayla.state.SetupDevice
import app.ayla.state.SetupError
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.ConnectingToWifiV3Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.ui.DialogUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.util.NetworkInfo
import app.preferences.StateListener

class SockSetupConnectingToWifiV3Fragment : OwletFragment(R.layout.connecting_to_wifi_v3), StateListener<AylaSetupState> {

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupConnectingToWifiV3Fragment()
    }

    /**
     * These three are set in onCreate only when the store holds non-null values, yet onStart reads
     * them while lanModeStarted is false, so the store must hold them before this fragment is
     * created.
     */
    private lateinit var networkInfo: NetworkInfo
    private lateinit var setupDevice: SetupDevice
    private lateinit var accessPoint: AccessPoint
    /**
     * Copied from isChangeWiFi; it hides the continue button and picks where retryPairing
     * navigates.
     */
    private var isProfileFlow = false

    private val binding by viewBinding(ConnectingToWifiV3Binding::bind)

    private var dialog: AlertDialog? = null
    /**
     * Remembers the last state handled before connection, so newState can skip a repeated
     * identical state.
     */
    private var lastSetupState: AylaSetupState = AylaSetupState.Idle
    /**
     * Set only by showConnectedState and never cleared, so once true the connect action is not
     * dispatched again for this instance.
     */
    private var lanModeStarted = false

    private var connectionCheckJob: Job? = null

    /**
     * Returns early while the dialog is showing or a check is still pending, so at most one check
     * job runs at a time. The job waits 5 s, reads the current SSID and then either shows the
     * dialog or cancels one that is already open.
     */
    private fun scheduleWifiCheck() {
        if (dialog?.isShowing == true || connectionCheckJob?.isActive == true) return
        connectionCheckJob = GlobalScope.launch {
            delay(5000)
            val ssid = context?.let { DialogUtils.getCurrentWifiSsid(it) }

            // The phone is still joined to the device's own Wi-Fi network
            if (ssid?.startsWith("Owlet-") == true) {
                // GlobalScope runs on a background dispatcher, so the dialog is built on the main
                // thread through lifecycleScope.
                lifecycleScope.launch {
                    dialog = context?.let {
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
            } else {
                // The phone is now on another network, so an open warning is closed.
                dialog?.takeIf { it.isShowing }?.cancel()
            }
        }
    }

    /**
     * Marks the credentials invalid, then goes back to the named profile state in the change-Wi-Fi
     * flow, or to profile removal otherwise.
     */
    private fun retryPairing() {
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateInvalidCredentials(true))
        if (isProfileFlow)
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("sock-profile-fragment")))
        else
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ProfileRemove))
    }

    /**
     * Only detail errors change the screen or navigate; every other SetupError kind leaves it as
     * it is.
     */
    private fun handleSetupError(aylaSetupState: AylaSetupState.AylaSetupStateError) {
        when(val setupError = aylaSetupState.error) {
            is SetupError.AylaSetupErrorDetail -> {
                handleSetupErrorDetail(setupError)
            }
            is SetupError.NoMismatchState -> {

            }
            is SetupError.MismatchState -> {

            }
            is SetupError.SupportedRegionState -> {

            }
            is SetupError.AppBaseMismatchState -> {

            }
            is SetupError.OtherState -> {

            }
        }
    }

    private fun handleSetupErrorDetail(setupError: SetupError.AylaSetupErrorDetail) {
        // Cleared first, so only InvalidCredentials ends with the flag true; for example,
        // DisconnectedFromDevice dispatches false and leaves it false.
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateInvalidCredentials(false))
        when(setupError.reason) {
            AylaSetupErrorReason.InvalidCredentials -> {
                GalbeLiaApp.store.dispatch(SockSetupAction.UpdateInvalidCredentials(true))
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        NavigationEvent.SockPairingRetry
                    )
                )
            }
            AylaSetupErrorReason.DisconnectedFromDevice -> {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        NavigationEvent.SockPairingRetry
                    )
                )
            }
            AylaSetupErrorReason.FailedToReconnectToOriginalNetwork -> {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        NavigationEvent.SockPairingRetry
                    )
                )
            }
            AylaSetupErrorReason.FailedToConfirmDeviceNetworkConnection -> {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        NavigationEvent.SockPairingRetry
                    )
                )
            }
            // Treated as success, the same as the AylaSetupStateNotInLan state.
            AylaSetupErrorReason.NotInLanMode -> {
                showConnectedState()
            }
            else -> {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        NavigationEvent.SockPairingRetry
                    )
                )
            }
        }
    }

    private fun showConnectedState() {
        // A local copy, so the launched coroutine uses the binding that exists at call time.
        val binding = binding

        // Set before the view updates, so every later newState call goes straight to the Wi-Fi
        // check.
        lanModeStarted = true

        lifecycleScope.launch {
            binding.connectedIcon.setImageResource(R.drawable.ic_access_point_connected)
            binding.connectingIndicator.visibility = View.GONE
            binding.connectedLabel.visibility = View.VISIBLE
            // The change-Wi-Fi flow gets no continue button and leaves by retry or back.
            if (!isProfileFlow)
                binding.continueButton.visibility = View.VISIBLE

            binding.includedRetry.retryButton.visibility = View.VISIBLE
        }

        binding.includedRetry.retryButton.setOnClickListener { retryPairing() }
        binding.continueButton.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.NextSetupStep))
        }

        // Starts the first check that the phone has left the device network.
        scheduleWifiCheck()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val state = GalbeLiaApp.store.state as AppState2
        state.appState.sockSetupState.run {
            networkInfo?.let { this@SockSetupConnectingToWifiV3Fragment.networkInfo = it }
            accessPoint?.let { this@SockSetupConnectingToWifiV3Fragment.accessPoint = it }
            setupDevice?.let { this@SockSetupConnectingToWifiV3Fragment.setupDevice = it }
            this@SockSetupConnectingToWifiV3Fragment.isProfileFlow = isChangeWiFi
        }
    }

    override fun onStart() {
        super.onStart()

        binding.backButton.setOnClickListener { onBackPressed() }
        // Hidden until connected; after a restart in the connected state the button keeps the
        // visibility set by showConnectedState.
        if (!lanModeStarted)
            binding.continueButton.visibility = View.GONE

        with(GalbeLiaApp.store) {
            // Selects only aylaSetupState, which the store passes to newState.
            subscribe(this@SockSetupConnectingToWifiV3Fragment) { state -> state.sockState.aylaState.aylaSetupState }

            // This runs on every onStart until the device is connected, so coming back to the screen
            // starts the connect attempt again. After that, the Wi-Fi check is scheduled again.
            if (!lanModeStarted)
                dispatch(AylaSetupAction.ConnectDeviceToNetwork(setupDevice, accessPoint, networkInfo.password))
            else
                scheduleWifiCheck()
        }
    }

    override fun onStop() {
        // The pending check is cancelled before unsubscribing, so no dialog appears after the
        // screen has stopped.
        connectionCheckJob?.cancel()
        dialog?.dismiss()
        with(GalbeLiaApp.store) {
            unsubscribe(this@SockSetupConnectingToWifiV3Fragment)
        }
        super.onStop()
    }

    override fun newState(aylaSetupState: AylaSetupState) {
        if (lanModeStarted) {
            scheduleWifiCheck()
            return
        }
        // Relies on state equality: an error emitted twice unchanged is handled once.
        if (aylaSetupState == lastSetupState) return
        lastSetupState = aylaSetupState

        when (aylaSetupState) {
            is AylaSetupState.AylaSetupStateNotInLan -> {
                showConnectedState()
            }
            is AylaSetupState.AylaSetupStateError -> {
                handleSetupError(aylaSetupState)
            }
            else -> { }
        }
    }

    override fun onBackPressed(): Boolean {
        // Always returns to the "enter-wifi-password" named state and returns true to mark back as
        // consumed.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("enter-wifi-password")))
        return true
    }
}
