/*
 * Generates a synthetic sleep session with one data point per minute, covering the 5.5 hours
 * before the clock's current instant. It publishes the session through a state flow for the
 * horizontal sleep graph, along with per-stage minute totals and graph segments. Construction
 * loads the session once. After that, setPercentBetween maps a scrub position to a time and to the
 * data point covering that time. Every state change goes through a compare-and-set retry loop on
 * the single MutableStateFlow.
 */
package app.home

import androidx.lifecycle.ViewModel
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SleepState
import app.sensor.SleepTimes
import app.sleep.SleepStateDataPoint
import app.util.Clock
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.GlobalHorizontalSleepGraph
import com.galbelia.galbelia.ui.buildGraphSegments
import com.galbelia.galbelia.ui.toSleepStage
import com.galbelia.galbelia.ui.SleepState as Stage
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Builds a generated sleep session and exposes it for the horizontal sleep graph
class SleepGraphViewModel(
    private val store: Store<AppState2>,
    private val dateTimeProvider: Clock
) : ViewModel() {

    /**
     * The defaults describe an empty session; the init block replaces them before the constructor
     * returns.
     */
    data class UiState(
        val babyName: String = "",
        val wakingsCount: Int = 0,
        val sleepData: List<GlobalHorizontalSleepGraph.DataPoint> = emptyList(),
        val sessionDataPoints: List<SleepStateDataPoint> = emptyList(),
        val sleepTimes: SleepTimes = SleepTimes(
            wakingsLengthMins = 0,
            lightSleepMins = 0,
            deepSleepMins = 0,
            totalDataPoints = 0
        ),
        val totalMinutes: Int = 0,
        val selectedTime: Instant? = null,
        val selectedDataPoint: SleepStateDataPoint? = null,
        val sessionStartTime: Instant? = null,
        val sessionEndTime: Instant? = null
    )

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState
    /**
     * Starts at 1.0, which is the end of the session, and is read only inside setPercentBetween.
     */
    private var percentBetween: Float = 1.0f

    init {
        loadSleepData()
    }

    private fun loadSleepData() {
        val monitoree = store.state.appState.navigationState.selectedMonitoree
        // With no selected monitoree the name stays empty rather than null.
        val babyName = monitoree?.firstName ?: ""

        val currentTime = dateTimeProvider.nowInstant()
        val sessionStartTime = currentTime.minus(5, java.time.temporal.ChronoUnit.HOURS)
            .minus(30, java.time.temporal.ChronoUnit.MINUTES) // Sleep session started 5.5 hours ago
        val sessionEndTime = currentTime

        val rawDataPoints = generateSleepPoints(sessionStartTime, sessionEndTime)
        
        // There is exactly one point per minute, so these point counts are also minute counts.
        val awakePoints = rawDataPoints.count { it.toSleepStage() == Stage.AWAKE }
        val lightSleepPoints = rawDataPoints.count { it.toSleepStage() == Stage.LIGHT }
        val deepSleepPoints = rawDataPoints.count { it.toSleepStage() == Stage.DEEP }
        
        val sleepTimes = SleepTimes(
            wakingsLengthMins = awakePoints,
            lightSleepMins = lightSleepPoints,
            deepSleepMins = deepSleepPoints,
            totalDataPoints = rawDataPoints.size
        )

        // Awake minutes and points of any other stage are left out of this total.
        val totalMinutes = sleepTimes.lightSleepMins + sleepTimes.deepSleepMins

        val firstNonAwakeStart = firstStartTime(rawDataPoints)
        val lastEndTime = lastEndTime(rawDataPoints)

        // Replaces the whole state, so any earlier selectedTime or selectedDataPoint is cleared.
        updateState {
            UiState(
                babyName = babyName,
                wakingsCount = 1,
                sleepData = rawDataPoints.buildGraphSegments(),
                sessionDataPoints = rawDataPoints,
                sleepTimes = sleepTimes,
                totalMinutes = totalMinutes,
                sessionStartTime = firstNonAwakeStart,
                sessionEndTime = lastEndTime
            )
        }
    }

    /**
     * Splits the minutes as 35% light, then 30% deep, then 15% awake, and fills the rest with
     * Int.MIN_VALUE. For 330 minutes, the float products truncate to 115, 99 and 49. Minutes 0–114
     * are light, 115–213 are deep, 214–262 are awake, and 263–329 are Int.MIN_VALUE.
     */
    private fun generateSleepPoints(startTime: Instant, endTime: Instant): List<SleepStateDataPoint> {
        val totalMinutes = java.time.temporal.ChronoUnit.MINUTES.between(startTime, endTime)
        val lightSleepEnd = (totalMinutes * 0.35f).toInt()
        val deepSleepEnd = (totalMinutes * 0.30f).toInt()
        val awakeStart = (totalMinutes * 0.15f).toInt()
        
        // The range excludes totalMinutes, so the last point starts one minute before endTime.
        return (0 until totalMinutes).map { minute ->
            val epochSecond = startTime.plus(minute, java.time.temporal.ChronoUnit.MINUTES).epochSecond.toInt()
            val sleepState = when {
                minute < lightSleepEnd -> SleepState.LIGHT_SLEEP_06.sleepStateInt
                minute < lightSleepEnd + deepSleepEnd -> SleepState.DEEP_SLEEP_11.sleepStateInt
                minute < lightSleepEnd + deepSleepEnd + awakeStart -> SleepState.AWAKE_01.sleepStateInt
                else -> Int.MIN_VALUE
            }
            SleepStateDataPoint(timestamp = epochSecond, sleepState = sleepState)
        }
    }

    /**
     * If another writer changes the value between the read and the set, the loop recomputes from
     * the fresh value. The update lambda may therefore run more than once and should have no side
     * effects.
     */
    private fun updateState(update: (UiState) -> UiState) {
        while (true) {
            val currentState = mutableState.value
            val updatedState = update(currentState)
            if (mutableState.compareAndSet(currentState, updatedState)) break
        }
    }

    /**
     * This is the first point's timestamp, or null for an empty list.
     */
    private fun firstStartTime(dataPoints: List<SleepStateDataPoint>): Instant? {
        return dataPoints.firstOrNull()?.timestamp?.let{ Instant.ofEpochSecond(it.toLong()) }
    }

    private fun lastEndTime(dataPoints: List<SleepStateDataPoint>): Instant? {
        return dataPoints.lastOrNull()?.timestamp?.let { Instant.ofEpochSecond(it.toLong() + 60) } // Add 60 seconds (1 minute) for the duration of the last point
    }

    /**
     * The percent is kept before the loop so that each retry uses the same value.
     */
    fun setPercentBetween(percent: Float) {
        percentBetween = percent
        while (true) {
            val currentState = mutableState.value
            val pt = pointAtPercent(
                percentBetween,
                currentState.sessionStartTime,
                currentState.sessionEndTime,
                currentState.sessionDataPoints
            )
            // When no point can be resolved, the current state is written back unchanged.
            val updated = if (pt != null) currentState.copy(selectedTime = pt.second, selectedDataPoint = pt.first) else currentState
            if (mutableState.compareAndSet(currentState, updated)) break
        }
    }

    fun showFullScreen(): Boolean {
        // The page is an info page: closing it hides the info page.
        store.dispatch(NavigationAction.HideInfoNavigationAction)
        return true
    }

    private fun pointAtPercent(
        percent: Float,
        sessionStartTime: Instant?,
        sessionEndTime: Instant?,
        sessionDataPoints: List<SleepStateDataPoint>
    ): Pair<SleepStateDataPoint?, Instant?>? {
        // Before the session times are set, this returns null, and setPercentBetween then leaves
        // the state untouched.
        val startMs = sessionStartTime?.toEpochMilli() ?: return null
        val endMs = sessionEndTime?.toEpochMilli() ?: return null

        // When percentBetween == 1, pick the end of the last data point
        return if (percent == 1.0f) {
            val lastTime = lastEndTime(sessionDataPoints)
            val point = findPointAtTime(sessionDataPoints, lastTime)
            Pair(point, lastTime)
        } else {
            // Interpolates linearly between start and end. For example, 0.5 on a 330-minute
            // session gives start plus 165 minutes, which falls on the deep-sleep point at index
            // 165.
            val selectedMs = startMs + ((endMs - startMs) * percent).toLong()
            val selectedTime = Instant.ofEpochMilli(selectedMs)
            val point = findPointAtTime(sessionDataPoints, selectedTime)
            Pair(point, selectedTime)
        }
    }

    private fun findPointAtTime(
        dataPoints: List<SleepStateDataPoint>,
        selectedTime: Instant?
    ): SleepStateDataPoint? {
        if (selectedTime == null || dataPoints.isEmpty()) return null
        // Milliseconds are truncated, so any instant within a second matches that second.
        val selectedSeconds = (selectedTime.toEpochMilli() / 1000).toInt()
        dataPoints.forEachIndexed { index, point ->
            val start = point.timestamp
            // For the last point, end equals start, so it is matched by the open-ended check below
            // instead.
            val end = if (index == dataPoints.lastIndex) start else start + 60 // assume 1-min segments until last element
            // If it's the last element, include its start; otherwise match interval [start, end)
            if (index == dataPoints.lastIndex) {
                // Any time at or after the last start resolves to the last point. This includes
                // lastEndTime, which is used when percent is 1.0.
                if (selectedSeconds >= start) return point
            } else {
                // Points are scanned in list order, and the first interval containing the time
                // wins.
                if (selectedSeconds in start until end) return point
            }
        }
        // This is reached only for times earlier than the first point's start.
        return null
    }

    companion object
}
