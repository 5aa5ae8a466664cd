package app.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.DeviceInfo
import app.audio.MonitoreeLookup
import app.result.LoadResult
import app.setup.SetupMode
import app.ui.findServiceByDsn
import com.galbelia.galbelia.navigation.DeviceSetupAction
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.preferences.Store
import app.redux.AppState2
import camera.featureflags.CameraRegistrationMode
import camera.setup.SetupCameras
import com.google.firebase.FirebaseApp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID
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
    private val registration = MutableStateFlow(Registration.Searching)
    /** The serial of the camera registered in this setup. */
    private var dsn = ""

    /** The steps of a registration, with the progress the registering screen shows (CamStatusLambda gives its text). */
    enum class Registration(val progress: Int) {
        Searching(25),
        Registering(50),
        Loading(75),
        Registered(100),
        Failed(0),
    }

    /** What a line of the registering screen shows: its progress, whether it shows and its text. */
    data class StepState(val progress: Int, val isVisible: Boolean, val textResource: Int)

    private fun show(event: NavigationEvent) = store.dispatch(NavigationAction.ShowFullScreen(event))

    /** The camera being set up is a Cam 2 (the kind that records clips). */
    fun isCamera2(): Boolean =
        store.state.appState.navigationState.deviceSetupState.deviceType == DeviceInfo.BaseDeviceType.DeviceInfoRecordClip

    /** The Cam 2 setup, the one whose screens carry its title. */
    fun isWarningEnabled(): Boolean = isCamera2()

    /** The camera is on: it is put in pairing mode (Cam 2 from its intro, Cam 1 from plugging it in). */
    fun start() {
        pairingBackTarget = if (isCamera2()) "camera-2-setup-first-fragment" else "camera-setup-plugin-fragment"
        show(NavigationEvent.CameraSetupPairing(flow))
    }

    /** Cam 1: after what the setup needs, the camera is plugged in. */
    fun plugIn() = show(NavigationEvent.CameraSetupPlugin)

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

    /**
     * The QR code the camera reads: the Wi-Fi in the usual `WIFI:` form (`\ ; , : "` escaped), at
     * the error correction level the camera kind's flag gives.
     */
    fun qrCode(ssid: String, password: String, size: Int): Bitmap {
        fun String.escaped() = replace(Regex("""([\\;,:"])"""), "\\\\$1")
        val flags = store.state.cameraState.featureFlags
        val level = (if (isCamera2()) flags.camV2QrCodeErrorCorrectionLevel else flags.camV1QrCodeErrorCorrectionLevel).value
        val text = "WIFI:T:WPA;S:${ssid.escaped()};P:${password.escaped()};;"
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.ERROR_CORRECTION to level))
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) 0xFF000000.toInt() else -1 }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    /** The camera chimed: it has read the code, so registration starts. */
    fun onChimeHeard() = show(NavigationEvent.CameraSetupFinish)

    /**
     * Finds the camera on the Wi-Fi it was given, gives it a new password, adds it to the account,
     * stores its credentials (its network id, password and key) and loads the account's services
     * with it; then the camera is named. A camera already on the account (moved to another Wi-Fi)
     * keeps its network id and password and is not added again: the setup ends there.
     */
    fun startRegistration() {
        registration.value = Registration.Searching
        viewModelScope.launch {
            val userId = store.state.core.firebaseDatabase.user?.id
            val camera = withContext(Dispatchers.IO) { SetupCameras.lanSearch(ssid.value.orEmpty()) }
            if (userId == null || camera == null) {
                registration.value = Registration.Failed
                return@launch
            }
            val onAccount = store.state.core.firebaseDatabase.findServiceByDsn(camera.dsn) != null
            registration.value = Registration.Registering
            if (!onAccount) {
                val password = UUID.randomUUID().toString()
                withContext(Dispatchers.IO) { SetupCameras.register(camera, userId, password, FirebaseApp.getInstance()) }
                store.state.core.appState.loginDevice(camera.dsn, password, camera.uid, camera.authKey)
            }
            registration.value = Registration.Loading
            serviceUseCases.loadServices(userId).await()
            dsn = camera.dsn
            store.state.core.firebaseDatabase.findServiceByDsn(dsn)?.let { store.dispatch(DeviceSetupAction.SetServiceKey(it.id)) }
            registration.value = Registration.Registered
            show(if (onAccount) NavigationEvent.YoureOwlSet(SetupMode.None) else NavigationEvent.CameraSetupRetry)
        }
    }

    fun retryRegistration() = startRegistration()

    fun isRegistrationFinished() = registration.value == Registration.Registered || registration.value == Registration.Failed

    /** Back from an unfinished registration: the camera is shown the code again. */
    fun cancelRegistration() = show(NavigationEvent.BackToNamedState("camera-setup-how-to-scan-fragment"))

    /** Back from a finished registration: a camera not found goes back to the Wi-Fi it is to be given. */
    fun leaveRegistration() =
        show(if (registration.value == Registration.Failed) NavigationEvent.BackToNamedState("camera-pick-wifi-fragment") else NavigationEvent.IdleState())

    fun progressState(): Flow<StepState> =
        registration.map {
            val step = CamStatusLambda().createWithValues(it.progress, it == Registration.Registered)
            StepState(step.progress, it != Registration.Failed, step.textId)
        }

    fun connectingTextRes(): Flow<Int> = flowOf(R.string.camera_connecting_to)

    /** The Wi-Fi the camera joins. */
    fun displayName(): String? = ssid.value

    fun retryButtonState(): Flow<StepState> =
        registration.map { StepState(0, it == Registration.Failed, R.string.try_again) }

    fun pleaseWaitState(): Flow<StepState> = registration.map {
        StepState(0, true, if (it == Registration.Failed) R.string.camera_not_found_on_wifi else R.string.please_wait_while_pairing)
    }

    /** A name resource and the value it is formatted with. */
    data class CameraName(val nameRes: Int, val variant: Int)

    /** "Cam N", N counting the account's cameras (this one among them). */
    fun defaultCameraName() = CameraName(
        R.string.owlet_cam_with_number,
        store.state.core.firebaseDatabase.devices.values.count { it.info is DeviceInfo.BaseDeviceType },
    )

    /** The first child's name, for the "<name>'s Cam" suggestion; null when there is no child. */
    fun cameraNameFlow(): Flow<String?> =
        store.stateFlow.map { state -> MonitoreeLookup.childMonitorees(state.core.firebaseDatabase).values.firstOrNull()?.firstName }

    /** Gives the registered camera the name; false when it can't be saved. */
    suspend fun checkCameraName(name: CharSequence): Boolean {
        val database = store.state.core.firebaseDatabase
        val service = database.findServiceByDsn(dsn) ?: return false
        val device = database.devices[service.deviceKey] ?: return false
        return serviceUseCases.renameDevice(device, service.id, name.toString()).await() is LoadResult.LoadSuccess
    }

    /** Skips naming: the camera keeps its name. */
    fun proceed() = show(NavigationEvent.ClipsRefresh)
}
