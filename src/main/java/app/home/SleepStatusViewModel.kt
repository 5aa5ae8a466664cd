/*
 * Turns the shared app store's state into one sleep-status card state for the selected monitoree
 * and exposes it as a StateFlow. Each store emission goes through mapToUiState, which picks an
 * idle, not-monitoring or monitoring state by a fixed order of checks. For a loaded dream sock, it
 * hands off to buildUiState, which picks the icon, alert flag and texts from the evaluated
 * SleepStatus. onConnected and onDisconnected record the link state in a private field and push a
 * recomputed state at once, so both the store stream and the connection callbacks feed the same
 * mapping and the same flow.
 */
package app.home

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.account.SleepStatus
import app.account.SockStatusEvaluator
import app.account.StringResource
import app.flow.state.PictureInPictureState
import app.preferences.Store
import app.redux.AppState2
import app.sensor.DreamSockCurrentSessionState
import app.sensor.SelectedSessionState
import app.sensor.SockDevice2
import app.sensor.isAwake
import app.ui.getCapabilityState
import app.ui.getSockForMonitoree
import app.util.Clock
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SleepStatusViewModel(
    private val store: Store<AppState2>,
    private val dateTimeProvider: Clock,
    private val monitoreeStatusProvider: SockStatusEvaluator
) : ViewModel() {

    /**
     * Starts as IdleState, so collectors see a hidden card before the store first emits.
     * buildUiState also reads it back to keep the current state for comfort and room statuses.
     */
    private val mutableState = MutableStateFlow<SleepStatusUiState>(SleepStatusUiState.IdleState)
    val uiState: StateFlow<SleepStatusUiState> = mutableState

    /**
     * Stays Unknown until a callback runs. mapToUiState treats Unknown the same as Connected, so
     * only an explicit onDisconnected turns monitoring off.
     */
    private var connectionState = ConnectionState.Unknown

    init {
        // The collection is tied to viewModelScope, so it ends when the view model is cleared.
        // States are objects or data classes compared by value, so distinctUntilChanged drops
        // store updates that would show the same card.
        store.stateFlow
            .map { mapToUiState(it) }
            .distinctUntilChanged()
            .onEach(::newState)
            .launchIn(viewModelScope)

    }

    /**
     * Yields the sock only when it is a SockDevice2 whose capabilities report isDream. A null id,
     * another device type or null capabilities all give null, which mapToUiState turns into
     * NotMonitoring.
     */
    private fun findMonitoreeSock(state: AppState2, monitoreeId: String?): SockDevice2? {
        if (monitoreeId == null) {
            return null
        }

        val sock = state.getSockForMonitoree(monitoreeId)
        val selectedSock = sock as? SockDevice2
        val hasExpectedCapabilities = selectedSock?.capabilities?.isDream == true

        return if (hasExpectedCapabilities) selectedSock else null
    }

    private fun buildUiState(
        monitoreeId: String,
        monitoreeName: String,
        selectedSock: SockDevice2,
        sessionState: DreamSockCurrentSessionState,
    ): SleepStatusUiState {
        val monitoreeStatus = monitoreeStatusProvider.statusOf(selectedSock, true)

        val currentEpochSeconds = dateTimeProvider.currentEpochSeconds()
        val sleepStartTimeEpochSeconds = selectedSock.baseX ?: 0
        // Clamped so a start time later than now shows 0h 0m instead of a negative length. For
        // example, now 10_000 and start 2_500 give 7_500 s, then hours 2 and minutes (7_500 -
        // 7_200) / 60 = 5.
        val sleepLengthInSeconds = (currentEpochSeconds - sleepStartTimeEpochSeconds).coerceAtLeast(0)
        val hours = sleepLengthInSeconds / 3_600
        val minutes = (sleepLengthInSeconds - hours * 3_600) / 60

        // The session-length text built from hours and minutes is used by the sleep, awake and
        // sock-issue branches; the heart and oxygen alerts replace it with a prompt to check the
        // monitoree.
        return when(monitoreeStatus) {
            SleepStatus.LIGHT_SLEEP,
            SleepStatus.DEEP_SLEEP,
            SleepStatus.WIGGLING,
            SleepStatus.RECEIVING_READINGS,
            SleepStatus.NORMAL,
            SleepStatus.UNKNOWN ->
                SleepStatusUiState.Monitoring(
                    SleepStatusIcon.NoIcon,
                    monitoreeStatus,
                    false,
                    when(monitoreeStatus) {
                        // Only light and deep sleep name the monitoree in the title; the other
                        // four statuses in this group share the evaluating text.
                        SleepStatus.LIGHT_SLEEP -> StringResource(R.string.global_app_sleep_status_light, listOf(monitoreeName))
                        SleepStatus.DEEP_SLEEP -> StringResource(R.string.global_app_sleep_status_deep, listOf(monitoreeName))
                        else -> StringResource(R.string.global_app_sleep_status_evaluating)
                    },
                    StringResource(R.string.global_app_sleep_session_length, listOf(hours, minutes))
                )

            SleepStatus.AWAKE -> {
                // The title depends on how many awake points close the current session. Fewer than
                // 2 gives the plain awake text; 2 or more gives the awoke text with the name and
                // that count. For example, points asleep, awake, awake give 2.
                val awakeCount = countRecentSleepSessions(sessionState, monitoreeId)
                if (awakeCount < 2) {
                    SleepStatusUiState.Monitoring(
                        SleepStatusIcon.NoIcon,
                        monitoreeStatus,
                        false,
                        StringResource(R.string.global_app_sleep_status_awake, listOf(monitoreeName)),
                        StringResource(R.string.global_app_sleep_session_length, listOf(hours, minutes))
                    )
                } else {
                    SleepStatusUiState.Monitoring(
                        SleepStatusIcon.NoIcon,
                        monitoreeStatus,
                        false,
                        StringResource(R.string.global_app_sleep_status_awoke, listOf(monitoreeName, awakeCount)),
                        StringResource(R.string.global_app_sleep_session_length, listOf(hours, minutes))
                    )
                }
            }

            // The pulse and oxygen alert branches are the only ones that set the alert triangle
            // and pass true for showSleepStatusIcon.
            SleepStatus.HIGH_HEART_RATE ->
                SleepStatusUiState.Monitoring(
                    SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
                    monitoreeStatus,
                    true,
                    StringResource(R.string.global_app_sleep_status_high_pulse_rate),
                    StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName))
                )

            SleepStatus.LOW_HEART_RATE ->
                SleepStatusUiState.Monitoring(
                    SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
                    monitoreeStatus,
                    true,
                    StringResource(R.string.global_app_sleep_status_low_pulse_rate),
                    StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName))
                )

            SleepStatus.LOW_OXYGEN ->
                SleepStatusUiState.Monitoring(
                    SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
                    monitoreeStatus,
                    true,
                    StringResource(R.string.global_app_sleep_status_low_oxygen),
                    StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName))
                )

            SleepStatus.HIGH_HEART_LOW_OXYGEN ->
                SleepStatusUiState.Monitoring(
                    SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
                    monitoreeStatus,
                    true,
                    StringResource(R.string.global_app_sleep_status_high_pulse_rate_low_oxygen),
                    StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName))
                )

            SleepStatus.LOW_HEART_LOW_OXYGEN ->
                SleepStatusUiState.Monitoring(
                    SleepStatusIcon.Resource(R.drawable.ic_global_alert_triangle),
                    monitoreeStatus,
                    true,
                    StringResource(R.string.global_app_sleep_status_low_pulse_rate_low_oxygen),
                    StringResource(R.string.global_app_check_monitoree, listOf(monitoreeName))
                )

            SleepStatus.SOCK_PLACEMENT_ISSUE ->
                SleepStatusUiState.Monitoring(
                    SleepStatusIcon.NoIcon,
                    monitoreeStatus,
                    false,
                    StringResource(R.string.global_app_sleep_status_sock_placement_issue),
                    StringResource(R.string.global_app_sleep_session_length, listOf(hours, minutes))
                )

            SleepStatus.SOCK_CONNECTION_ISSUE ->
                SleepStatusUiState.Monitoring(
                    SleepStatusIcon.NoIcon,
                    monitoreeStatus,
                    false,
                    StringResource(R.string.global_app_sleep_status_sock_connection_lost),
                    StringResource(R.string.global_app_sleep_session_length, listOf(hours, minutes))
                )

            // Shows the not-monitoring card even though the sock passed every check in
            // mapToUiState.
            SleepStatus.DEFAULT -> SleepStatusUiState.NotMonitoring(monitoreeName)

            // Returns whatever the flow holds right now, so these statuses leave the card
            // unchanged. At startup that is IdleState.
            SleepStatus.UNCOMFORTABLE,
            SleepStatus.ROOM_COLD,
            SleepStatus.ROOM_HOT,
            SleepStatus.ROOM_HUMID,
            SleepStatus.ROOM_DRY,
            SleepStatus.ROOM_COMFORTABLE -> mutableState.value
        }
    }

    // Counts the consecutive awake data points at the end of the selected session
    private fun countRecentSleepSessions(sessionState: DreamSockCurrentSessionState, monitoreeId: String): Int {
        // A missing entry for the monitoree, or a state other than SelectedSession, yields an
        // empty list and a count of 0.
        val selectedSession = sessionState

            .sleepHistoryCurrentSessionResultMap[monitoreeId] as? SelectedSessionState.SelectedSession
        val reversedDataPoints = selectedSession?.sleepStateDataPoints?.reversed() ?: emptyList()
        var count = 0
        val iterator = reversedDataPoints.iterator()
        // The loop stops at the first point, from the newest backwards, that is not awake. For
        // example, reversed points awake, awake, deep stop on the third and return 2.
        while (iterator.hasNext() && iterator.next().sleepState.isAwake()) {
            count++
        }
        return count
    }

    /**
     * Writes straight to the state flow from a snapshot of store.state instead of waiting for the
     * next store emission, so a change in connection shows at once.
     */
    fun onConnected() {
        connectionState = ConnectionState.Connected

        newState(mapToUiState(store.state))
    }

    /**
     * Any later store emission is also mapped with Disconnected, so the card stays NotMonitoring
     * until onConnected runs.
     */
    fun onDisconnected() {
        connectionState = ConnectionState.Disconnected

        newState(mapToUiState(store.state))
    }


    private fun mapToUiState(state: AppState2): SleepStatusUiState {
        val monitoree = state.appState.navigationState.selectedMonitoree

        val monitoreeId = monitoree?.id
        // An empty name is used only where a name is needed. With no monitoree, the first check
        // below returns IdleState anyway.
        val monitoreeName = monitoree?.firstName ?: ""

        val selectedSock = findMonitoreeSock(state, monitoreeId)

        val capabilityStatus = state.core.deviceCapabilitiesState.getCapabilityState(
            selectedSock?.dsn
        )
        val sessionResults = state.sockState.dreamSockCurrentSessionState
        val isConnected = connectionState != ConnectionState.Disconnected

        // The order is significant. Cases that hide the card (no monitoree, picture-in-picture)
        // come before sock checks, and the capability check needs the sock lookup first. Only a
        // sock that is connected, has baseX and is loaded reaches buildUiState.
        val newUiState: SleepStatusUiState = when {
            monitoreeId == null -> SleepStatusUiState.IdleState
            state.appState.navigationState.pictureInPictureState == PictureInPictureState.PictureInPicture ||
                    state.appState.navigationState.pictureInPictureState == PictureInPictureState.BeginPictureInPicture -> SleepStatusUiState.IdleState
            selectedSock == null -> SleepStatusUiState.NotMonitoring(monitoreeName)
            // NotCapable hides the card (IdleState) instead of showing the not-monitoring text.
            capabilityStatus == FeatureStatus.NotCapable -> SleepStatusUiState.IdleState
            !isConnected -> SleepStatusUiState.NotMonitoring(monitoreeName)
            !selectedSock.hasBaseX -> SleepStatusUiState.NotMonitoring(monitoreeName)
            !selectedSock.isLoaded() -> SleepStatusUiState.NotMonitoring(monitoreeName)
            else -> buildUiState(monitoreeId, monitoreeName, selectedSock, sessionResults)
        }

        return newUiState
    }

    /**
     * The previous value is discarded; the new state replaces it whole.
     */
    private fun newState(newState: SleepStatusUiState) {
        mutableState.update { oldState ->
            newState
        }
    }

    /**
     * Sealed, so a `when` over these three states needs no else. isVisible is false only for
     * IdleState.
     */
    sealed class SleepStatusUiState {
        abstract val sleepStatusIcon: SleepStatusIcon
        abstract val monitoreeStatus: SleepStatus
        abstract val isVisible: Boolean

        object IdleState : SleepStatusUiState() {
            override val sleepStatusIcon: SleepStatusIcon = SleepStatusIcon.NoIcon
            override val monitoreeStatus: SleepStatus = SleepStatus.DEFAULT
            override val isVisible = false
        }

        /**
         * Carries only the name, so two NotMonitoring states for the same name are equal and
         * distinctUntilChanged filters the repeat.
         */
        data class NotMonitoring(
            val monitoreeName: String
        ) : SleepStatusUiState() {
            override val sleepStatusIcon: SleepStatusIcon = SleepStatusIcon.NoIcon
            override val monitoreeStatus: SleepStatus = SleepStatus.DEFAULT
            override val isVisible = true
            private val showIcon = true

        }

        /**
         * Both texts are StringResource values with their format arguments, which the UI resolves.
         * Every field takes part in equality, so a change in hours or minutes emits a new state.
         */
        data class Monitoring(
            override val sleepStatusIcon: SleepStatusIcon,
            override val monitoreeStatus: SleepStatus,
            val showSleepStatusIcon: Boolean,
            val titleTextResource: StringResource,
            val detailsTextResource: StringResource
        ) : SleepStatusUiState() {
            override val isVisible = true
            private val isSleepStatusEnabled = true
            private val isShowGlance = true
        }
    }

    /**
     * The private constructor limits subclasses to the two nested here: a drawable resource id or
     * no icon.
     */
    abstract class SleepStatusIcon private constructor() {
        data class Resource(
            @DrawableRes val resourceId: Int
        ) : SleepStatusIcon()

        object NoIcon : SleepStatusIcon()

    }

    /**
     * Only the Disconnected value changes the mapping; Connected and Unknown behave the same.
     */
    private enum class ConnectionState {
        Connected,
        Disconnected,
        Unknown
    }

    companion object
}
