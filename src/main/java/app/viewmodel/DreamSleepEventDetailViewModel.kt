/*
 * Builds the detail view of one sleep event from the app store. loadEvent sets the event, and
 * every later store change or cursor move rebuilds the whole UiContent through contentFor.
 * contentFor bounds the event's span and gathers that child's per-day vitals and sleep-state
 * histories for each calendar day the span touches. It keeps only readings inside the span and
 * derives averages, sleep-state counts and the readings at the cursor. The event and the selected
 * time are the only state kept between rebuilds; until an event is loaded the screen stays in
 * Loading and store changes are ignored.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.LocaleInfo
import app.flow.state.SleepGraphState
import app.preferences.Store
import app.redux.AppState2
import app.sensor.DateAndValueToPlot
import app.sensor.SleepTimes
import app.sensor.SmartSockHistoryState
import app.sensor.isAwake
import app.sensor.isDeepSleep
import app.sensor.isLightSleep
import app.sleep.SleepEvent
import app.sleep.SleepStateDataPoint
import app.sleep.endTimeAsDate
import app.sleep.startTimeAsDate
import app.util.Clock
import app.util.dateToCalendarDate
import app.util.formatLocalizedTime
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import history.SleepHistoryResult
import history.VitalHistoryResult
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The sleep event detail: one routine sleep event (a child's session) with the sock's readings in
 * its span, read from the history the other history screens use (sockState.smartSockHistoryState,
 * keyed by the event's child), and the reading at the selected time.
 */
class DreamSleepEventDetailViewModel(
    private val store: Store<AppState2>,
    private val localeInfo: LocaleInfo,
    private val clock: Clock,
) : ViewModel() {

    /**
     * The series the graphs plot, each already limited to the event's span; an average is null
     * when its series is empty.
     */
    data class GraphData(
        val heartRateData: List<DateAndValueToPlot> = emptyList(),
        val oxygenData: List<DateAndValueToPlot> = emptyList(),
        val movementData: List<DateAndValueToPlot> = emptyList(),
        val noiseData: List<DateAndValueToPlot> = emptyList(),
        val roomTempData: List<DateAndValueToPlot> = emptyList(),
        val humidityData: List<DateAndValueToPlot> = emptyList(),
        val heartRateAverage: Int? = null,
        val oxygenAverage: Int? = null,
    )

    /**
     * Everything the screen binds to, rebuilt whole on each change; the defaults (epoch dates,
     * empty series, false flags) are what Loading shows before an event arrives.
     */
    data class UiContent(
        val eventId: String? = null,
        val startTime: Date = Date(0),
        val endTime: Date = Date(0),
        val isOngoing: Boolean = false,
        val notes: String = "",
        val startDate: Date? = null,
        val endDate: Date? = null,
        val currentDate: Date? = null,
        val startLabel: String = "",
        val endLabel: String = "",
        val startMillis: Long = 0,
        val endMillis: Long = 0,
        val graphData: GraphData = GraphData(),
        val sleepStateDataPoints: List<SleepStateDataPoint> = emptyList(),
        val sleepStateDataPoint: SleepStateDataPoint? = null,
        val heartRatePoint: DateAndValueToPlot? = null,
        val oxygenPoint: DateAndValueToPlot? = null,
        val movementPoint: DateAndValueToPlot? = null,
        val noisePoint: DateAndValueToPlot? = null,
        val roomTempPoint: DateAndValueToPlot? = null,
        val humidityPoint: DateAndValueToPlot? = null,
        val hasSleepData: Boolean = false,
        val hasSleepStates: Boolean = false,
        val hasSleepStateGraph: Boolean = false,
        val hasHeartRateData: Boolean = false,
        val hasMovementData: Boolean = false,
        val hasNoiseData: Boolean = false,
        val hasRoomTempData: Boolean = false,
        val hasHumidityData: Boolean = false,
        val hasHeartRateQuality: Boolean = false,
        val hasOxygenQuality: Boolean = false,
        val hasHeartRate: Boolean = false,
        val hasOxygen: Boolean = false,
        val hasHeartRateGraph: Boolean = false,
        val hasOxygenGraph: Boolean = false,
        val hasHeartRateAverage: Boolean = false,
        val hasOxygenAverage: Boolean = false,
        val showHeartRateTooltip: Boolean = false,
        val sleepQuality: Float? = null,
        val currentSession: Boolean = false,
        val sleepTimes: SleepTimes = SleepTimes(0, 0, 0, 0),
    )

    sealed class UiState {
        // Both states carry content, so the view can read it without checking which state it has.
        abstract val content: UiContent

        data class Loading(override val content: UiContent = UiContent()) : UiState()
        data class Loaded(override val content: UiContent) : UiState()
    }

    /**
     * Starts in Loading with default content and moves to Loaded on the first loadEvent with a
     * non-null event; nothing here sets it back to Loading.
     */
    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading())
    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * Null until loadEvent gets an event; while it is null, store changes and date selections
     * produce no new state.
     */
    private var event: SleepEvent? = null
    /**
     * The cursor time; null means the event's end, and any value is clamped into the span when
     * content is built.
     */
    private var selectedDate: Date? = null

    init {
        // Readings that arrive while the screen is open (the day's history loading) are shown.
        store.stateFlow.onEach { state -> event?.let { mutableUiState.value = UiState.Loaded(contentFor(it, state)) } }
            .launchIn(viewModelScope)
    }

    /** Shows the event (null leaves the screen loading); the cursor starts at its end. */
    fun loadEvent(sleepEvent: SleepEvent?) {
        // A null event returns here, keeping the previous event and cursor as they were.
        event = sleepEvent ?: return
        // A new event starts with the cursor at its end rather than at a time picked for the
        // previous one.
        selectedDate = null
        mutableUiState.value = UiState.Loaded(contentFor(sleepEvent, store.state))
    }

    /** The routine builder's edited version of the event replaces the one shown. */
    fun editEvent(sleepEvent: SleepEvent) = loadEvent(sleepEvent)

    fun onDateSelected(date: Date) {
        // A selection made before any event is loaded is dropped, not kept for later.
        val shown = event ?: return
        selectedDate = date
        // Rebuilds from the current store state, so the points at the new cursor come from the
        // latest history.
        mutableUiState.value = UiState.Loaded(contentFor(shown, store.state))
    }

    /**
     * The Edit button: the routine builder's sheet edits the event shown (its edited version comes
     * back through editEvent).
     */
    fun onClose() {
        // Nothing is dispatched when no event has been loaded.
        event?.let { store.dispatch(NavigationAction.ShowRoutineBuilderEditSleepEventBottomSheet(it)) }
    }

    /** Back returns to the History tab's page. */
    fun handleBackPress(): Boolean {
        store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Loading))
        // True tells the caller the back press was handled.
        return true
    }

    fun onOxygenTooltipClick() = showTooltip(R.drawable.ic_dream_details_oxygen, R.string.oxygen, R.string.sleep_quality_indicators_tooltip_heart_rate_and_o2_text)

    fun onHeartRateTooltipClick() = showTooltip(R.drawable.ic_dream_details_heart_rate, R.string.heart_rate, R.string.sleep_quality_indicators_tooltip_heart_rate_text)

    fun onSleepQualityTooltipClick() = showTooltip(R.drawable.ic_sleep_state, R.string.sleep_state, R.string.sleep_quality_indicators_tooltip_heart_rate_and_o2_text)

    /**
     * Tooltips are shown by the History screen, which is passed the icon, label and description
     * resources.
     */
    private fun showTooltip(icon: Int, label: Int, description: Int) {
        store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.ScrubbableGraphTooltipInfo(icon, label, description)))
    }

    /**
     * Builds the content from scratch on every call; it reads selectedDate but never changes it.
     */
    private fun contentFor(sleepEvent: SleepEvent, state: AppState2): UiContent {
        val start = sleepEvent.startTimeAsDate
        val ongoing = sleepEvent.endTimeAsDate == null
        // An ongoing event runs up to the clock's now, so each rebuild from a store change extends
        // its span.
        val end = sleepEvent.endTimeAsDate ?: clock.nowDate()
        // Clamps the cursor into the span: for 21:00–23:00, a cursor at 20:30 becomes 21:00, one
        // at 23:30 becomes 23:00, and no cursor gives 23:00.
        val current = (selectedDate ?: end).let { if (it.before(start)) start else if (it.after(end)) end else it }
        val history = state.sockState.smartSockHistoryState
        val vitals = history.vitalsOf(sleepEvent.profileId, start, end)
        // Reading times are in seconds and the span bounds in milliseconds, hence the
        // multiplication; both ends are inclusive.
        fun List<DateAndValueToPlot>.inSpan() = filter { it.timeWindowStartTime * 1000L in start.time..end.time }
        val heartRate = vitals.flatMap { it.heartRate }.inSpan()
        val oxygen = vitals.flatMap { it.oxygenLevel }.inSpan()
        val movement = vitals.flatMap { it.movement }.inSpan()
        // The sleep history wins; only when it has no points at all for the span's days are the
        // sleep states carried in the vitals used, and either source is then limited to the span.
        val sleepStates = history.sleepStatesOf(sleepEvent.profileId, start, end)
            .ifEmpty { vitals.flatMap { it.sleepState } }
            .filter { it.timestamp * 1000L in start.time..end.time }
        val flags = state.sockState.featureFlagState
        val hasReadings = heartRate.isNotEmpty() || oxygen.isNotEmpty() || movement.isNotEmpty() || sleepStates.isNotEmpty()
        val states = sleepStates.map { it.sleepState }
        // Light and deep sleep count as asleep; their share of all states becomes sleepQuality, so
        // 4 asleep points out of 6 give about 0.67.
        val asleep = states.count { it.isLightSleep() || it.isDeepSleep() }
        // Each has* value below is a feature flag, a non-empty series, or both; hasSleepData needs
        // at least one reading and the detailed charts flag.
        return UiContent(
            eventId = sleepEvent.name,
            startTime = start,
            endTime = end,
            isOngoing = ongoing,
            notes = sleepEvent.notes.orEmpty(),
            startDate = start,
            endDate = end,
            currentDate = current,
            startLabel = start.formatLocalizedTime(),
            endLabel = end.formatLocalizedTime(),
            startMillis = start.time,
            endMillis = end.time,
            graphData = GraphData(
                heartRateData = heartRate,
                oxygenData = oxygen,
                movementData = movement,
                heartRateAverage = heartRate.averageOrNull(),
                oxygenAverage = oxygen.averageOrNull(),
            ),
            sleepStateDataPoints = sleepStates,
            sleepStateDataPoint = sleepStates.lastOrNull { it.timestamp * 1000L in current.time - TEN_MINUTES..current.time },
            heartRatePoint = heartRate.at(current),
            oxygenPoint = oxygen.at(current),
            movementPoint = movement.at(current),
            hasSleepData = hasReadings && flags.detailedChartsGraphs.value,
            hasSleepStates = sleepStates.isNotEmpty(),
            hasSleepStateGraph = sleepStates.isNotEmpty(),
            hasHeartRateData = heartRate.isNotEmpty(),
            hasMovementData = movement.isNotEmpty(),
            hasHeartRateQuality = flags.sleepHistoricalHeartRate.value,
            hasOxygenQuality = flags.sleepHistoricalOxygenLevel.value,
            hasHeartRate = flags.sleepHistoricalHeartRate.value && heartRate.isNotEmpty(),
            hasOxygen = flags.sleepHistoricalOxygenLevel.value && oxygen.isNotEmpty(),
            hasHeartRateGraph = flags.heartRateScrollableChart.value,
            hasOxygenGraph = flags.oxygenScrollableChart.value,
            hasHeartRateAverage = flags.sleepDetailAverageHeartRate.value,
            hasOxygenAverage = flags.sleepDetailAverageOxygen.value,
            showHeartRateTooltip = flags.heartRateScrollableChartTooltip.value,
            sleepQuality = if (states.isEmpty()) null else asleep.toFloat() / states.size,
            currentSession = ongoing,
            sleepTimes = SleepTimes(states.count { it.isAwake() }, states.count { it.isLightSleep() }, states.count { it.isDeepSleep() }, states.size),
        )
    }

    /**
     * Days without a successful vitals result are skipped, so a partly loaded span shows what has
     * arrived. days steps from the start by whole days and adds the end, so 22:00 Monday to 06:00
     * Tuesday gives Monday and Tuesday even though less than a day passes.
     */
    private fun SmartSockHistoryState.vitalsOf(childId: String, start: Date, end: Date) =
        days(start, end).mapNotNull { vitalsHistory[childId]?.get(it) as? VitalHistoryResult.Success }

    /**
     * Like vitalsOf, but the matching days' sleep-state points are flattened into one list in day
     * order.
     */
    private fun SmartSockHistoryState.sleepStatesOf(childId: String, start: Date, end: Date) =
        days(start, end).flatMap { (sleepHistory[childId]?.get(it) as? SleepHistoryResult.Success)?.sleepStateDataPoints.orEmpty() }

    /** The calendar days from the start's to the end's. */
    private fun days(start: Date, end: Date) =
        generateSequence(start) { Date(it.time + DAY) }.takeWhile { !it.after(end) }.plus(end)
            .map { it.dateToCalendarDate() }.distinct().toList()

    /** The ten-minute reading that covers the time, if any. */
    private fun List<DateAndValueToPlot>.at(time: Date) = lastOrNull { it.timeWindowStartTime * 1000L in time.time - TEN_MINUTES..time.time }

    /**
     * Mean of the plotted values, rounded to the nearest whole number: 120, 121 and 123 give 121.
     */
    private fun List<DateAndValueToPlot>.averageOrNull() = if (isEmpty()) null else map { it.valueToPlot }.average().roundToInt()

    private companion object {
        // Readings are ten-minute windows. at() and the sleep-state point take the last one in
        // list order that starts at most this long before the cursor. With readings at 21:00 and
        // 21:10, a cursor at 21:15 gets the 21:10 one and a cursor at 21:25 gets none.
        const val TEN_MINUTES = 10 * 60 * 1000L
        // The step days uses: 24 hours in milliseconds rather than a calendar day.
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
