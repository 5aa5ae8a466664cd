/*
 * Turns the app store's state into the state of the live health readings card on the home screen.
 * The init block subscribes to the store flow and maps each snapshot through computeState, which
 * picks an idle, connecting, disabled or readings state. For the readings state,
 * buildReadingsState maps the sock's SleepStatus to flags, a status text and two readings. A
 * connection flag held in this view model, set by onConnected and onDisconnected, also feeds
 * computeState, so those calls recompute at once from the current store snapshot. The remaining
 * public methods dispatch navigation actions to the store.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.account.SleepStatus
import app.account.SockStatusEvaluator
import app.account.StringResource
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.flow.state.PictureInPictureState
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice2
import app.ui.findSockService
import app.ui.getCapabilityState
import app.ui.getSockForMonitoree
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class LiveHealthReadingsViewModel(
    private val store: Store<AppState2>,
    private val monitoreeStatusProvider: SockStatusEvaluator,
) : ViewModel() {

    /**
     * Starts at idleState, so the card shows idle until the first store emission has been mapped.
     */
    private val mutableState = MutableStateFlow(idleState)
    val state: StateFlow<LiveHealthReadingsUiState> = mutableState
    private enum class ConnectionState { Connected, Disconnected, Unknown }
    /**
     * Lives outside the store, so only calls to onConnected and onDisconnected change it. Unknown
     * behaves like Connected, because computeState only tests for Disconnected.
     */
    private var connectionState = ConnectionState.Unknown

    init {
        // distinctUntilChanged drops a computed state equal to the previous one, so store changes
        // that don't affect this card emit nothing new.
        store.stateFlow
            .map { computeState(it) }
            .distinctUntilChanged()
            .onEach(::newState)
            .launchIn(viewModelScope)
    }

    private fun newState(state: LiveHealthReadingsUiState) {
        // Replaces the whole state without reading the previous value.
        mutableState.update { state }
    }

    private fun computeState(state: AppState2): LiveHealthReadingsUiState {
        val monitoree = state.appState.navigationState.selectedMonitoree
        val monitoreeId = monitoree?.id
        val dreamSock = findDreamSock(state, monitoreeId)
        val feature = state.core.deviceCapabilitiesState.getCapabilityState(dreamSock?.dsn)
        val isPip = state.appState.navigationState.pictureInPictureState == PictureInPictureState.PictureInPicture
        val shouldIdle = state.appState.navigationState.pictureInPictureState == PictureInPictureState.BeginPictureInPicture || isPip
        // Only enabled health readings wait for the internet or the base station; a sock with them
        // disabled shows the disabled card.
        val isCapable = feature == FeatureStatus.Enabled

        // Branch order matters: picture-in-picture, a missing monitoree or a missing dream sock
        // win over everything, and the connection checks run only for an Enabled feature. For
        // example, with feature Disabled and connectionState Disconnected, the first five branches
        // fail and the result is disabledReadingsState, not the internet message.
        return when {
            shouldIdle -> idleState
            monitoreeId == null -> idleState
            dreamSock == null -> idleState
            // monitoree is non-null here because an earlier branch already returned when
            // monitoreeId was null.
            isCapable && connectionState == ConnectionState.Disconnected -> connectingInternet(monitoree!!.firstName)
            // The internet check comes first, so a disconnected phone shows the internet message
            // even when the sock also isn't loaded.
            isCapable && dreamSock.isLoaded().not() -> connectingBaseStation(monitoree!!.firstName)
            else -> when (feature) {
                FeatureStatus.NotCapable -> idleState
                FeatureStatus.Disabled -> disabledReadingsState
                FeatureStatus.Enabled -> buildReadingsState(dreamSock)
            }
        }
    }

    // Only a sock whose capabilities support it counts as the monitoree's dream sock
    private fun findDreamSock(state: AppState2, monitoreeId: String?): SockDevice2? {
        if (monitoreeId == null) return null
        return (state.getSockForMonitoree(monitoreeId) as? SockDevice2)
            ?.takeIf { it.capabilities.isDream }
    }

    private fun buildReadingsState(dreamSock: SockDevice2): LiveHealthReadingsUiState {
        // isHnCapable is passed as true because this path only runs when the feature is Enabled.
        val currentMonitoreeStatus = monitoreeStatusProvider.statusShortCircuit(
            dreamSock,
            isHnCapable = true
        )
        val hasBaseStation = dreamSock.hasBaseX
        val sockConnectionIssue = currentMonitoreeStatus == SleepStatus.SOCK_CONNECTION_ISSUE
        val status = currentMonitoreeStatus == SleepStatus.WIGGLING
        val monitoreeStatus = currentMonitoreeStatus == SleepStatus.UNKNOWN
        val sockPlacementIssue = currentMonitoreeStatus == SleepStatus.SOCK_PLACEMENT_ISSUE
        val statusTextResId = readingsStatusTextResId(currentMonitoreeStatus)
        val hasIrregularHeartRate = hasIrregularHeartRateReadings(currentMonitoreeStatus)
        val hasIrregularOxygenReadings = hasIrregularOxygenReadings(currentMonitoreeStatus)

        // A null value gives PendingReading. Otherwise the value is converted with toInt and
        // flagged as irregular according to the status.
        val heartRate: ReadingState = dreamSock.movement
            ?.let { Reading(it.toInt(), hasIrregularHeartRate) }
            ?: PendingReading

        val oxygenLevel: ReadingState = dreamSock.steps
            ?.let { Reading(it.toInt(), hasIrregularOxygenReadings) }
            ?: PendingReading

        // A sock without hasBaseX shows tooltipState before its status is looked at. After that,
        // at most one status branch can match, since each flag compares the same status with a
        // different value. Every other status, including the abnormal heart and oxygen ones, shows
        // both readings with the text chosen by readingsStatusTextResId.
        return when {
            hasBaseStation.not() -> tooltipState

            sockPlacementIssue -> connectingState

            sockConnectionIssue -> restAssuredState

            status -> wigglingState

            monitoreeStatus -> evaluatingState

            else -> LiveHealthReadingsUiState(
                true,
                false,
                false,
                false,
                true,
                heartRate,
                oxygenLevel,
                StatusViewState.Visible(
                    titleTextResource = StringResource(resId = R.string.global_app_live_health_readings),
                    detailsTextResource = StringResource(resId = statusTextResId)
                )
            )
        }
    }

    /**
     * True for the four statuses with a low or high heart rate. The combined ones also set the
     * oxygen flag, so HIGH_HEART_LOW_OXYGEN marks both readings as irregular.
     */
    private fun hasIrregularHeartRateReadings(monitoreeStatus: SleepStatus) =
        when (monitoreeStatus) {
            SleepStatus.LOW_HEART_RATE,
            SleepStatus.LOW_HEART_LOW_OXYGEN,
            SleepStatus.HIGH_HEART_RATE,
            SleepStatus.HIGH_HEART_LOW_OXYGEN -> true

            else -> false
        }

    private fun hasIrregularOxygenReadings(monitoreeStatus: SleepStatus) =
        when (monitoreeStatus) {
            SleepStatus.LOW_OXYGEN,
            SleepStatus.LOW_HEART_LOW_OXYGEN,
            SleepStatus.HIGH_HEART_LOW_OXYGEN -> true

            else -> false
        }

    /**
     * Any status not listed, such as WIGGLING or UNKNOWN, falls back to the normal text.
     * buildReadingsState only shows this text in its final branch.
     */
    private fun readingsStatusTextResId(monitoreeStatus: SleepStatus) =
        when (monitoreeStatus) {
            SleepStatus.LOW_OXYGEN ->
                R.string.global_app_sleep_status_low_oxygen

            SleepStatus.LOW_HEART_RATE ->
                R.string.global_app_sleep_status_low_pulse_rate

            SleepStatus.LOW_HEART_LOW_OXYGEN ->
                R.string.global_app_sleep_status_low_pulse_rate_low_oxygen

            SleepStatus.HIGH_HEART_RATE ->
                R.string.global_app_sleep_status_high_pulse_rate

            SleepStatus.HIGH_HEART_LOW_OXYGEN ->
                R.string.global_app_sleep_status_high_pulse_rate_low_oxygen

            else ->
                R.string.global_app_live_health_readings_normal
        }

    /**
     * Recomputes straight from store.state because changing connectionState doesn't make the store
     * emit.
     */
    fun onConnected() {
        connectionState = ConnectionState.Connected
        newState(computeState(store.state))
    }

    fun onDisconnected() {
        connectionState = ConnectionState.Disconnected
        newState(computeState(store.state))
    }

    fun openDevice() {
        val monitoree = store.state.appState.navigationState.selectedMonitoree
        val monitoreeId = monitoree?.id
        // Nothing is dispatched when no monitoree is selected or no sock service is found for it.
        val sockService = monitoreeId?.let { it.findSockService() }
        if (sockService != null) {
            store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.DeviceSockProfile(sockService.deviceKey, sockService.id)
                )
            )
        }
    }

    fun onInfoClicked() {
        store.dispatch(
            NavigationAction.ShowInfoNavigationAction(
                CameraAction2.HeartRateInfoDestination
            )
        )
    }

}
