/*
 * Turns each app-state emission from the store into a sleep-graph UI state for the selected
 * monitoree, and lets the view move a selection across the session. onReduxUpdate picks one of
 * three paths from the monitoree's session result. A loaded session replaces the points, a failure
 * keeps the previous points, and an empty or missing result clears them and keeps only a start
 * time. When a session is in progress, placeholder minute points extend the graph up to the
 * current time. The last selection fraction is kept in a field, so later updates reselect at the
 * same relative position.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.state.CameraAction2
import app.preferences.Store
import app.redux.AppState2
import app.sensor.FeatureAvailability
import app.sensor.SelectedSessionState
import app.sensor.SockDevice2
import app.sleep.SleepStateDataPoint
import app.ui.getSockForMonitoree
import app.ui.epochSecondsToDate
import app.util.Clock
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.GlobalHorizontalSleepGraph
import com.galbelia.galbelia.ui.buildGraphSegments
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SleepGraphViewModel2(
    private val store: Store<AppState2>,
    private val dateTimeProvider: Clock
) : ViewModel() {
    private val uiState = MutableStateFlow(UiState())
    /**
     * Fraction of the session span from 0 to 1 where the selection sits; 1f takes a separate path
     * that snaps to the end of the last point.
     */
    private var percentBetweenStartAndEnd = 1f

    /**
     * The collection runs in viewModelScope, so it stops when the ViewModel is cleared.
     */
    init {
        store.stateFlow
            .onEach { onReduxUpdate(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Returns null when either bound is missing, otherwise the pair of matched point (possibly
     * null) and chosen time.
     */
    private fun selectDataPointAt(
        percentBetweenStartAndEnd: Float,
        sessionStartTime: Instant?,
        sessionEndTime: Instant?,
        sessionDataPoints: List<SleepStateDataPoint>
    ): Pair<SleepStateDataPoint?, Instant?>? {
        if (sessionStartTime == null) return null
        val startMs = sessionStartTime.toEpochMilli()
        sessionEndTime ?: return null
        val endMs = sessionEndTime.toEpochMilli()
        if (percentBetweenStartAndEnd == 1f) {
            val selectedTime = lastPointEndTime(sessionDataPoints)
            return findDataPointAt(sessionDataPoints, selectedTime) to selectedTime
        } else {
            // Linear interpolation, e.g. start 1000 s, end 1600 s, fraction 0.5 gives 1,000,000 +
            // 600,000 × 0.5 = 1,300,000 ms, i.e. 1300 s.
            val selectedTime = Instant.ofEpochMilli(startMs + ((endMs - startMs).toFloat() * percentBetweenStartAndEnd).toLong())
            return findDataPointAt(sessionDataPoints, selectedTime) to selectedTime
        }
    }

    private fun createMinutePoints(
        shouldShowSessionInProgress: Boolean,
        incompleteSessionStartTime: Instant?
    ): List<SleepStateDataPoint> {
        if (!shouldShowSessionInProgress || incompleteSessionStartTime == null) {
            return emptyList()
        }
        // Only whole elapsed minutes count: start 22:00:00 and now 22:03:30 give 3, so points at
        // 22:00, 22:01 and 22:02; a start after now gives a negative count and an empty range.
        val now = dateTimeProvider.nowInstant()
        val minutesSinceStart = ChronoUnit.MINUTES.between(incompleteSessionStartTime, now)
        // The lambda parameter shadows the outer count and is the minute index; Int.MIN_VALUE as
        // sleepState marks these points as placeholders rather than measured states.
        return (0 until minutesSinceStart).map { minutesSinceStart ->
            val dataPointTime = incompleteSessionStartTime.plus(minutesSinceStart, ChronoUnit.MINUTES)
            SleepStateDataPoint(timestamp = dataPointTime.epochSecond.toInt(), sleepState = Int.MIN_VALUE)
        }
    }

    /**
     * Each point spans 60 seconds, so the session ends one minute after the last timestamp; an
     * empty list gives null.
     */
    private fun lastPointEndTime(sessionLevelDataPoints: List<SleepStateDataPoint>) =
        sessionLevelDataPoints.lastOrNull()
            ?.let { Instant.ofEpochSecond(it.timestamp.toLong() + 60) }

    private fun findDataPointAt(
        sessionDataPoints: List<SleepStateDataPoint>,
        selectedTime: Instant?
    ): SleepStateDataPoint? {
        if (selectedTime == null || sessionDataPoints.isEmpty()) {
            return null
        }
        // Truncates to whole seconds to compare with the integer epoch-second timestamps.
        val selectedTimeInSeconds = (selectedTime.toEpochMilli() / 1000).toInt()
        // Linear scan returning the first match, so with overlapping timestamps the earlier point
        // wins.
        return sessionDataPoints.withIndex().firstOrNull { indexAndDataPoint ->
            if (indexAndDataPoint.index != sessionDataPoints.lastIndex) {
                // Non-last points match the half-open window [t, t+60); with points at 100 and
                // 160, time 130 picks the first.
                indexAndDataPoint.value.timestamp <= selectedTimeInSeconds && selectedTimeInSeconds < indexAndDataPoint.value.timestamp + 60
            } else {
                // The last point has no upper bound, so any later time (e.g. 400) still selects
                // it, while a time before the first point (e.g. 90) gives null.
                indexAndDataPoint.value.timestamp <= selectedTimeInSeconds
            }
        }?.value
    }

    private fun updateSessionStartTime(
        monitoringStartTime: Int?,
        isDreamSockMonitoring: Boolean
    ) {
        // monitoringStartTime is read as epoch seconds.
        val incompleteSessionStartTime = monitoringStartTime?.let { it.epochSecondsToDate().toInstant() }
        // Clears all graph data and leaves sessionEndTime null, so selectDataPointAt returns null
        // and setPercentBetweenStartAndEnd leaves the state unchanged until a session arrives.
        uiState.update { state ->
            state.copy(
                shouldShowSessionInProgress = isDreamSockMonitoring,
                sessionDataPointGroups = listOf(),
                sessionDataPoints = listOf(),
                sessionStartTime = incompleteSessionStartTime,
                sessionEndTime = null,
                selectedTime = null,
                selectedDataPoint = null
            )
        }

    }

    private fun onReduxUpdate(reduxState: AppState2) {
        val monitoreeId = reduxState.appState.navigationState.selectedMonitoree?.id
        // With no selected monitoree only the in-progress flag is cleared; totals and points from
        // the last monitoree stay in the state.
        if (monitoreeId == null) {
            uiState.update { state ->
                state.copy(
                    shouldShowSessionInProgress = false
                )
            }
            return
        }
        val sock = reduxState.getSockForMonitoree(monitoreeId)
        // Sleep and wakings show only when a sock exists and its syncState is not NotSupported.
        val shouldShowSleepAndWakings =
            sock != null && sock.syncState != FeatureAvailability.NotSupported
        uiState.update { state ->
            state.copy(shouldShowSleepAndWakings = shouldShowSleepAndWakings)
        }
        val selectedSessionState = reduxState.sockState.dreamSockCurrentSessionState.sleepHistoryCurrentSessionResultMap[monitoreeId]
        val selectedSockDevice = sock as? SockDevice2
        // Only a SockDevice2 with hasBaseX true counts as in progress; any other sock type or a
        // missing sock gives false.
        val shouldShowSessionInProgress = selectedSockDevice?.hasBaseX == true
        when (selectedSessionState) {
            is SelectedSessionState.SelectedSession -> updateWithSession(
                shouldShowSessionInProgress,
                selectedSessionState
            )

            is SelectedSessionState.Failure -> updateWithoutSession(shouldShowSessionInProgress)
            // Empty and a missing map entry are handled the same way, with baseX as the start
            // time.
            SelectedSessionState.Empty, null -> updateSessionStartTime(
                selectedSockDevice?.baseX,
                shouldShowSessionInProgress
            )
        }
    }

    private fun updateWithSession(
        isDreamSockMonitoring: Boolean,
        session: SelectedSessionState.SelectedSession
    ) {
        val summary = session.sleepSessionDataPoint
        // Total sleep counts light and deep minutes only; awake minutes are reported separately.
        val totalSleepMinutes = summary.lightSleepMinutes + summary.deepSleepMinutes
        val totalWakings = summary.wakingsCount
        val totalAwakeMinutes = summary.awakeMinutes
        val totalLightMinutes = summary.lightSleepMinutes
        val totalDeepMinutes = summary.deepSleepMinutes
        // Placeholders start where the last real point ends, so the graph runs on to now; an empty
        // session gives a null start and no placeholders.
        val incompleteSessionDataPoints = createMinutePoints(
            isDreamSockMonitoring,
            lastPointEndTime(session.sleepStateDataPoints)
        )
        val sessionDataPoints = session.sleepStateDataPoints + incompleteSessionDataPoints
        val sessionDataPointGroups = sessionDataPoints.buildGraphSegments()
        val newSessionStartTime = firstPointTime(sessionDataPoints)
        val newSessionEndTime = lastPointEndTime(sessionDataPoints)

        // Selection is recomputed from the stored fraction inside the update, so it follows the
        // new bounds.
        uiState.update { state ->
            val selectedTimeAndDataPoint = selectDataPointAt(
                percentBetweenStartAndEnd,
                newSessionStartTime,
                newSessionEndTime,
                sessionDataPoints
            )
            state.copy(
                shouldShowSessionInProgress = isDreamSockMonitoring,
                totalSleepMinutes = totalSleepMinutes,
                totalWakings = totalWakings,
                totalAwakeMinutes = totalAwakeMinutes,
                totalLightMinutes = totalLightMinutes,
                totalDeepMinutes = totalDeepMinutes,
                sessionDataPointGroups = sessionDataPointGroups,
                sessionDataPoints = sessionDataPoints,
                sessionStartTime = newSessionStartTime,
                sessionEndTime = newSessionEndTime,
                selectedTime = selectedTimeAndDataPoint?.second,
                selectedDataPoint = selectedTimeAndDataPoint?.first,
            )
        }
    }

    /**
     * Totals and selection are left as they were; only the point list grows.
     */
    private fun updateWithoutSession(isDreamSockMonitoring: Boolean) {
        // Because placeholders start at the end of the current list, placeholders added by earlier
        // calls are kept and only minutes elapsed since then are appended.
        uiState.update { state ->
            val incompleteSessionDataPoints = createMinutePoints(
                isDreamSockMonitoring,
                lastPointEndTime(state.sessionDataPoints)
            )
            val sessionDataPoints = state.sessionDataPoints + incompleteSessionDataPoints
            state.copy(
                shouldShowSessionInProgress = isDreamSockMonitoring,
                sessionDataPointGroups = sessionDataPoints.buildGraphSegments(),
                sessionDataPoints = sessionDataPoints,
                sessionStartTime = firstPointTime(sessionDataPoints),
                sessionEndTime = lastPointEndTime(sessionDataPoints)
            )
        }
    }

    private fun firstPointTime(sessionLevelDataPoints: List<SleepStateDataPoint>) =
        sessionLevelDataPoints.firstOrNull()?.let { Instant.ofEpochSecond(it.timestamp.toLong()) }

    /**
     * The fraction is stored before the update so later session updates reuse it even when this
     * call finds no bounds.
     */
    fun setPercentBetweenStartAndEnd(percentBetweenStartAndEnd: Float) {
        this.percentBetweenStartAndEnd = percentBetweenStartAndEnd
        uiState.update { state ->
            val selectedTimeAndDataPoint = selectDataPointAt(
                percentBetweenStartAndEnd = percentBetweenStartAndEnd,
                sessionStartTime = state.sessionStartTime,
                sessionEndTime = state.sessionEndTime,
                sessionDataPoints = state.sessionDataPoints
            ) ?: return@update state
            state.copy(
                selectedTime = selectedTimeAndDataPoint.second,
                selectedDataPoint = selectedTimeAndDataPoint.first,
            )
        }
    }

    /**
     * Exposes the mutable flow under the read-only StateFlow type.
     */
    fun getUiState(): StateFlow<UiState> {
        return uiState
    }

    fun showInfo() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.SleepInfo))
    }

    /**
     * Defaults describe the state before any store emission: nothing shown, zero totals, no bounds
     * and no selection.
     */
    data class UiState(
        val shouldShowSessionInProgress: Boolean = false,
        val shouldShowSleepAndWakings: Boolean = false,
        val totalSleepMinutes: Int = 0,
        val totalWakings: Int? = null,
        val totalAwakeMinutes: Int = 0,
        val totalLightMinutes: Int = 0,
        val totalDeepMinutes: Int = 0,
        val sessionDataPointGroups: List<GlobalHorizontalSleepGraph.DataPoint> = listOf(),
        val sessionDataPoints: List<SleepStateDataPoint> = listOf(),
        val selectedTime: Instant? = null,
        val selectedDataPoint: SleepStateDataPoint? = null,
        val sessionStartTime: Instant? = null,
        val sessionEndTime: Instant? = null
    )

    companion object
}
