/*
 * Drives the sock pairing screen through three states held in a state flow: in progress, timed out
 * and paired. While the screen is in progress, each store emission re-runs a check that finds the
 * sock by the setup serial and switches to paired when its reported state matches a paired value.
 * A coroutine on the view model scope serves as the timeout and switches to timed out after the
 * delay, unless a successful check cancels it first. The primary action either restarts that
 * timeout or sends sock settings and navigates on.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.DeviceInfo
import app.audio.DeviceRegistry
import app.audio.MonitoreeLookup
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.ayla.state.SockDevice.PairingState as SockConnection
import app.preferences.Store
import app.redux.AppState2
import app.sensor.DreamSockNotificationState
import app.sensor.SockDevice
import app.setup.SetupMode
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Analytics

/**
 * pairingTimeoutMs defaults to 20 000 ms and sets how long startPairingTimeout waits before it
 * reports a timeout.
 */
class SockPairingViewModel(
    private val store: Store<AppState2>,
    private val pairingTimeoutMs: Long = 20_000L
) : ViewModel() {

    sealed class PairingState {
        object PairingInProgress : PairingState()
        object PairingTimedOut : PairingState()
        object PairedState : PairingState()
    }

    private val _uiState = MutableStateFlow<PairingState>(PairingState.PairingInProgress)
    val uiState: StateFlow<PairingState> = _uiState.asStateFlow()

    /**
     * Holds the running timeout, so a second start is ignored while it is active; once it is
     * cancelled or finished, a new one may start.
     */
    private var pairingJob: Job? = null

    init {
        // Checks run only while the screen is in progress, so later store updates do not change a
        // paired or timed-out screen.
        store.stateFlow
            .onEach {
                if (_uiState.value == PairingState.PairingInProgress) {
                    checkPairing()
                }
            }
            .launchIn(viewModelScope)
    }

    fun onPrimaryAction() {
        when (_uiState.value) {
            // Both states proceed, so pressing the action before a check succeeds still sends
            // settings and navigates.
            PairingState.PairingInProgress, PairingState.PairedState -> {
                cancelPairingTimeout()
                sendSockSettings()
                navigateAfterPairing()
            }
            // From the timed-out state the action restarts the wait instead of navigating.
            PairingState.PairingTimedOut -> startPairingTimeout()
        }
    }

    fun openHelpIntent() {
        val url = store.state.core.remoteConfig.helpLinks.dream_sock_pairing_help
        store.dispatch(NavigationAction.OpenIntent(UiEffect.OpenLink(url)))
    }

    fun retryPairing() = startPairingTimeout()

    fun resumePairing() = startPairingTimeout()

    private fun startPairingTimeout() {
        if (pairingJob?.isActive == true) return
        // No timer starts if the sock is already paired; checkPairing has then already set the
        // paired state.
        if (checkPairing()) return
        pairingJob = viewModelScope.launch {
            // Resetting to in progress inside the coroutine lets a retry from timed out show
            // progress again; with the default, timed out follows 20 000 ms later unless the
            // coroutine is cancelled.
            _uiState.value = PairingState.PairingInProgress
            delay(pairingTimeoutMs)
            _uiState.value = PairingState.PairingTimedOut
        }
    }

    fun cancelPairingTimeout() {
        // The state does not change, so cancelling during the delay keeps whatever state is
        // current.
        pairingJob?.cancel()
    }

    private fun checkPairing(): Boolean {
        if (_uiState.value == PairingState.PairedState) return true

        val deviceName = store.state.appState.sockSetupState.dsn.orEmpty()
        val sockDevice = findSockDevice(
            store.state.sockState.smartSocks,
            deviceName
        )
        // Every check is logged, so each store emission during pairing produces an event; a
        // missing device logs the text null for each field.
        Analytics.AppLog.logEvent(
            "sock_pairing", mapOf(
                "connectionStatus" to sockDevice?.serialNumber.toString(),
                "sockConnection" to sockDevice?.oxygenLevel.toString(),
                "dsn" to sockDevice?.dsn.toString()
            )
        )
        // The sock counts as paired when this field equals either the Paired or the
        // PairedAndConnected value; a missing device fails both comparisons.
        return if (sockDevice?.oxygenLevel == SockConnection.Paired.value ||
            sockDevice?.oxygenLevel == SockConnection.PairedAndConnected.value
        ) {
            Analytics.AppLog.logEvent(
                "sock_pairing",
                mapOf("success" to "Sock is paired: $deviceName!")
            )
            // Stopping the timeout keeps it from later overwriting the paired state with timed
            // out.
            cancelPairingTimeout()
            _uiState.value = PairingState.PairedState
            true
        } else {
            false
        }
    }

    private fun sendSockSettings() {
        store.dispatch(
            SmartDeviceSettingUpdateAction.UpdateSockSettings(
                store.state.appState.sockSetupState.dsn.orEmpty(),
                DreamSockNotificationState.InactiveState
            )
        )
    }

    private fun navigateAfterPairing() {
        // Only a dream sock with the feature flag on goes to the Wi-Fi tutorial; any other sock
        // returns to the base connection state.
        val screenName = if (isDreamSockDevice()) {
            "DreamSockTutorialWifiCheckFragment"
        } else {
            "lets-connect-the-base"
        }
        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.BackToNamedState(screenName)
            )
        )
    }

    private fun isDreamSockDevice(): Boolean {
        val deviceInfo = store.state.appState.navigationState.deviceSetupState.deviceType as? DeviceInfo.SockDeviceInfo.SockDeviceState
        // Returns false when the setup device type is not a sock device state, when its flavor is
        // null or not dream, or when the flag is off.
        return deviceInfo?.flavor?.isDream == true && store.state.core.featureFlags.dreamSockSetup.value
    }

    private fun findSockDevice(registry: DeviceRegistry, deviceName: String): SockDevice? {
        // Returns null when the serial has no entry or the entry is not a SockDevice.
        return registry[deviceName] as? SockDevice
    }

    fun showNextScreen() {
        val nextScreen = if (isDreamSockDevice()) {
            // Dream socks go to the child profile intro when there are no monitorees and to the
            // camera setup reset otherwise.
            if (MonitoreeLookup.monitorees(store.state.core.firebaseDatabase).isEmpty()) {
                NavigationEvent.ChildProfileIntro
            } else {
                NavigationEvent.CameraSetupReset
            }
        } else {
            // Only the non-dream path clears the OTA follow-up flag, and it does so before the
            // navigation dispatch below.
            store.dispatch(
                DeviceSetupAction.SetOtaUpdateInSetupNeedsFollowup(null)
            )
            NavigationEvent.SockSetupOtaUpdatingV3(SetupMode.None)
        }

        store.dispatch(NavigationAction.ShowFullScreen(nextScreen))
    }

    companion object
}
