/*
 * Shows a heart-rate history screen that keeps the app store, a horizontally scrolling graph and
 * the value readouts in step. Graph scrolling is turned into whole-minute time shifts, with the
 * leftover sub-minute pixels carried between scroll events. Each shift, and each start, runs
 * loadHeartRate, which fetches a twelve-hour summary on the IO dispatcher. It then updates the BPM
 * text, the average and threshold labels and the Y axis on the main thread. State updates from the
 * store drive zoom changes and end the pull-to-refresh spinner, and onStart and onStop subscribe,
 * unsubscribe and rebuild or detach the graph adapter.
 */
package com.galbelia.galbelia.fragments.history

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.HeartRateDetailBinding as FragmentHeartrateDetailBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import app.flow.state.CameraAction2
import app.flow.state.SleepGraphState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.preferences.StateListener
import app.redux.AppState
import app.redux.AppState2
import app.sensor.AlertLevel
import history.GraphAdapter
import app.sensor.AlertTypeWithDate
import app.ui.ceilTo
import app.ui.floorTo
import app.ui.getHeartRateEvents
import app.ui.getHeartRateSummary
import app.util.calendarToCalendarDate as toCalendarDate
import app.sensor.average
import app.sensor.getHeartRateHistory
import app.sensor.maxValue
import app.sensor.minValue
import app.sensor.vitalHistory
import history.Selection
import history.TimeRange
import history.shiftCurrentTime
import vitals.HeartRateThresholds
import metrics.MetricType
import history.VitalHistoryResult
import vitals.VitalsPeriod
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

class HeartRateDetailFragment : OwletFragment(R.layout.fragment_heartrate_detail), StateListener<AppState2> {
    val binding by viewBinding(FragmentHeartrateDetailBinding::bind)

    /**
     * Parent of scope; cancelling it in onDestroy cancels the coroutine that onStart launches on
     * scope.
     */
    private val job = Job()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * The last selection seen from the store, so that a zoom runs only when the selection changes.
     */
    private var scrollSide = Selection.UNKNOWN
    /**
     * Pixels of scroll too small to form a whole minute, kept with their sign for the next scroll
     * event.
     */
    private var scrollRemainder = 0f

    /**
     * Starts at NONE, so the first summary loaded with any other alert level counts as a change
     * and rescales the Y axis.
     */
    private var alertState: AlertTypeWithDate = AlertTypeWithDate(AlertLevel.NONE, Date())
    /**
     * Set by a pull-to-refresh so that newState ends only the spinner that this screen started.
     */
    private var refreshRequested = false

    /**
     * The value last shown, so updateBpm rewrites the text only when it differs.
     */
    private var displayedBpm: Int? = null
    private var lowThreshold: Int? = null
    private var highThreshold: Int? = null

    /**
     * Moves the two number timelines by the same dx as the graph so their items stay lined up with
     * it. When scrolling stops, it reloads the hourly breakout for the time reached.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onRecyclerScrolled(recyclerView, dx)

            binding.numberTimeline.scrollBy(dx, 0)
            binding.numberTimelineBottom.scrollBy(dx, 0)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                binding.hourlyBreakout.loadBreakdown(currentCalendar())
            }
        }
    }

    /**
     * Builds the three recyclers over the same daily history list. Each uses a reversed horizontal
     * layout, so position 0 sits at the end edge. Only the graph gets the scroll listener, and it
     * scrolls the other two itself.
     */
    private fun setupRecyclers(state: AppState) {
        binding.graphRecyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(binding.graphRecyclerView.context, RecyclerView.HORIZONTAL, true)
            recyclerView.adapter = GraphAdapter(state.historyState.historyByDay.dailyHistory, history.MetricType.HEART)

            recyclerView.tag = history.MetricType.HEART

            recyclerView.bindState(state)
            recyclerView.addOnScrollListener(scrollListener)
        }

        binding.numberTimeline.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(binding.numberTimeline.context, RecyclerView.HORIZONTAL, true)
            recyclerView.adapter = GraphAdapter(state.historyState.historyByDay.dailyHistory, history.MetricType.TIME)

            recyclerView.tag = history.MetricType.TIME

            recyclerView.bindState(state)
        }

        binding.numberTimelineBottom.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(binding.numberTimelineBottom.context, RecyclerView.HORIZONTAL, true)
            recyclerView.adapter = GraphAdapter(state.historyState.historyByDay.dailyHistory, history.MetricType.TIME)

            recyclerView.tag = history.MetricType.TIME

            recyclerView.bindState(state)
        }
    }

    /**
     * Turns a pixel scroll into whole minutes. For example, a 720 px element spanning 1440 minutes
     * gives 0.5 px per minute. With dx 7 and a remainder of 0.3, the scroll is 7.3, which gives 14
     * minutes and leaves 0.3. toInt truncates toward zero, and % keeps the sign, so leftward
     * scrolls carry a negative remainder.
     */
    private fun scrollByMinutes(dx: Int, width: Int, minutesPerElement: Float) {
        if (dx == 0) return

        // Pixels of scroll that make up one minute of the element
        val pixelsPerMinute = width / minutesPerElement
        val actualScroll = dx + scrollRemainder
        val amount = (actualScroll / pixelsPerMinute).toInt()

        shiftCurrentTime(amount)
        scrollRemainder = actualScroll % pixelsPerMinute

        // Each shift that reaches this line starts a new load coroutine, even when amount is 0.
        loadHeartRate()
    }

    /**
     * A null bpm shows the placeholder string, and any other value is formatted into the value
     * string.
     */
    private fun updateBpm(bpm: Int?) {
        if (displayedBpm != bpm) {
            if (bpm == null) {
                binding.heartRateDetailText.setText(requireContext().resources.getString(R.string.heart_bpm_null))
            } else {

                binding.heartRateDetailText.setText(requireContext().resources.getString(R.string.heart_bpm_value).let { String.format(it, bpm) })
            }

            displayedBpm = bpm
        }
    }

    /**
     * Only a change of selection acts: LEFT zooms in, RIGHT zooms out, and any other value just
     * records the new side.
     */
    private fun handleScrollSide(newScrollSide: Selection) {
        if (scrollSide != newScrollSide) {
            when (newScrollSide) {
                Selection.LEFT -> { zoomIn() }
                Selection.RIGHT -> { zoomOut() }
                else -> { /* No-op */ }
            }

            scrollSide = newScrollSide
        }
    }

    /**
     * Picks the element under the horizontal centre. If the first visible view starts left of the
     * centre, its width and minute count set the scale. Otherwise the last visible view's width
     * and minute count set it.
     */
    private fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int) {
        if (dx == 0) return

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The positions are shifted down by one before indexing adapter.items, while
        // findViewByPosition below uses the unshifted positions.
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition() - 1
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition() - 1

        val firstVisibleView = layoutManager.findViewByPosition( layoutManager.findFirstVisibleItemPosition() )!!
        val lastVisibleView = layoutManager.findViewByPosition( layoutManager.findLastVisibleItemPosition() )!!


        val adapter = recyclerView.adapter as GraphAdapter

        val centerX = layoutManager.width / 2

        if (firstVisibleView.x < centerX) {
            scrollByMinutes(dx, firstVisibleView.measuredWidth, adapter.items[firstVisibleItemPosition].calendarDate.minutesInDay())
        }
        else {
            scrollByMinutes(dx, lastVisibleView.measuredWidth, adapter.items[lastVisibleItemPosition].calendarDate.minutesInDay())
        }
    }

    /**
     * Spreads five labels evenly from the ceilTo value down to the floorTo value. If these are 220
     * and 60, the step is 160 / 4.0 = 40, giving 220, 180, 140, 100 and 60, each rounded to an
     * Int.
     */
    private fun updateYAxis(high: Int, low: Int) {
        val newAlertStep = high.ceilTo()
        val newLowerStep = low.floorTo()

        val diff = newAlertStep - newLowerStep
        val stepValue = diff / 4.0
        val alertStep = newAlertStep

        binding.range5.setText(alertStep.toString())
        binding.range4.setText((alertStep - stepValue).roundToInt().toString())
        binding.range3.setText((alertStep - stepValue * 2).roundToInt().toString())
        binding.range2.setText((alertStep - stepValue * 3).roundToInt().toString())
        binding.range1.setText((alertStep - stepValue * 4).roundToInt().toString())

        // This starts another load. That run enters the alert branch again only if its fetched
        // summary differs from the one just stored in alertState.
        loadHeartRate()
    }


    /**
     * Chooses the low and high values shown next to the average for the selected day. A history
     * result other than Success falls back to default HeartRateThresholds.
     */
    private fun computeThresholds() {
        val result = GalbeLiaApp.store.state.sockState.smartSockHistoryState.vitalHistory(currentCalendar().toCalendarDate())

        val resultThresholds = when (result) {
            is VitalHistoryResult.Success -> result.result()
            else -> HeartRateThresholds()
        }

        // NONE uses both warning bounds, LOW swaps in lowBpm, HIGH swaps in highBpm, and
        // HIGH_AND_LOW uses both raw bounds. Any other level leaves the previous values in place.
        when (alertState.alertType) {
            AlertLevel.NONE -> {
                lowThreshold = resultThresholds.warningLowBpm()?.roundToInt()
                highThreshold = resultThresholds.warningHighBpm()?.roundToInt()
            }
            AlertLevel.LOW -> {
                lowThreshold = resultThresholds.lowBpm
                highThreshold = resultThresholds.warningHighBpm()?.roundToInt()
            }
            AlertLevel.HIGH -> {
                lowThreshold = resultThresholds.warningLowBpm()?.roundToInt()
                highThreshold = resultThresholds.highBpm
            }
            AlertLevel.HIGH_AND_LOW -> {
                lowThreshold = resultThresholds.lowBpm
                highThreshold = resultThresholds.highBpm
            }
            else -> {}
        }
    }

    // region StateListener overrides
    override fun newState(state: AppState2) {
        handleScrollSide(state.appState.historyState.timeStatusPicker.currentSelection)

        // The spinner is cleared on the first state after a requested refresh in which the history
        // is no longer loading.
        if (refreshRequested) {
            if (!state.sockState.smartSockHistoryState.loading) {
                binding.swipeRefresh.isRefreshing = false
                refreshRequested = false
            }
        }
    }
    // endregion

    // region Fragment overrides
    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        val store = GalbeLiaApp.store

        // Subscribes before dispatching the history actions, so this listener receives the states
        // those actions produce.
        store.subscribe(this)

        // set up the screen
        binding.upNavigation.setOnClickListener {
            onBackPressed()
        }

        binding.swipeRefresh.let {
            it.setOnRefreshListener {
                store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
                refreshRequested = true
            }
            it.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.mint_dark))
            it.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.primary_background))
        }

        binding.heartInfoDot.setOnClickListener {
            store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.Info))
        }

        // retrieve and create the history
        store.dispatch(HistoryAction.RetrieveHistory())
        store.dispatch(HistoryAction.CreateHistory())

        scope.launch {
            // The adapters read appState as it is when this coroutine runs on the main dispatcher.
            setupRecyclers(store.state.appState)
        }

        // load heart rate
        loadHeartRate()
    }

    override fun onStop() {
        val store = GalbeLiaApp.store

        // Unsubscribes first so that no newState call reaches the views after this point.
        store.unsubscribe(this)

        super.onStop()

        // Writes the time reached by scrolling back into history state.
        store.dispatch(HistoryAction.UpdateCurrentTime(currentCalendar()))

        binding.graphRecyclerView.let {
            it.removeOnScrollListener(scrollListener)
            // Detaching the adapter lets onStart install fresh adapters built from the state at
            // that time.
            it.adapter = null
        }
    }
    // endregion

    // region Private

    private fun currentCalendar(): Calendar {
        // Read from the store on every call, so callers always see the store's current selected
        // day.
        return GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay
    }

    /**
     * The summary and events are fetched off the main thread, and views are touched only inside
     * withContext(Dispatchers.Main).
     */
    private fun loadHeartRate(): Job {
        return lifecycleScope.launch(Dispatchers.IO) {
            val store = GalbeLiaApp.store

            val newAlertState = store.state.core.firebaseDatabase.getHeartRateSummary(
                TimeRange.TWELVE_HOUR,
                currentCalendar().time,
                store.state.appState.navigationState.selectedMonitoree)

            val cursor = store.state.core.firebaseDatabase.getHeartRateEvents(
                TimeRange.TWELVE_HOUR,
                currentCalendar().time,
                store.state.appState.navigationState.selectedMonitoree)

            withContext(Dispatchers.Main) {
                // The axis and breakout are rebuilt only when the alert summary changes. The axis
                // defaults to 60–220 and widens to the data's max for HIGH, to its min for LOW,
                // and both ways for HIGH_AND_LOW. It is never narrowed.
                if (alertState != newAlertState) {
                    alertState = newAlertState
                    binding.heartRateAvgHighLowView.setAlertPresent(alertState)

                    var newHigh = 220
                    var newLow = 60

                    when (alertState.alertType) {
                        AlertLevel.HIGH -> {
                            store.state.sockState.smartSockHistoryState.maxValue(currentCalendar(), MetricType.HeartRate, VitalsPeriod.TenMinuteVitals)?.toInt()?.let { highFromData ->
                                if (highFromData > newHigh) { newHigh = highFromData }
                            }
                        }
                        AlertLevel.LOW -> {
                            store.state.sockState.smartSockHistoryState.minValue(currentCalendar(), MetricType.HeartRate, VitalsPeriod.TenMinuteVitals)?.toInt()?.let { lowFromData ->
                                if (lowFromData < newLow) { newLow = lowFromData }
                            }
                        }
                        AlertLevel.HIGH_AND_LOW -> {
                            store.state.sockState.smartSockHistoryState.maxValue(currentCalendar(), MetricType.HeartRate, VitalsPeriod.TenMinuteVitals)?.toInt()?.let { highFromData ->
                                if (highFromData > newHigh) { newHigh = highFromData }
                            }
                            store.state.sockState.smartSockHistoryState.minValue(currentCalendar(), MetricType.HeartRate, VitalsPeriod.TenMinuteVitals)?.toInt()?.let { lowFromData ->
                                if (lowFromData < newLow) { newLow = lowFromData }
                            }
                        }
                        else -> {
                            // no op
                        }
                    }


                    binding.hourlyBreakout.loadBreakdown(currentCalendar())

                    updateYAxis(newHigh, newLow)
                }

                val points = store.state.sockState.smartSockHistoryState.getHeartRateHistory(currentCalendar().toCalendarDate())
                val average = store.state.sockState.smartSockHistoryState.average(currentCalendar(), MetricType.HeartRate, VitalsPeriod.TenMinuteVitals)

                // Converts milliseconds to seconds. For example, 36000 s gives a window of
                // 35400..36000 with both ends included, and the latest point in that window is the
                // one shown.
                val nowSecondsToLocalTimeZone = currentCalendar().time.time / 1000;
                val tenMinutesAgo = nowSecondsToLocalTimeZone - (10 * 60)

                // Show the latest heart rate point from the last 10 minutes in the heart rate monitor card
                val lastPoint = points?.lastOrNull {
                    it.timeWindowStartTime in tenMinutesAgo..nowSecondsToLocalTimeZone
                }


                // Must run before the labels below are set, because setLow and setHigh read the
                // fields it assigns.
                computeThresholds()

                binding.let {
                    it.rainbowGradient.setDate(currentCalendar().time)

                    updateBpm(lastPoint?.valueToPlot)

                    it.heartRateAvgHighLowView.setAverage(average)
                    it.heartRateAvgHighLowView.setLow(lowThreshold)
                    it.heartRateAvgHighLowView.setHigh(highThreshold)

                    it.rainbowGradient.setAlertPresent(alertState)
                }


            }
        }
    }

    private fun zoomIn() {
        // Bound to the LEFT selection through handleScrollSide.
        binding.graphRecyclerView.moveLeft(0.5f)
    }

    private fun zoomOut() {
        binding.graphRecyclerView.moveRight(0.5f)
    }
    // endregion

    // region OwletFragment
    override fun onBackPressed(): Boolean {
        val store = GalbeLiaApp.store

        store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Loading))

        return true
    }
    // endregion

    companion object {
        @JvmStatic fun newInstance(): HeartRateDetailFragment {
            return HeartRateDetailFragment()
        }
    }
}
