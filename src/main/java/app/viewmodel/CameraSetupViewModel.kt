/*
 * Supplies the camera setup wizard screen with its state by handing out a fixed set of flows
 * through getters that the base setup view model declares. Mutable state flows hold the current
 * texts, button states, pairing and loading flags and OTA state, and the getters return those same
 * instances, so writes through them reach every collector. Cold flows built with flow { } rerun
 * their body for each collector and emit at most one preset state. Constructing the class at once
 * dispatches navigation back to the named device-selection state. The header, the QR error
 * correction level and the connection-lost error are fixed values.
 */
package app.viewmodel

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import app.preferences.Store
import app.redux.AppState2
import usecases.AccountServiceUseCases
import camera.featureflags.CameraRegistrationMode
import app.flow.state.NavigationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Camera setup wizard ViewModel.
 */
class CameraSetupViewModel(
    store: Store<AppState2>,
    serviceUseCaseFactory: AccountServiceUseCases,
) : BaseSetupViewModel(store, serviceUseCaseFactory) {

    /**
     * Backs isReady; it starts false, so isReady reports not ready until this field is set to
     * true.
     */
    private var allowBackNavigation: Boolean = false

    private val updateInProgress = MutableStateFlow(false)
    private val selectedDevice = MutableStateFlow<String?>(null)
    private val pendingDsn = MutableStateFlow<String?>(null)
    private val paired = MutableStateFlow(false)
    private val connectionInfoText = MutableStateFlow("")
    private val ssidText = MutableStateFlow("")
    private val dsnText = MutableStateFlow("")
    private val passwordText = MutableStateFlow("")
    private val pairingText: Flow<Int?> = flow {

    }
    private val pendingText = MutableStateFlow("")
    /**
     * Cold flow: each collector gets one connecting-to-Wi-Fi status and then the flow completes,
     * so unlike the state flows it holds no current value that could be changed later.
     */
    private val findingTreeStatus: Flow<SetupUiState.ProgressBarState> = flow {
        emit(SetupUiState.ProgressBarState(
            resId = R.string.cam_status_connecting_wifi,
            visibility = 0
        ))
    }
    private val progress: Flow<Int?> = flow<Int?> {

    }
    /**
     * Each collection yields a disabled next-update button; being cold, this value cannot be
     * changed from outside the way the MutableStateFlow buttons can.
     */
    private val nextUpdate: Flow<SetupUiState.ButtonState> = flow {
        emit(SetupUiState.ButtonState(
            textResId = R.string.next_update,
            enabled = false
        ))
    }
    private val pairingInstruction: Flow<SetupUiState.TextViewState> = flow {
        emit(SetupUiState.TextViewState(
            textResId = R.string.please_wait_while_pairing,
            visibility = false
        ))
    }
    private val loading = MutableStateFlow(false)
    private val okButtonText = MutableStateFlow(R.string.ok)
    private val pendingUpdate = MutableStateFlow(false)
    /**
     * Holds a current value and replays it to each new collector, so the screen shows the
     * finding-tree progress state with countdown off before anything updates it.
     */
    private val findingTree = MutableStateFlow<SetupUiState.ProgressBarState?>(
        SetupUiState.ProgressBarState(
            resId = R.string.finding_tree,
            visibility = 0,
            countdown = false
        )
    )
    /**
     * The initial OTA state shows the updating title with the don't-unplug warning and rebooting
     * text visible, keeps the failure notes and the done control hidden, and uses the happy owl
     * drawable.
     */
    private val updating = MutableStateFlow<SetupUiState.OtaUiUpdatesState?>(
        SetupUiState.OtaUiUpdatesState(
            otaText = R.string.updating_title,
            warningText = SetupUiState.TextViewState(
                textResId = R.string.please_dont_unplug,
                visibility = true
            ),
            buttonText = SetupUiState.TextViewState(
                textResId = R.string.cam_update_rebooting,
                visibility = true
            ),
            errorText = SetupUiState.TextViewState(
                textResId = R.string.cam_update_failure_notes,
                visibility = false
            ),
            doneVisibility = false,
            vectorResId = R.drawable.owl_face_happy
        )
    )
    /**
     * Both this button and the next button start disabled; their getters return these same mutable
     * flows, so any holder of the reference can enable them.
     */
    private val doneButton = MutableStateFlow(
        SetupUiState.ButtonState(
            textResId = R.string.done,
            enabled = false
        )
    )
    private val nextButton = MutableStateFlow(
        SetupUiState.ButtonState(
            textResId = R.string.navigate_next,
            enabled = false
        )
    )
    private val serviceName = MutableStateFlow("")

    /**
     * Navigation runs during construction, so creating this view model dispatches to the store
     * before any screen callback arrives.
     */
    init {
        navigateToDeviceSelection()
    }

    /**
     * Returning false reports that no step of this setup may be skipped.
     */
    override fun canSkipStep(): Boolean {
        return false
    }

    override fun onContinue() {
    }

    override fun onCancel() {
    }

    override fun onSkip() {
    }

    override fun onDone() {
    }

    override fun onNextClicked() {
    }

    override fun onFlowSelected(flow: CameraRegistrationMode) {}
    override fun onFlowConfirmed(flow: CameraRegistrationMode) {}
    override fun onCredentialsConfirmed(flow: CameraRegistrationMode, rememberPassword: Boolean) {}
    override fun onHelpClicked() {}
    override fun onRetryClicked() {}
    override fun onRetry() {}
    override fun onWifiScanStarted() {}
    override fun onConnectionInfoSsidChanged(connectionInfoSsid: String) {}

    override fun getDeviceName(): String? {
        return null
    }

    override fun onPairingStarted() {
    }

    override fun onPairingFinished() {
    }

    override fun onStopped() {
    }

    override fun onCredentialsSubmitted(ssid: String, password: String, isSetup: CameraRegistrationMode) {
    }

    /**
     * Returns the same instance on every call, so a value written through one caller's reference
     * is seen by all collectors.
     */
    override fun getServiceNameFlow(): MutableStateFlow<String> {
        return serviceName
    }

    override fun getFindingTreeFlow(): MutableStateFlow<SetupUiState.ProgressBarState?> {
        return findingTree
    }

    /**
     * Each collector restarts the cold flow and receives its single emission again.
     */
    override fun getFindingTreeStatusFlow(): Flow<SetupUiState.ProgressBarState> = findingTreeStatus

    override fun getPairingTextFlow(): Flow<Int?> = pairingText

    override fun getPairingInstructionFlow(): Flow<SetupUiState.TextViewState> = pairingInstruction

    override fun getNextUpdateFlow(): Flow<SetupUiState.ButtonState> = nextUpdate

    override fun getUpdatingFlow(): MutableStateFlow<SetupUiState.OtaUiUpdatesState?> {
        return updating
    }

    override fun getUpdateInProgressFlow(): MutableStateFlow<Boolean> {
        return updateInProgress
    }

    override fun getOkButtonTextFlow(): MutableStateFlow<Int> {
        return okButtonText
    }

    override fun getConnectionInfoFlow(): MutableStateFlow<String> {
        return connectionInfoText
    }

    override fun getDsnFlow(): MutableStateFlow<String> {
        return dsnText
    }

    override fun getSsidFlow(): MutableStateFlow<String> {
        return ssidText
    }

    override fun getPendingSsid(): String? {
        return null
    }

    override fun onSsidSelected(ssid: String) {
    }

    override fun onPasswordChanged(password: String) {
    }

    override fun getPasswordFlow(): MutableStateFlow<String> {
        return passwordText
    }

    override fun getPairedFlow(): MutableStateFlow<Boolean> {
        return paired
    }

    override fun getDoneButtonFlow(): MutableStateFlow<SetupUiState.ButtonState> {
        return doneButton
    }

    override fun getNextButtonFlow(): MutableStateFlow<SetupUiState.ButtonState> {
        return nextButton
    }

    override fun getSelectedDeviceFlow(): MutableStateFlow<String?> {
        return selectedDevice
    }

    override fun getPendingDsnFlow(): MutableStateFlow<String?> {
        return pendingDsn
    }

    /**
     * Built fresh on each call with an empty service name, so the header does not reflect the
     * value held in the serviceName flow.
     */
    override fun getHeaderText(): SetupUiState.DeviceNameState {
        return SetupUiState.DeviceNameState(
            id = R.string.owlet_cam_with_number,
            serviceName = ""
        )
    }


    override fun getLoadingFlow(): MutableStateFlow<Boolean> {
        return loading
    }


    override fun getProgressFlow(): Flow<Int?> = progress

    /**
     * Fixed at level H, the highest QR error correction level, which lets a code still be read
     * with roughly 30 percent of it damaged at the cost of a denser code.
     */
    override fun getErrorCorrectionLevel(): ErrorCorrectionLevel {
        return ErrorCorrectionLevel.H
    }

    override fun onDsnReceived(dsn: String, fromSetup: Boolean) {
    }

    override fun onWifiDisconnected() {
    }

    override fun onRetryPairing() {
    }

    /**
     * Starts as a pair of nulls; touchPoints wraps it with asStateFlow so callers of
     * getTouchPointsFlow can observe the point but not set it.
     */
    private val selectedPoint = MutableStateFlow<Pair<Float?, Float?>>(Pair(null, null))
    private val touchPoints = selectedPoint.asStateFlow()
    override fun getTouchPointsFlow() = touchPoints

    /**
     * Creates a new state flow on every call, so each caller gets its own holder of the fixed
     * connection-lost error with an empty message, and changes made through one are not seen
     * through another.
     */
    override fun connectionLostState(): Flow<SetupUiState.RegistrationErrorState> {
        return MutableStateFlow(SetupUiState.RegistrationErrorState(
            message = "",
            titleResId = R.string.cam_connection_lost_registration,
            captionResId = R.string.cam_offline_subtext
        ))
    }

    override fun isReady(): Boolean {
        return allowBackNavigation
    }

    override fun onScreenBrightnessRestored(previousScreenBrightness: Float) {
        // no-op here
    }

    /**
     * BackToNamedState targets the state by the string device-which-device-fragment, so that
     * string must match the name under which the device-selection state is registered.
     */
    override fun navigateToDeviceSelection() {
        getStore().dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("device-which-device-fragment")))
    }
}
