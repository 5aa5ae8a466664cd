/*
 * Shows a day's blood-oxygen history: a scrollable graph list, two time rulers, a percentage
 * scale, a summary and the current reading. Store updates arrive through newState, which
 * recomputes the day's summary and the scale; the scale update then starts loadOxygenData.
 * loadOxygenData fetches low-oxygen status and events off the main thread and then fills the views
 * on the main thread. Horizontal scrolling of the graph list is turned into whole-minute time
 * shifts, with leftover pixels carried in scrollRemainder. onStart subscribes, wires listeners and
 * builds the lists, and onStop undoes this so that listeners are not registered twice.
 */
package com.galbelia.galbelia.fragments.history

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentOxygenDetailBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.MetricColorPalette
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import history.GraphAdapter
import history.MetricType
import history.Selection
import history.TimeRange
import history.shiftCurrentTime
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.preferences.StateListener
import app.redux.AppState
import app.redux.AppState2
import app.flow.state.SleepGraphState
import app.sensor.average
import app.sensor.getOxygenHistory
import app.sensor.summaryFor
import app.sensor.vitalHistory
import app.flow.state.CameraAction2
import app.sensor.AlertLevel
import app.sensor.AlertTypeWithDate
import app.sensor.DateAndMinMaxAverages
import ui.clampPercent
import app.ui.getLowOxygenEvents
import app.ui.getLowOxygenStatus
import app.util.calendarToCalendarDate
import app.util.dateToCalendarDate
import history.VitalHistoryResult
import vitals.VitalsPeriod as VitalInterval
import vitals.VitalLimits
import metrics.MetricType as VitalType

class OxygenDetailFragment :
    OwletFragment(R.layout.fragment_oxygen_detail), StateListener<AppState2> {
    companion object {
        @JvmStatic
        fun newInstance() = OxygenDetailFragment()
    }

    /**
     * Called by the store on each state change; the summary is read from the global store state
     * rather than from the state passed in.
     */
    override fun newState(state: AppState2) {
        onSideChanged(state.appState.historyState.timeStatusPicker.currentSelection)

        val historyState =
            (GalbeLiaApp.store.state as AppState2).sockState.smartSockHistoryState

        val date = calendar.time

        vitalSummary =
            historyState.summaryFor(
                date = date.dateToCalendarDate(),
                vitalType = VitalType.Oxygen
            )

        updateScaleLabels(getVitalLimit())

        // Ends the pull-to-refresh spinner only after a refresh this screen asked for has stopped
        // loading.
        if (refreshPending && !state.sockState.smartSockHistoryState.loading) {
            binding.swipeRefresh.isRefreshing = false
            refreshPending = false
        }
    }

    /**
     * Re-read from the store on every access, so each use sees whatever day and time the store
     * holds at that moment.
     */
    private val calendar: Calendar
        get() = (GalbeLiaApp.store.state as AppState2).appState.historyState.selectedCalendarDay

    /**
     * Both stay null until computeAlertLimits runs, and they are recomputed on every load.
     */
    private var lowLimit: Int? = null
    private var highLimit: Int? = null

    private val binding by viewBinding(FragmentOxygenDetailBinding::bind)

    /**
     * Sub-minute scroll distance in pixels, kept between scroll events so slow drags still add up
     * to whole minutes.
     */
    private var scrollRemainder = 0f
    private var refreshPending = false
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // The time rulers have no listener of their own; they are moved here by the same
                // dx so they stay aligned with the graph list.
                syncScroll(recyclerView, dx)
                binding.timeline.scrollBy(dx, 0)
                binding.secondaryTimeline.scrollBy(dx, 0)
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reloads the graph breakdown once, when a fling or drag settles, rather than
                    // on every scroll step.
                    binding.graphView.loadBreakdown(calendar)
                }
            }
        }

    private var scrollDirection = Selection.UNKNOWN

    var vitalSummary: DateAndMinMaxAverages? = null
        private set

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Starts as NONE, so the first fetched status that differs from NONE updates the summary and
     * graph.
     */
    private var alertState: AlertTypeWithDate = AlertTypeWithDate(
        alertType = AlertLevel.NONE,
        date = Date()
    )

    /**
     * Returns the lower end of the percentage scale: 80 when there is no summary, otherwise the
     * clamped minimum average capped at 80, so the scale never starts above 80 or below 0. If
     * clampPercent gives 72, the result is 72; if it gives 91, the result is 80.
     */
    fun getVitalLimit(): Int {
        val minAverage = vitalSummary?.minAverage ?: return 80
        val value = Math.max(0, clampPercent(minAverage))
        return Math.min(80, value)
    }

    /**
     * The three lists share the same daily history and each uses a reversed horizontal layout;
     * only the graph list gets the scroll listener, so only it drives the others.
     */
    private fun populateHistory(appState: AppState) {
        with(binding.historyList) {
            layoutManager =
                LinearLayoutManager(binding.historyList.context, RecyclerView.HORIZONTAL, true)
            adapter =
                GraphAdapter(
                    appState.historyState.historyByDay.dailyHistory,
                    MetricType.OXYGEN
                )
            tag = MetricType.OXYGEN
            bindState(appState)
            addOnScrollListener(scrollListener)
        }

        with(binding.timeline) {
            layoutManager =
                LinearLayoutManager(binding.timeline.context, RecyclerView.HORIZONTAL, true)
            adapter =
                GraphAdapter(
                    appState.historyState.historyByDay.dailyHistory,
                    MetricType.TIME
                )
            tag = MetricType.TIME
            bindState(appState)
        }

        with(binding.secondaryTimeline) {
            layoutManager =
                LinearLayoutManager(binding.secondaryTimeline.context, RecyclerView.HORIZONTAL, true)
            adapter =
                GraphAdapter(
                    appState.historyState.historyByDay.dailyHistory,
                    MetricType.TIME
                )
            tag = MetricType.TIME
            bindState(appState)
        }
    }

    /**
     * Chooses the visible edge item that reaches the list's middle: when the first view starts at
     * or past the centre, the last view is used. Item indexes are one less than adapter positions.
     */
    private fun syncScroll(
        recyclerView: RecyclerView,
        dx: Int
    ) {
        if (dx == 0) return

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()

        val firstView = layoutManager.findViewByPosition(firstPosition) as View
        val lastView = layoutManager.findViewByPosition(lastPosition) as View
        val adapter = recyclerView.adapter as GraphAdapter
        val items = adapter.items

        // Use whichever edge item covers the center of the list to convert pixels to minutes
        if (firstView.x >= layoutManager.width / 2) {
            advanceScroll(dx, lastView.measuredWidth, items[lastPosition - 1].calendarDate.minutesInDay())
        } else {
            advanceScroll(dx, firstView.measuredWidth, items[firstPosition - 1].calendarDate.minutesInDay())
        }
    }

    /**
     * Pixels per minute is the item width divided by the minutes in its day. For example, a width
     * of 2880 over 1440 minutes gives 2.0; dx 5 with no remainder gives 5 / 2 = 2.5, so 2 minutes,
     * and 5 % 2 leaves 1 pixel. A negative dx truncates toward zero and keeps its sign, so dx -5
     * gives -2 and -1.
     */
    private fun advanceScroll(
        dx: Int,
        adapterWidth: Int,
        entryTimeOfDay: Float
    ) {
        if (dx == 0) return

        // Pixels per minute; the leftover fraction is carried over to the next scroll
        val adapterPosition = adapterWidth / entryTimeOfDay
        val fractionalScroll = dx + scrollRemainder
        val scrollWhole = (fractionalScroll / adapterPosition).toInt()
        val scrollPart = fractionalScroll % adapterPosition

        // Only the whole minutes are applied; the remainder is stored before the data is reloaded.
        shiftCurrentTime(scrollWhole)

        scrollRemainder = scrollPart
        loadOxygenData()
    }

    /**
     * Does nothing while the picker side is unchanged, so the edge nudge runs once per change.
     */
    private fun onSideChanged(position: Selection) {
        if (scrollDirection == position) return
        when (position) {
            Selection.LEFT -> showLeftEdgeEffect()
            Selection.RIGHT -> showRightEdgeEffect()
            Selection.UNKNOWN -> {}
        }
        scrollDirection = position
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onInfoClicked(view: View) {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowInfoNavigationAction(CameraAction2.Info)
        )
    }

    private fun onRefreshRequested() {
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
        // Set after the dispatch; newState clears it once history loading is reported finished.
        refreshPending = true
    }

    /**
     * Splits the range from the scale bottom up to 100 into four equal bands. With a bottom of 80,
     * the range is 20 and each band is 5, so the labels read 100, 95, 90, 85 and 80.
     */
    private fun updateScaleLabels(displayLowBand: Int) {
        val bottom = clampPercent(displayLowBand)
        val top = 100
        val range = top - bottom
        val bandHeight = range / 4.0

        lifecycleScope.launch {
            with(binding) {
                scaleTop.text = (top).toString()
                scaleUpper.text =
                    String.format("%s", (top - bandHeight * 1).roundToInt())
                scaleMid.text =
                    String.format("%s", (top - bandHeight * 2).roundToInt())
                scaleLower.text =
                    String.format("%s", (top - bandHeight * 3).roundToInt())
                scaleBottom.text =
                    String.format("%s", (top - bandHeight * 4).roundToInt())
            }

            // Every store update passes through here, so each newState also triggers a data
            // reload.
            loadOxygenData()
        }
    }

    /**
     * Picks, for each side of the range, either the whole-number limit or the rounded float limit,
     * depending on the current alert level. When the history is not a success, default VitalLimits
     * are used. It must run after alertState is updated for the load, because it reads that field.
     */
    private fun computeAlertLimits() {
        val result =
            (GalbeLiaApp.store.state as AppState2).sockState.smartSockHistoryState.vitalHistory(
                calendar.calendarToCalendarDate()
            )

        val limits =
            when (result) {
                is VitalHistoryResult.Success -> result.limits

                else -> VitalLimits()
            }

        when (alertState.alertType) {
            AlertLevel.HIGH_AND_LOW -> {
                lowLimit = limits.lowValue
                highLimit = limits.highValue
            }

            AlertLevel.HIGH -> {
                lowLimit = limits.lowFloat?.roundToInt()
                highLimit = limits.highValue
            }

            AlertLevel.LOW -> {
                lowLimit = limits.lowValue
                highLimit = limits.highFloat?.roundToInt()
            }

            AlertLevel.NONE -> {
                lowLimit = limits.lowFloat?.roundToInt()
                highLimit = limits.highFloat?.roundToInt()
            }
        }
    }

    private fun loadOxygenData() =
        lifecycleScope.launch(Dispatchers.IO) {
            // Local values that shadow the fields; the store and database are read on the IO
            // dispatcher before switching back to the main thread for view work.
            val alertState =
                (GalbeLiaApp.store.state as AppState2).core.firebaseDatabase.getLowOxygenStatus(
                    TimeRange.TWELVE_HOUR,
                    calendar.time,
                    (GalbeLiaApp.store.state as AppState2).appState.navigationState.selectedMonitoree
                )
            val events =
                (GalbeLiaApp.store.state as AppState2).core.firebaseDatabase.getLowOxygenEvents(
                    TimeRange.TWELVE_HOUR,
                    calendar.time,
                    (GalbeLiaApp.store.state as AppState2).appState.navigationState.selectedMonitoree
                )

            withContext(Dispatchers.Main) {
                // The summary and graph breakdown are redrawn only when the fetched status differs
                // from the one already shown.
                if (this@OxygenDetailFragment.alertState != alertState) {
                    this@OxygenDetailFragment.alertState = alertState
                    binding.summaryView.setAlertPresent(alertState)
                    binding.graphView.loadBreakdown(calendar)
                }

                val historyState =
                    (GalbeLiaApp.store.state as AppState2).sockState.smartSockHistoryState
                val spo2Points =
                    historyState.getOxygenHistory(calendar.calendarToCalendarDate())
                val averageSpo2 =
                    historyState.average(calendar, VitalType.Oxygen, VitalInterval.TenMinuteVitals)

                // Latest reading within the ten minutes before the selected time
                val selectedMinuteSeconds = calendar.time.time / 1000
                val startMinuteSeconds = selectedMinuteSeconds - 600

                val currentReading =
                    spo2Points?.filter {
                        startMinuteSeconds <= it.timeWindowStartTime &&
                            it.timeWindowStartTime <= selectedMinuteSeconds
                    }
                        ?.lastOrNull()

                computeAlertLimits()

                with(binding) {
                    this.gradientView.setVitalGradientType(MetricColorPalette.Oxygen)
                    gradientView.setMaxMinAvg(vitalSummary)
                    summaryView.setAverage(averageSpo2)
                    summaryView.setLow(lowLimit)
                    summaryView.setHigh(highLimit)

                    if (currentReading == null) {
                        percentageText.setText(requireContext().resources.getString(R.string.oxygen_percentage_null))
                    } else {
                        percentageText.setText(
                            String.format(requireContext().resources.getString(R.string.oxygen_percentage_value), currentReading.valueToPlot)
                        )
                    }
                }
            }
        }

    override fun onDestroy() {
        // Cancels coroutines started on scope, such as populateHistory; work on lifecycleScope is
        // tied to the lifecycle instead.
        job.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Subscribed here and unsubscribed in onStop, so newState runs only while the fragment is
        // started.
        GalbeLiaApp.store.subscribe(this)

        binding.backButton.setOnClickListener { onBackClicked(it) }
        binding.infoButton.setOnClickListener { onInfoClicked(it) }

        GalbeLiaApp.store.dispatch(HistoryAction.RetrieveHistory())

        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested() }
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.mint_dark))
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.primary_background))

        GalbeLiaApp.store.dispatch(HistoryAction.CreateHistory())
        // Runs on the main dispatcher after CreateHistory has been dispatched, reading whatever
        // history state the store holds at that moment.
        scope.launch {
            populateHistory((GalbeLiaApp.store.state as AppState2).appState)
        }
        loadOxygenData()
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
        // Stores the currently selected time back into the history state, so the position shown
        // when the screen closed is kept.
        GalbeLiaApp.store.dispatch(
            HistoryAction.UpdateCurrentTime(calendar)
        )

        with(binding.historyList) {
            // Removed here because populateHistory adds it again on each onStart; detaching the
            // adapter releases the graph items.
            removeOnScrollListener(scrollListener)
            adapter = null
        }
    }

    private fun showLeftEdgeEffect() {
        binding.historyList.moveLeft(0.5f)
    }

    private fun showRightEdgeEffect() {
        binding.historyList.moveRight(0.5f)
    }

    /**
     * Returning true marks the back press as handled after the history screen is requested in its
     * loading state.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Loading))
        return true
    }
}
