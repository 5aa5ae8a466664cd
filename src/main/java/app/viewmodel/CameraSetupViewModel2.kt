package app.viewmodel

import androidx.lifecycle.ViewModel
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.preferences.Store
import app.redux.AppState2
import camera.featureflags.CameraRegistrationMode
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import usecases.AccountServiceUseCases

/**
 * The camera setup screens share this view model (it lives as long as the activity), so the
 * registration mode, the Wi-Fi name and password typed on one screen are there on the next.
 */
class CameraSetupViewModel2(
    private val store: Store<AppState2>,
    private val serviceUseCases: AccountServiceUseCases,
) : ViewModel() {

    private var flow = CameraRegistrationMode.NEW_WIFI_NETWORK
    /** Where back from the pairing screen returns: the intro when setup began there. */
    private var pairingBackTarget = "camera-wifi-management-fragment"
    private val ssid = MutableStateFlow<String?>(null)
    private val password = MutableStateFlow<String?>(null)
    private val pairingScreenShown = MutableStateFlow(false)

    private fun show(event: NavigationEvent) = store.dispatch(NavigationAction.ShowFullScreen(event))

    /** The camera being set up is a Cam 2 (the kind that records clips). */
    fun isCamera2(): Boolean =
        store.state.appState.navigationState.deviceSetupState.deviceType == DeviceInfo.BaseDeviceType.DeviceInfoRecordClip

    fun start() {
        pairingBackTarget = "camera-2-setup-first-fragment"
        show(NavigationEvent.CameraSetupPairing(flow))
    }

    fun onBack() = show(NavigationEvent.BackToNamedState("device-which-device-fragment"))

    fun onPairingScreenShown() {
        pairingScreenShown.value = true
    }

    fun onPairingScreenClosed() {
        pairingScreenShown.value = false
    }

    fun navigateBack() = show(NavigationEvent.BackToNamedState(pairingBackTarget))

    fun isPairingLightFlashing(): Flow<Boolean> = pairingScreenShown

    fun notInPairingMessage(): Flow<String> = flowOf(GalbeLiaApp.instance.getString(R.string.camera_not_in_pairing_help))

    fun onNextClicked(flow: CameraRegistrationMode) {
        onPairingScreenClosed()
        show(NavigationEvent.CameraSetupHowToScan(flow))
    }

    fun setRegistrationMode(flow: CameraRegistrationMode) {
        this.flow = flow
        show(NavigationEvent.CameraSetupPickWifi(flow))
    }

    /** The phone's SSID as Android reports it (in quotes, or `<unknown ssid>` when hidden from the app). */
    fun setConnectedSsid(connectedSsid: String?) {
        ssid.value = connectedSsid?.takeUnless { it == "<unknown ssid>" }?.removeSurrounding("\"")
    }

    fun onSsidChanged(value: String) {
        ssid.value = value
    }

    fun onPasswordChanged(value: String) {
        password.value = value
    }

    fun ssidFlow(): StateFlow<String?> = ssid

    fun passwordFlow(): StateFlow<String?> = password

    fun wifiConnectedFlow(): Flow<Boolean> = ssid.map { !it.isNullOrEmpty() }

    fun openWifiSettings() = store.dispatch(NavigationAction.OpenIntent(UiEffect.Back))

    fun handleBack() = show(NavigationEvent.BackToNamedState("camera-setup-how-to-scan-fragment"))

    /** Shows the QR code that hands the camera the Wi-Fi name and password. */
    fun startRegistration(flow: CameraRegistrationMode, remember: Boolean) {
        this.flow = flow
        show(NavigationEvent.CameraSetupQRCode(flow, ssid.value.orEmpty(), password.value.orEmpty()))
    }
}
