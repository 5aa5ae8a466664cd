/*
 * Maps each store state into a history UiState (selected day, its sleep data points and times,
 * daily history and refresh flag) and publishes it through a StateFlow. The mapping runs in
 * viewModelScope from construction until the view model is cleared. User actions only dispatch
 * store actions, and the screen changes once the store emits a state that maps to a different
 * UiState.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.state.CameraAction2
import app.flow.state.SleepGraphState
import app.preferences.Store
import app.redux.AppState
import app.redux.AppState2
import app.sensor.SleepTimes
import app.sensor.sleepStateDataPointsFor
import app.sensor.sleepTimesFor
import app.sleep.SleepStateDataPoint
import app.util.calendarToCalendarDate
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import history.DailyHistory
import history.Selection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Provides the UI state of the history screen and handles its actions.
 */
class HistoryViewModel(
    private val store: Store<AppState2>,
) : ViewModel() {

    /**
     * Defaults apply only until the first mapped store state arrives; data class equality decides
     * whether a new state is published.
     */
    data class UiState(
        val calendar: Calendar = Calendar.getInstance(),
        val timeStatusPicker: Selection = Selection.UNKNOWN,
        val needsRefresh: Boolean = false,
        val dailyHistory: List<DailyHistory> = listOf(),
        val sleepStateDataPoints: List<SleepStateDataPoint> = listOf(),
        val sleepTimes: SleepTimes = SleepTimes(0, 0, 0, 0),
        val appState: AppState = AppState(),
        val selectedSleepStateDataPoint: SleepStateDataPoint? = SleepStateDataPoint(0, 0),
    )

    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    /**
     * Readers get the same flow typed read-only; setState is its only writer.
     */
    val state: StateFlow<UiState> = mutableState

    /**
     * Returns the last data point whose timestamp lies within the window that ends at [calendar].
     */
    private fun findLatestDataPointInWindow(
        sleepStateDataPoints: List<SleepStateDataPoint>,
        calendar: Calendar
    ): SleepStateDataPoint? {
        val halfWindowSecs = 600 // 10 minutes back from the current time
        val currentEpochSeconds = (calendar.time.time / 1000.0).roundToInt()
        // Example: a calendar at 1_000_000_500 ms rounds to second 1_000_001, so the window is
        // 999_401..1_000_001 with both ends included.
        val windowStart = currentEpochSeconds - halfWindowSecs
        // Takes the last match in list order, not the largest timestamp, and gives null when no
        // point falls in the window.
        return sleepStateDataPoints
            .filter { it.timestamp in windowStart..currentEpochSeconds }
            .lastOrNull()
    }

    init {
        // Equal consecutive UiStates are dropped before setState, so store changes that map to the
        // same values do not republish.
        store.stateFlow
            .map { value ->
                val calendar = value.appState.historyState.selectedCalendarDay
                val timeStatusPicker = value.appState.historyState.timeStatusPicker.currentSelection
                val needsRefresh = value.sockState.smartSockHistoryState.refreshing
                val dailyHistory = value.appState.historyState.historyByDay.dailyHistory
                // A day with no data points yields an empty list instead of null, so the window
                // search and the UI always get a list.
                val sleepStateDataPoints =
                    value.sockState.smartSockHistoryState.sleepStateDataPointsFor(calendar.calendarToCalendarDate()) ?: emptyList()
                val appState = value.appState
                val sleepTimes = value.sockState.smartSockHistoryState.sleepTimesFor(calendar)
                // A null here replaces the SleepStateDataPoint(0, 0) default and leaves no point
                // selected.
                val selectedSleepStateDataPoint =
                    findLatestDataPointInWindow(sleepStateDataPoints, calendar)
                UiState(
                    calendar = calendar,
                    timeStatusPicker = timeStatusPicker,
                    needsRefresh = needsRefresh,
                    dailyHistory = dailyHistory,
                    sleepStateDataPoints = sleepStateDataPoints,
                    sleepTimes = sleepTimes,
                    appState = appState,
                    selectedSleepStateDataPoint = selectedSleepStateDataPoint,
                )
            }
            .distinctUntilChanged()
            .onEach { setState(it) }
            .launchIn(viewModelScope)
    }

    fun loadHistory() {
        store.dispatch(HistoryAction.RetrieveHistory())
        store.dispatch(HistoryAction.CreateHistory())
    }

    private fun setState(newState: UiState) {
        mutableState.value = newState
    }

    // Chain-of-responsibility handler for system back presses on the history screen.
    fun onBackPressed(): Boolean {
        // Back returns to the history screen with its graph reset to Loading, the same action as
        // onHistoryClicked; returning true consumes the press.
        store.dispatch(
            NavigationAction.ShowHistoryScreen(historyGraphState = SleepGraphState.Loading)
        )
        return true
    }

    fun onInfoClicked() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(destination = CameraAction2.HistoryInfo))
    }

    fun onCurrentTimeChanged() {
        // Sends the day last mapped from the store, or the construction-time Calendar if no store
        // state has been mapped yet.
        store.dispatch(HistoryAction.UpdateCurrentTime(state.value.calendar))
    }

    fun onRefreshSmartSock() {
        store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory )
    }

    fun onHistoryClicked() {
        store.dispatch(NavigationAction.ShowHistoryScreen(historyGraphState = SleepGraphState.Loading))
    }
}
