/*
 * Shows one day of sleep history for the selected child: total sleep, average heart rate and
 * oxygen, a list of sessions, and a bar for that day's video clips. The day arrives as epoch
 * milliseconds in the arguments. While the view is STARTED it collects the global store's state
 * and, when the routine-builder flag is on, the SleepEventViewModel state. With the flag off,
 * store sock history for the child and date goes through updateDailyTotal and renderHistory; with
 * it on, view model events go through displaySleepEvents and refreshDreamSleepData. Cached results
 * suppress redraws of unchanged data, and refreshes come from showMonitoree, the swipe gesture
 * (today only) and the history tab entering Loading.
 */
package com.galbelia.galbelia.fragments.history

import app.analytics2.RoutineAnalytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.DreamSockSessionAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import com.galbelia.videoclips.redux.VideoClipAction
import app.databinding.FragmentHistoryOverviewBinding
import app.sleep.SleepEvent
import app.sleep.endTimeAsDate
import app.sleep.startTimeAsDate
import app.ui.findSockService
import app.ui.formatSleepMinutes
import app.ui.postToUiThread
import history.SleepHistoryResult
import history.VitalHistoryResult
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel
import app.adapter.SleepSessionAdapter as SleepSessionRecyclerViewAdapter
import app.adapter.SleepSessionAdapter2 as SleepEventRecyclerViewAdapter
import app.adapter.SleepSessionAdapter3 as SleepSessionDreamRecyclerViewAdapter
import app.redux.AppState2 as State
import app.util.toCalendar
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.flow.state.SleepGraphState
import app.sensor.SleepSessionInfo
import app.util.CalendarDate
import app.util.dateEndOfDay
import app.util.dateStartOfDay
import app.util.dayOfMonth
import app.util.exhaustive
import app.util.isSameDay
import app.util.isToday
import app.util.monthOfYear
import app.ui.showEmptyMessage
import app.util.yearOf
import app.viewmodel.SleepEventViewModel
import app.viewmodel.EventAction as UiState

class HistoryOverviewFragment : OwletFragment(R.layout.fragment_history_overview) {

    private val binding by viewBinding(FragmentHistoryOverviewBinding::bind)

    /**
     * Set by refreshHistory on both paths; newState hides the swipe spinner once store history
     * stops loading, and hideRefreshing clears the flag.
     */
    private var refreshPending: Boolean = false
    /**
     * Last history tab state seen by newState, kept only to detect the change into Loading.
     */
    private var sleepGraphState: SleepGraphState? = null

    /**
     * Key into the store's history maps; only setSelectedDate assigns it, so it must have run
     * (from onCreate's argument) before newState or refreshHistory read it.
     */
    private lateinit var calendarDate: CalendarDate

    private var monitoree: Reference.Monitoree? = null

    /**
     * Result of findSockService for the child; with the flag off, a null service sends
     * showMonitoree to the empty state.
     */
    private var service: Reference.Service? = null

    /**
     * Stays at the creation time until onCreate reads the argument; used to match clip days and to
     * find the start of day for data removal.
     */
    private var selectedDate: Date = Date()

    /**
     * Computed once in setSelectedDate; the swipe gesture only refreshes when this is true.
     */
    private var isToday: Boolean = false

    /**
     * True when any camera clip falls on the selected day; together with the video clips flag it
     * shows the clips bar.
     */
    private var hasSleepData: Boolean = false

    private lateinit var calendar: Calendar

    /**
     * Last sleep and vitals results rendered by renderHistory, compared by equals; newState clears
     * both when the child changes.
     */
    private var lastSleepResult: SleepHistoryResult? = null

    private var lastVitalResult: VitalHistoryResult? = null

    /**
     * -1 marks the total as blanked, so the next Success redraws unless its last session value is
     * also -1.
     */
    private var lastSleepMinutes: Int = -1

    private val viewModel: SleepEventViewModel by viewModel()

    /**
     * Reads the child's sleep and vitals results for the date from maps keyed by monitoree id,
     * then CalendarDate. Failures show missing-value placeholders; Loading and absent entries draw
     * nothing but still replace the cached results.
     */
    private fun renderHistory(
        state: State,
        monitoree: Reference.Monitoree?,
        calendarDate: CalendarDate
    ) {
        // Every render step below touches the binding, which exists only while the view does.
        if (view == null) return

        val sleepSession = state.sockState.smartSockHistoryState.sleepHistory[monitoree?.id]
            ?.get(calendarDate)
        val sleepAndVitalResult = state.sockState.smartSockHistoryState.vitalsHistory[monitoree?.id]
            ?.get(calendarDate)

        // Rendering is keyed on the session and vitals results, compared with equals. A change
        // in either one redraws the page.
        if (sleepSession != lastSleepResult || sleepAndVitalResult != lastVitalResult) {
            lastSleepResult = sleepSession
            lastVitalResult = sleepAndVitalResult
            when (sleepAndVitalResult) {
                is VitalHistoryResult.Success -> renderVitals(sleepAndVitalResult)
                is VitalHistoryResult.Failure -> {
                    // A negative average makes the setters show the missing-value string.
                    lifecycleScope.launch {
                        setAvgHeartRate(-1.0f)
                        setAvgOxygen(-1.0f)
                    }
                }
                VitalHistoryResult.Loading -> {}
                null -> {}
            }
            when (sleepSession) {
                is SleepHistoryResult.Success -> renderSleepTotal(sleepSession)
                is SleepHistoryResult.Failure -> {
                    lifecycleScope.launch {
                        // NULL_VOID is null, so renderSleepTotal passes null on and
                        // renderSleepTotalOf shows the empty state.
                        renderSleepTotal(NULL_VOID)
                    }
                }
                is SleepHistoryResult.Loading -> {}
                null -> {}
            }
            lifecycleScope.launch {
                setClipBarMessage(monitoree)
            }
        }
    }

    /**
     * Keeps only the child's events and sums their lengths, counting an event with no end up to
     * now. Example: 21:00–23:30 and 01:00 still open at 02:15 gives 150 + 75 = 225 minutes.
     */
    private fun displaySleepEvents(sleepEventList: List<SleepEvent>, monitoree: Reference.Monitoree?) {
        val profileSleepData = sleepEventList.filter {
            it.profileId == monitoree?.id
        }
        val timeDiff = profileSleepData.sumOf {
            val utcStartTime = it.startTimeAsDate
            val utcStopTime = it.endTimeAsDate ?: Date()
            utcStopTime.time - utcStartTime.time
        }
        // Integer division drops partial minutes: 90 000 ms becomes 1 minute.
        val dailyTotalSleepMinutes = (timeDiff / (1000 * 60)).toInt()
        if (profileSleepData.isNotEmpty()) {
            showDailyTotal(dailyTotalSleepMinutes)
            // Newest start first, by the natural order of startTime.
            val sleepData = profileSleepData.sortedByDescending {
                it.startTime
            }
            submitSleepSessions(sleepData)
        } else {
            // An empty list blanks the total and shows the empty state; the session adapter is not
            // resubmitted.
            showDailyTotal(NULL_VALUE)
        }
    }

    /**
     * Flag-off path. The shown total comes from the day's summary, while change detection uses the
     * last session's value and also refreshes the notifications list.
     */
    private fun updateDailyTotal(
        state: State,
        monitoree: Reference.Monitoree?,
        calendarDate: CalendarDate
    ) {
        when (
            val sleepDataForDate = state.sockState.smartSockHistoryState.sleepHistory[monitoree?.id]
                ?.get(calendarDate)
        ) {
            is SleepHistoryResult.Success -> {
                val sessions = sleepDataForDate.sessions
                // A missing or empty session list counts as 0 minutes.
                val newSleepMinutes = sessions?.lastOrNull()?.sessionValue() ?: 0
                // The view only updates when the last session's minutes change or the total was
                // blanked.
                if (newSleepMinutes != lastSleepMinutes) {
                    val notificationHistoryMap = state.core.firebaseDatabase.notificationsHistories
                    val durationMinutes = sleepDataForDate.summary?.sessionValue()
                    // A null summary reaches showDailyTotal as null, giving the missing-value text
                    // and the empty state.
                    showDailyTotal(durationMinutes)
                    updateNotificationsAdapter(notificationHistoryMap, monitoree, sleepDataForDate)
                    lastSleepMinutes = newSleepMinutes
                }
            }
            // Resetting the cache makes the next Success redraw even if its minutes match the
            // earlier ones.
            null, is SleepHistoryResult.Loading -> {
                showDailyTotal(NULL_VALUE)
                lastSleepMinutes = -1
            }
            is SleepHistoryResult.Failure -> {
                showDailyTotal(NULL_VALUE)
                lastSleepMinutes = -1
            }
        }
    }

    /**
     * Flag-on path. An empty list removes store data for the selected day. Otherwise the range
     * runs from the earliest start to the latest end, widened to whole days, and a refresh is
     * dispatched unless one for that range is in progress, and only when data is incomplete or the
     * latest event is still open.
     */
    private fun refreshDreamSleepData(sleepEventList: List<SleepEvent>) {
        // Without a child there is no key for the store data, so nothing is done.
        val monitoreeId = this.monitoree?.id ?: return
        if (sleepEventList.isEmpty()) {
            val startDate = selectedDate.dateStartOfDay()
            GalbeLiaApp.store.dispatch(
                DreamSockSessionAction.RemoveDreamSleepAndVitalData(monitoreeId, startDate)
            )
        } else {
            val now = Date()
            // The returns on these two lines cannot trigger, as the list is not empty in this
            // branch.
            val startTime =
                sleepEventList.minOfOrNull { it.startTimeAsDate } ?: return
            val endTime =
                sleepEventList.maxOfOrNull { it.endTimeAsDate ?: now } ?: return
            val startOfDay = startTime.dateStartOfDay()
            val endOfDay = endTime.dateEndOfDay()
            val sessionInfo = SleepSessionInfo(monitoreeId, startOfDay, endOfDay)
            val appState = GalbeLiaApp.store.state
            val (refreshing, hasAllData) = appState.sockState.dreamSockSessionState
                .let { sleep2 ->
                    val isRefreshing = sessionInfo in sleep2.sessionInfoRefreshList
                    val hasAllData = sleep2.hasFullData(sessionInfo)
                    Pair(isRefreshing, hasAllData)
                }
            // True when an open event made `now` the maximum. Example: events ending at 06:00 and
            // one still open give now, so the range is refreshed even with full data.
            val isLastSession = endTime.time == now.time
            if (!refreshing && (!hasAllData || isLastSession)) {
                GalbeLiaApp.store.dispatch(
                    DreamSockSessionAction.RefreshDreamSleepAndVitalDataForDateRange(sessionInfo)
                )
            }
        }
    }

    /**
     * Runs for every store state emitted while the view is STARTED.
     */
    private fun newState(state: State) {
        // Another child chosen: the page is set up again for that child, as on start.
        if (state.appState.navigationState.selectedMonitoree?.id != monitoree?.id) {
            lastSleepResult = null
            lastVitalResult = null
            lastSleepMinutes = -1
            showMonitoree(state.appState.navigationState.selectedMonitoree)
        }
        monitoree = state.appState.navigationState.selectedMonitoree
        hasSleepData = state.cameraState.clips.orEmpty().any {
            it.date.toCalendar().isSameDay(selectedDate.toCalendar())
        }
        // With the flag on, the view model collector renders instead.
        if (!isSmartSockFlagOn()) {
            updateDailyTotal(state, monitoree, calendarDate)
            renderHistory(state, monitoree, calendarDate)
        }
        // The store's sock-history loading flag is read on both paths, including when the refresh
        // went through the view model.
        if (refreshPending && !state.sockState.smartSockHistoryState.loading) {
            hideRefreshing()
        }
        // A refresh starts when the graph becomes Loading, not on every state emitted while it
        // stays Loading (the refresh's own states would start another).
        val wasLoading = sleepGraphState is SleepGraphState.Loading
        sleepGraphState = state.appState.navigationState.historyTabScreen
        if (sleepGraphState is SleepGraphState.Loading && !wasLoading) {
            refreshHistory()
        }
    }

    /**
     * With the flag on, the view model loads the date and its result returns through the collector
     * in onViewCreated; otherwise the store refreshes its sock history.
     */
    private fun refreshHistory() {
        if (isSmartSockFlagOn()) {
            viewModel.selectDate(calendarDate.date)
        } else {
            GalbeLiaApp.store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
        }
        refreshPending = true
    }

    private fun onInfoClicked() {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowInfoNavigationAction(CameraAction2.Info)
        )
    }

    /**
     * calendarDate, calendar and isToday are all derived from one Date here, and assigning them
     * only here keeps them in sync.
     */
    private fun setSelectedDate(date: Date) {
        selectedDate = date
        calendarDate = CalendarDate(
            date.yearOf(),
            date.monthOfYear(),
            date.dayOfMonth()
        )
        calendar = Calendar.getInstance().apply { timeInMillis = date.time }
        isToday = calendar.isToday()
    }

    /**
     * Hides the sessions, graph, loader and clips bar and shows the empty message, whose tap opens
     * the guide in full screen.
     */
    private fun showEmptyState() {
        with(binding) {
            sessionsLayout.isVisible = false
            emptyState.isVisible = true
            sleepGraphLayout.isVisible = false
            loadingView.isVisible = false
            historyClipsBar.root.isVisible = false
            showEmptyMessage(
                getString(R.string.dream_sock_empty_state_message),
                subtextViewDream,
                getString(R.string.dream_sock_empty_state_message),
                true
            ) {
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(NavigationEvent.GuideOpen)
                )
            }
        }
    }

    /**
     * A Dream sock or the flag on shows the session list; otherwise the sleep graph. In both cases
     * the clips bar needs clips that day and the video clips flag.
     */
    private fun updateVisibility() = with(binding) {
        when {
            isDreamSock() || isSmartSockFlagOn() -> {
                sessionsLayout.isVisible = true
                emptyState.isVisible = false
                sleepGraphLayout.isVisible = false
                loadingView.isVisible = false
                historyClipsBar.root.isVisible = hasSleepData && isVideoClipsEnabled()
            }
            else -> {
                sessionsLayout.isVisible = false
                emptyState.isVisible = false
                sleepGraphLayout.isVisible = true
                loadingView.isVisible = false
                historyClipsBar.root.isVisible = hasSleepData && isVideoClipsEnabled()
            }
        }
    }

    /**
     * Posted so the spinner and the pending flag change on the UI thread; refreshPending stays
     * true until the posted block runs.
     */
    private fun hideRefreshing() {
        postToUiThread {
            binding.swipeRefresh.isRefreshing = false
            refreshPending = false
        }
    }

    private fun setClipBarMessage(monitoree: Reference.Monitoree?) {
        if (view != null) {
            binding.historyClipsBar.message.text = String.format(
                getString(R.string.history_clip_bar_message),
                monitoree?.firstName
            )
        }
    }

    /**
     * Only EventsDataState changes the screen; its events are drawn first, then checked for a
     * store refresh.
     */
    private fun renderEventsState(uiState: UiState): Unit = when (uiState) {
        is UiState.DeleteEvent -> Unit
        is UiState.EventsDataState -> {
            displaySleepEvents(uiState.eventsDataState.eventsList, monitoree)
            refreshDreamSleepData(uiState.eventsDataState.eventsList)
        }
        is UiState.GetEventsList -> Unit
        is UiState.UpdateEventState -> Unit
    }.exhaustive

    /**
     * Reattaches the shared sleepAdapter each time, updates it inside the lifecycle coroutine,
     * then posts the full redraw to the view's queue.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun submitSleepSessions(sessions: List<SleepEvent>) {
        val view = this.view ?: return
        binding.dreamRecyclerView.adapter = sleepAdapter
        lifecycleScope.launch {
            sleepAdapter.updateSessions(sessions)
            view.post { sleepAdapter.notifyDataSetChanged() }
        }
    }

    /**
     * Picks the list by service type; the casts rely on showMonitoree having installed the
     * matching adapter. Notifications are limited to the child's id, or all entries are kept when
     * there is no child id.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateNotificationsAdapter(
        notificationsHistoryMap: HashMap<String, Reference.NotificationsHistory>,
        monitoree: Reference.Monitoree?,
        sleepDataForDate: SleepHistoryResult.Success
    ) {
        val view = this.view ?: return
        // Without sessions neither list changes.
        val sleepSessions = sleepDataForDate.sessions ?: return

        if (isDreamSock()) {
            val adapter = binding.dreamRecyclerView.adapter
            if (adapter != null) {
                lifecycleScope.launch {
                    (adapter as SleepSessionDreamRecyclerViewAdapter)
                        .setSessions(sleepSessions)
                    view.post { adapter.notifyDataSetChanged() }
                }
            }
        } else {
            val adapter = binding.sleepRecyclerView.adapter
            if (adapter != null) {
                val monitoreeHistory = notificationsHistoryMap.filterKeys {
                    it == monitoree?.id || monitoree?.id == null
                }
                lifecycleScope.launch {
                    (adapter as SleepSessionRecyclerViewAdapter)
                        .setSleepSessions(sleepSessions, monitoreeHistory)
                    postToUiThread { adapter.notifyDataSetChanged() }
                }
            }
        }
    }

    /**
     * Uses the summary minutes; null or at most 0 leads to the empty state.
     */
    private fun renderSleepTotal(sleepHistoryResult: SleepHistoryResult.Success?) {
        if (view == null) return
        renderSleepTotalOf(sleepHistoryResult?.summary?.sessionValue())
    }

    /**
     * Null or 0 shows the missing-value text and the empty state. Example: 225 is formatted and
     * shown with the list. Then the flag on shows the plain duration, and a Dream sock alone shows
     * the bar graph.
     */
    private fun showDailyTotal(dailyTotalSleepMinutes: Int?) {
        if (view != null) {
            if (dailyTotalSleepMinutes == null || dailyTotalSleepMinutes == 0) {
                setTotalSleepText(-1)
            } else {
                setTotalSleepText(dailyTotalSleepMinutes)
            }
            renderSleepTotalOf(dailyTotalSleepMinutes)
            if (isDreamSock() || isSmartSockFlagOn()) {
                if (isSmartSockFlagOn()) {
                    showTotalSleepDuration(dailyTotalSleepMinutes ?: -1)
                } else {
                    showSleepBarGraph()
                }
            }
        }
    }

    /**
     * A negative value means missing; otherwise it is rounded, so 72.6 shows 73. The text is set
     * inside the lifecycle coroutine.
     */
    private fun setAvgHeartRate(avgHeartRate: Float) {
        val format = if (avgHeartRate >= 0) {
            String.format(
                resources.getString(R.string.today_totals_format_avg_heart_rate),
                avgHeartRate.roundToInt()
            )
        } else {
            resources.getString(R.string.today_totals_missing_value)
        }
        lifecycleScope.launch {
            binding.avgHeartRate.text = format
        }
    }

    private fun setAvgOxygen(avgOxygen: Float) {
        val format = if (avgOxygen >= 0) {
            String.format(
                resources.getString(R.string.today_totals_format_avg_oxygen),
                avgOxygen.roundToInt()
            )
        } else {
            resources.getString(R.string.today_totals_missing_value)
        }
        lifecycleScope.launch {
            binding.avgOxygen.text = format
        }
    }

    /**
     * Negative minutes, or no context to format with, show the missing-value string.
     */
    private fun setTotalSleepText(totalSleepMinutes: Int) {
        val sleepText = if (totalSleepMinutes >= 0) {
            context?.let { totalSleepMinutes.formatSleepMinutes(it) }
                ?: resources.getString(R.string.today_totals_missing_value)
        } else {
            resources.getString(R.string.today_totals_missing_value)
        }
        lifecycleScope.launch {
            binding.totalSleepText.isVisible = true
            binding.totalSleepText.autoLinkMask
            binding.totalSleepText.text = sleepText
        }
    }

    /**
     * Averages each series' valueToPlot; an empty series leaves its field unchanged. Example:
     * heart rates 110, 120, 130 average 120.0 and show 120.
     */
    private fun renderVitals(vitalsHistoryResult: VitalHistoryResult.Success) {
        if (view == null) return
        val avgHeartRateResult = vitalsHistoryResult.heartRate.map { it.valueToPlot }.takeIf { it.isNotEmpty() }?.average()
        val avgOxygenResult = vitalsHistoryResult.oxygenLevel.map { it.valueToPlot }.takeIf { it.isNotEmpty() }?.average()
        if (avgHeartRateResult != null) {
            setAvgHeartRate(avgHeartRateResult.toFloat())
        }
        if (avgOxygenResult != null) {
            setAvgOxygen(avgOxygenResult.toFloat())
        }
    }

    /**
     * Reads the day written by newInstance; without arguments calendarDate stays uninitialised,
     * and a missing key gives Bundle's default 0, the epoch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            setSelectedDate(Date(getLong("epoch_time")))
        }
    }

    /**
     * Asks for the clip list so hasSleepData can see that day's clips, wires the buttons, then
     * sets up the current child, which also starts a refresh.
     */
    override fun onStart() {
        val binding = binding
        super.onStart()
        GalbeLiaApp.store.dispatch(VideoClipAction.GetVideoClipList)
        binding.infoButton.setOnClickListener { onInfoClicked() }
        binding.swipeRefresh.setOnRefreshListener {
            // Only today's history is refreshed; on other days the spinner is just stopped.
            if (isToday) {
                refreshHistory()
            } else {
                hideRefreshing()
            }
        }
        showMonitoree(GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree)
    }

    /**
     * Sets the page up for the child: its sock service, the sessions list and the history request.
     */
    private fun showMonitoree(monitoree: Reference.Monitoree?) {
        this.monitoree = monitoree
        service = monitoree?.id?.findSockService()
        // Without a sock service and with the flag off, the empty state is shown and no refresh is
        // started.
        if (service == null && !isSmartSockFlagOn()) {
            if (view != null) {
                showEmptyState()
            }
            return
        }
        // Without a context the setup and the refresh below are skipped.
        val context = context ?: return
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.mint_dark))
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(context, R.color.primary_background))

        if (isDreamSock() || isSmartSockFlagOn()) {
            binding.dreamRecyclerView.apply {
                layoutManager = LinearLayoutManager(this.context)
                // With the flag on the list uses the shared sleepAdapter, which
                // submitSleepSessions also attaches.
                adapter = if (isSmartSockFlagOn()) sleepAdapter else SleepSessionDreamRecyclerViewAdapter()
            }
            showEmptyMessage(
                getString(R.string.dream_sock_empty_state_message),
                binding.notSeeingSleepSessionInfoTooltip,
                getString(R.string.dream_sock_empty_state_message),
                true
            ) {
                GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.GuideOpen))
            }
        } else {
            binding.sleepRecyclerView.apply {
                layoutManager = LinearLayoutManager(this.context)
                adapter = SleepSessionRecyclerViewAdapter()
            }
        }

        // Acts only when the service has a device key: the clip list is fetched again and the
        // clips list opens for that device.
        binding.historyClipsBar.root.setOnClickListener {
            service?.deviceKey?.let { deviceKey ->
                GalbeLiaApp.store.dispatch(VideoClipAction.GetVideoClipList)
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(NavigationEvent.ClipsList(deviceKey))
                )
            }
        }
        // Runs on every call, including a child change seen by newState.
        refreshHistory()
    }

    /**
     * With the flag on, leaving the screen logs that the routine list was viewed.
     */
    override fun onStop() {
        if (isSmartSockFlagOn()) {
            RoutineAnalytics.logRoutineListViewed()
        }
        super.onStop()
    }

    /**
     * Both collectors stop when the view drops below STARTED and restart on return; the flag is
     * checked at each restart, so view model collection starts only if it is on then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                GalbeLiaApp.store.stateFlow.onEach { state ->
                    newState(state)
                }.launchIn(this)
                if (isSmartSockFlagOn()) {
                    viewModel.getState().onEach { uiState ->
                        renderEventsState(uiState)
                    }.launchIn(this)
                }
            }
        }
    }

    /**
     * Resets the history tab to Empty and returns true to mark the back press handled.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Empty))
        return true
    }

    private fun isVideoClipsEnabled(): Boolean =
        GalbeLiaApp.store.state.cameraState.featureFlags.enableVideoClips.value

    private fun isDreamSock(): Boolean = service?.serviceType is ServiceType.DreamSock

    /**
     * Read from live store state on each call, so the two paths can switch between calls.
     */
    private fun isSmartSockFlagOn(): Boolean =
        GalbeLiaApp.store.state.sockState.featureFlagState.routineBuilder.value

    /**
     * More than 0 minutes restores the normal layout, anything else shows the empty state; the
     * progress bar is hidden either way.
     */
    private fun renderSleepTotalOf(totalSleepMinutes: Int?) {
        lifecycleScope.launch {
            if (totalSleepMinutes != null && totalSleepMinutes > 0) {
                updateVisibility()
            } else {
                showEmptyState()
            }
            binding.progressBar.isVisible = false
        }
    }

    private fun showSleepBarGraph() {
        lifecycleScope.launch {
            binding.sleepGraph.isVisible = true
        }
    }

    /**
     * Hides the graph views and shows the formatted duration, or hides it for 0 or less minutes.
     */
    private fun showTotalSleepDuration(totalSleepMinutes: Int): Unit {
        lifecycleScope.launch {
            binding.apply {
                totalSleepView.isVisible = false
                sleepGraph.isVisible = false
                if (totalSleepMinutes <= 0) {
                    totalSleepDuration.isVisible = false
                } else {
                    val context = requireContext()
                    val durationText = totalSleepMinutes.formatSleepMinutes(context)
                    totalSleepDuration.text = durationText
                    totalSleepDuration.isVisible = true
                }
            }
        }
    }

    /**
     * Created with the fragment, so it outlives each view and is attached again by
     * submitSleepSessions and showMonitoree.
     */
    private val sleepAdapter = SleepEventRecyclerViewAdapter()

    companion object {
        // Null typed as Nothing?, so it can be passed where any nullable type is expected;
        // NULL_VALUE is private and NULL_VOID public.
        private val NULL_VALUE: Nothing? = null

        val NULL_VOID: Nothing? = null

        // Stores the date's milliseconds under "epoch_time", the key onCreate reads.
        @JvmStatic
        fun newInstance(date: Date): HistoryOverviewFragment {
            return HistoryOverviewFragment().apply {
                arguments = Bundle().apply {
                    putLong("epoch_time", date.time)
                }
            }
        }
    }
}
