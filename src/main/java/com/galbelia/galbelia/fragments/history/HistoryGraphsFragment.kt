/*
 * Shows a child's day history as horizontal graph lists for sleep, oxygen and heart rate, plus two
 * time rows, with headers that show the latest values and alert status. All five lists are built
 * from the same daily history in the app store, and the lists scroll together. Whichever graph
 * list the user last dragged or picked (`graphType`) drives the scroll. Its listener copies each
 * scroll delta to the other lists and turns it into a shift of the selected time, which refreshes
 * the headers. Store updates can also refill the headers, move the heart rate graph when the time
 * picker selection changes, and end the pull-to-refresh spinner.
 */
package com.galbelia.galbelia.fragments.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentHistoryGraphsBinding
import app.flow.state.SleepGraphState
import app.redux.AppState
import app.redux.AppState2
import app.sensor.getHeartRateHistory
import app.sensor.getOxygenHistory
import app.sensor.getSleepStates
import app.preferences.StateListener
import app.ui.getSleepStateText
import app.ui.getHeartRateEvents
import app.ui.getHeartRateSummary
import app.ui.getLowOxygenEvents
import app.ui.getLowOxygenStatus
import app.ui.postToUiThread
import app.ui.postWhenViewReady
import app.util.calendarToCalendarDate
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.HistoryRecyclerView
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import history.GraphAdapter
import history.MetricType
import history.Selection
import history.TimeRange
import history.shiftCurrentTime

class HistoryGraphsFragment : OwletFragment(R.layout.fragment_history_graphs), StateListener<AppState2>, HistoryRecyclerView.OnTapListener {

    private val binding by viewBinding(FragmentHistoryGraphsBinding::bind)
    /**
     * Scroll distance, in pixels, left over from earlier scroll events that was too small to shift
     * the time by one step; it carries into the next conversion and keeps its sign.
     */
    private var pendingRemainderPx = 0F
    /**
     * Last time-picker selection already applied, so that each LEFT or RIGHT value moves the graph
     * only once; it starts as UNKNOWN so the first LEFT or RIGHT always applies.
     */
    private var swipeDirection: Selection = Selection.UNKNOWN
    /**
     * Set when the user pulls to refresh, and cleared once the store reports that the history has
     * finished loading.
     */
    private var isRefreshing: Boolean = false
    /**
     * The child and the notification histories the headers were last filled for.
     */
    private var headerSource: Pair<String?, Map<*, *>>? = null
    /**
     * Tag of the list whose scroll events are mirrored to the others; it starts on sleep and
     * changes on a drag, a graph tap or a picker swipe.
     */
    private var graphType: MetricType = MetricType.SLEEP

    //region Listeners
    private val heartRateHistoryListListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only the driving list mirrors its scroll. The scrollBy calls below fire the
            // followers' own listeners, and those return here because their tags differ, so there
            // is no feedback loop.
            if (recyclerView.tag == graphType) {
                onRecyclerScrolled(recyclerView, dx)
                binding.timeHistoryList.scrollBy(dx, dy)
                binding.secondTimeHistoryList.scrollBy(dx, dy)
                binding.oxygenHistoryList.scrollBy(dx, dy)
                binding.sleepHistoryList.scrollBy(dx, dy)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A drag makes this list the driver before any scroll delta arrives, and halts flings
            // still running on the other graphs so they don't fight the new scroll.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                graphType = recyclerView.tag as MetricType
                stopScrolling()
            }
        }
    }

    /**
     * Same as the heart rate listener, with the oxygen list as the source and the other four lists
     * as followers.
     */
    private val oxygenHistoryListListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.tag == graphType) {
                onRecyclerScrolled(recyclerView, dx)
                binding.timeHistoryList.scrollBy(dx, dy)
                binding.secondTimeHistoryList.scrollBy(dx, dy)
                binding.heartRateHistoryList.scrollBy(dx, dy)
                binding.sleepHistoryList.scrollBy(dx, dy)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                graphType = recyclerView.tag as MetricType
                stopScrolling()
            }
        }
    }

    /**
     * Same again, with the sleep list as the source.
     */
    private val sleepHistoryListListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.tag == graphType) {
                onRecyclerScrolled(recyclerView, dx)
                binding.timeHistoryList.scrollBy(dx, dy)
                binding.secondTimeHistoryList.scrollBy(dx, dy)
                binding.oxygenHistoryList.scrollBy(dx, dy)
                binding.heartRateHistoryList.scrollBy(dx, dy)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                graphType = recyclerView.tag as MetricType
                stopScrolling()
            }
        }
    }
    //endregion

    override fun onGraphTypeSelected(graphTypeEnum: MetricType) {
        // A tap on a graph makes that list the driver, in the same way as a drag.
        graphType = graphTypeEnum
        stopScrolling()
    }

    /**
     * All lists use reverse horizontal layouts, so position 0 sits at the right edge. Only the
     * three metric graphs get scroll listeners, so the two time rows can only follow. This runs on
     * every onStart, which is why onStop removes the listeners again: otherwise each restart would
     * add another one.
     */
    private fun setupGraphs(state: AppState) {
        binding.sleepHistoryList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = GraphAdapter(state.historyState.historyByDay.dailyHistory, MetricType.SLEEP)
            tag = MetricType.SLEEP
            bindState(state)
            addOnScrollListener(sleepHistoryListListener)
        }
        binding.sleepHistoryList.setOnTapListener(this)
        binding.oxygenHistoryList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = GraphAdapter(state.historyState.historyByDay.dailyHistory, MetricType.OXYGEN)
            tag = MetricType.OXYGEN
            bindState(state)
            addOnScrollListener(oxygenHistoryListListener)
        }
        binding.oxygenHistoryList.setOnTapListener(this)
        // Opening the oxygen or heart rate detail is done by dispatching a navigation action to
        // the store, not by a direct fragment transaction.
        binding.oxygenHeader.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.OxygenDetail))
        }
        binding.heartRateHistoryList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = GraphAdapter(state.historyState.historyByDay.dailyHistory, MetricType.HEART)
            tag = MetricType.HEART
            bindState(state)
            addOnScrollListener(heartRateHistoryListListener)
        }
        binding.heartRateHistoryList.setOnTapListener(this)
        binding.heartRateHeader.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.HeartRateDetail))
        }
        binding.timeHistoryList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = GraphAdapter(state.historyState.historyByDay.dailyHistory, MetricType.TIME)
            tag = MetricType.TIME
            bindState(state)
        }
        binding.timeHistoryList.setOnTapListener(this)
        binding.secondTimeHistoryList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = GraphAdapter(state.historyState.historyByDay.dailyHistory, MetricType.TIME)
            tag = MetricType.TIME
            bindState(state)
        }
        binding.secondTimeHistoryList.setOnTapListener(this)
        // Fills the headers once for the current selection, because newState only refills them
        // when the child or the notification histories change.
        updateHeader()
    }

    override fun onStart() {
        super.onStart()

        // Subscribing before the dispatches below means this fragment's newState also sees the
        // states those dispatches produce.
        GalbeLiaApp.store.subscribe(this)

        binding.swipeRefreshLayout.run {
            // The spinner is not stopped here; newState clears it once the history state stops
            // loading.
            setOnRefreshListener {
                GalbeLiaApp.store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
                this@HistoryGraphsFragment.isRefreshing = true
            }
            setColorSchemeColors(resources.getColor(R.color.mint_dark))
            setProgressBackgroundColorSchemeColor(resources.getColor(R.color.primary_background))
        }

        GalbeLiaApp.store.dispatch(HistoryAction.CreateHistory())

        // The graphs are built from the store state as it is when this block runs, after the
        // CreateHistory dispatch above.
        postWhenViewReady {
            setupGraphs(GalbeLiaApp.store.state.appState)
        }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)

        // Detaching the listeners and adapters of the three graphs pairs with setupGraphs adding
        // them again on the next start; the time rows keep their adapters.
        binding.oxygenHistoryList.removeOnScrollListener(oxygenHistoryListListener)
        binding.oxygenHistoryList.adapter = null
        binding.heartRateHistoryList.removeOnScrollListener(heartRateHistoryListListener)
        binding.heartRateHistoryList.adapter = null
        binding.sleepHistoryList.removeOnScrollListener(sleepHistoryListListener)
        binding.sleepHistoryList.adapter = null

        super.onStop()
    }

    override fun newState(state: AppState2) {
        // Another child, or its alerts arriving, fills the headers again.
        val source = state.appState.navigationState.selectedMonitoree?.id to state.core.firebaseDatabase.notificationsHistories
        // The first state after creation only records the source; after that, a different child id
        // or a different notifications map rebuilds the header values.
        if (headerSource != null && headerSource != source) updateHeader()
        headerSource = source
        // The picker selection is forwarded on every state; applySwipeDirection ignores it unless
        // it differs from the last one applied.
        postToUiThread {
            applySwipeDirection(state.appState.historyState.timeStatusPicker.currentSelection)
        }

        // Only a refresh started from this screen is ended, and only once the smart sock history
        // reports that it is no longer loading.
        if (isRefreshing && !state.sockState.smartSockHistoryState.loading) {
            postToUiThread {
                binding.swipeRefreshLayout.isRefreshing = false
                isRefreshing = false
            }
        }
    }

    /**
     * Going back dispatches the history screen in its Loading state, and the method returns true.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Loading))
        return true
    }

    /**
     * LEFT and RIGHT each move the heart rate graph; any other value is only stored, so a later
     * LEFT or RIGHT counts as a change again.
     */
    private fun applySwipeDirection(direction: Selection) {
        if (swipeDirection != direction) {
            when(direction) {
                Selection.LEFT -> moveToLeft()
                Selection.RIGHT -> moveToRight()
                else -> {}
            }
            swipeDirection = direction
        }
    }

    private fun moveToLeft() {
        // The heart rate list becomes the driver first, so that its own scroll listener carries
        // the move to the other lists and into the selected time.
        graphType = MetricType.HEART
        stopScrolling()
        // The move uses a factor of 0.5 on the heart rate list; moveToRight does the same in the
        // other direction.
        binding.heartRateHistoryList.moveLeft(0.5F)
    }

    private fun moveToRight() {
        graphType = MetricType.HEART
        stopScrolling()
        binding.heartRateHistoryList.moveRight(0.5F)
    }

    /**
     * Halts any fling on the two graph lists that are not driving. For TIME or any other type
     * nothing is stopped.
     */
    private fun stopScrolling() {
        when (graphType) {
            MetricType.SLEEP -> {
                // heart activity updates
                binding.heartRateHistoryList.stopScroll()
                // oxygen updates
                binding.oxygenHistoryList.stopScroll()
            }
            MetricType.OXYGEN -> {
                // heart activity updates
                binding.heartRateHistoryList.stopScroll()
                // sleep activity updates
                binding.sleepHistoryList.stopScroll()
            }
            MetricType.HEART -> {
                // sleep activity updates
                binding.sleepHistoryList.stopScroll()
                // oxygen updates
                binding.oxygenHistoryList.stopScroll()
            }
            else -> {}
        }
    }

    /**
     * Turns a horizontal scroll delta into whole steps of the selected time. A visible item's
     * width divided by the adapter item's minutesInDay gives pixels per step, the delta plus the
     * carried remainder is divided by that, and the result is truncated toward zero. For example,
     * a 720 px item over 1440 minutes gives 0.5 px per step; dx 7 plus remainder 0.2 gives 14.4,
     * so 14 steps with 0.2 carried. Negative dx works the same way: -7.2 gives -14 steps and -0.2
     * carried.
     */
    private fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int) {
        // A zero delta would shift nothing, so the time and the remainder are left as they are.
        if (dx == 0) return
        val mgr = recyclerView.layoutManager as LinearLayoutManager
        var curItem = mgr.findFirstVisibleItemPosition()
        var lastItem = mgr.findLastVisibleItemPosition()
        val first = mgr.findViewByPosition(curItem)!!
        val last = mgr.findViewByPosition(lastItem)!!
        val adapter = recyclerView.adapter as GraphAdapter
        // The width is taken from the last visible view when the first visible view starts at or
        // past the middle of the list, and from the first visible view otherwise.
        if (first.x >= (mgr.width / 2)) {
            // The prefix decrement reads the adapter item one position before the last visible
            // one, and it also changes lastItem itself.
            val pixelsPerHour = last.measuredWidth.toFloat() / adapter.items[--lastItem].calendarDate.minutesInDay().toFloat()

            var offsetPx = dx.toFloat()
            offsetPx += pendingRemainderPx
            val offsetHours = (offsetPx / pixelsPerHour).toInt()
            shiftCurrentTime(offsetHours)

            // keep the part of the scroll that did not make a full step for the next scroll event
            pendingRemainderPx = offsetPx % pixelsPerHour
            updateHeader()
        } else {
            // The same conversion as above, using the first visible view's width and the adapter
            // item one position before it.
            val pixelsPerHour = first.measuredWidth.toFloat() / adapter.items[--curItem].calendarDate.minutesInDay().toFloat()

            var offsetPx = dx.toFloat()
            offsetPx += pendingRemainderPx
            val offsetHours = (offsetPx / pixelsPerHour).toInt()
            shiftCurrentTime(offsetHours)

            pendingRemainderPx = offsetPx % pixelsPerHour
            updateHeader()
        }
    }

    /**
     * Reads every header value straight from the current store state, not from the state passed to
     * newState, and posts only the view updates to the UI thread.
     */
    private fun updateHeader() {
        val selectedCalendarDay = GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay
        val monitoree = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree

        // The alert flags and events cover a twelve-hour range at the selected day's time for the
        // selected child; the sensor values below come from that calendar date's sock history.
        val heartRateSummary = GalbeLiaApp.store.state.core.firebaseDatabase.getHeartRateSummary(
            TimeRange.TWELVE_HOUR,
            selectedCalendarDay.time,
            monitoree
        )
        val heartRateEvents = GalbeLiaApp.store.state.core.firebaseDatabase.getHeartRateEvents(
            TimeRange.TWELVE_HOUR,
            selectedCalendarDay.time,
            monitoree
        )
        val heartRate = GalbeLiaApp.store.state.sockState.smartSockHistoryState.getHeartRateHistory(selectedCalendarDay.calendarToCalendarDate())

        val lowOxygenStatus = GalbeLiaApp.store.state.core.firebaseDatabase.getLowOxygenStatus(
            TimeRange.TWELVE_HOUR,
            selectedCalendarDay.time,
            monitoree
        )
        val lowOxygenEvents = GalbeLiaApp.store.state.core.firebaseDatabase.getLowOxygenEvents(
            TimeRange.TWELVE_HOUR,
            selectedCalendarDay.time,
            monitoree
        )
        val oxygen = GalbeLiaApp.store.state.sockState.smartSockHistoryState.getOxygenHistory(selectedCalendarDay.calendarToCalendarDate())

        val deviceState = GalbeLiaApp.store.state.sockState.smartSockHistoryState.getSleepStates(selectedCalendarDay.calendarToCalendarDate())
        // only values from the ten minutes up to the selected time are shown
        val endTime = (selectedCalendarDay.time.time/1000).toInt()
        // Times are in whole seconds, so 600 means ten minutes. If the selected time is 1000,
        // samples with timestamps 400 through 1000 inclusive count.
        val startTime = endTime - 600
        // In each series, the last matching entry in list order is shown; a missing history or no
        // match gives null.
        val sleepState = deviceState?.filter { it.timestamp in startTime..endTime }?.lastOrNull()
        val heartRateFiltered = heartRate?.filter { it.timeWindowStartTime in startTime..endTime }?.lastOrNull()
        val oxygenFiltered =oxygen?.filter { it.timeWindowStartTime in startTime..endTime }?.lastOrNull()

        // Null heart rate and oxygen values are passed on to the headers as null.
        postToUiThread {
            binding.heartRateHeader.apply {
                setAlertPresent(heartRateSummary)
                setHeartValue(heartRateFiltered?.valueToPlot)
            }
            binding.oxygenHeader.apply {
                setAlertPresent(lowOxygenStatus)
                setOxygenValue(oxygenFiltered?.valueToPlot)
            }
            // The sleep header falls back to the dash string both when no sleep state is in the
            // window and when the state has no text.
            binding.sleepHeader.setSleepText(sleepState?.let {
                it.getSleepStateText(requireContext()) ?: requireContext().resources.getString(R.string.dash)
            } ?: requireContext().resources.getString(R.string.dash))
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all setup happens in onStart.
         */
        @JvmStatic
        fun newInstance(): HistoryGraphsFragment {
            return HistoryGraphsFragment()
        }
    }
}
