/*
 * Shows the details of one sleep session: times, duration, notes and averages, plus either a set
 * of horizontally scrolling per-sensor graphs or a summary sleep-quality view, chosen by whether
 * the session content reports sleep data. The event from the arguments is handed to
 * DreamSleepEventDetailViewModel. Its uiState is read once synchronously to build the graph
 * recyclers, then collected while the view is started and re-rendered on each emission. Eight
 * recyclers share one scroll listener: the recycler being dragged moves the others by the same
 * offset, and its position becomes a time passed to onDateSelected. Deletion runs from a popup
 * menu and a confirmation dialog to SleepEventViewModel, whose state stream is handled by
 * renderEventsState.
 */
package com.galbelia.galbelia.fragments.history

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics2.RoutineAnalytics
import app.analytics2.SleepAnalytics
import app.databinding.SleepDetailsBinding
import app.sensor.DateAndValueToPlot
import app.sensor.MovementLevel
import app.sensor.SensorType
import app.sensor.SleepState
import app.sleep.SleepEvent
import app.sleep.SleepStateDataPoint
import app.ui.getSleepStateText
import app.ui.DialogUtils
import app.util.exhaustive
import app.util.formatLocalizedTime
import app.util.plusMinutes
import app.util.truncateToHour
import app.util.usesMetricSystem
import app.util.withSeconds
import app.viewmodel.DreamSleepEventDetailViewModel
import app.viewmodel.EventAction
import app.viewmodel.SleepEventViewModel
import com.google.android.material.snackbar.Snackbar
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.ui.DreamHistoryRecyclerView
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import history.SleepSegmentAdapter
import history.SleepStateAdapter
import history.VitalsAdapter
import app.account.DateSpanUtils
import app.account.SleepQualityMapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.kodein.di.android.x.viewmodel.viewModel

/**
 * Implements the DreamHistoryRecyclerView tap listener so a tap on any graph sets the active graph
 * type; setupGraphRecyclers registers this fragment on each recycler.
 */
class DreamSleepEventDetailFragment :
    OwletFragment(R.layout.fragment_dream_sleep_event_detail),
    DreamHistoryRecyclerView.OnTapListener {

    private val binding by viewBinding(SleepDetailsBinding::bind)

    /**
     * Holds the session content and the selected time; the scroll listener and the delete dialog
     * read its uiState.value directly instead of waiting for a collected emission.
     */
    private val viewModel: DreamSleepEventDetailViewModel by viewModel<DreamSleepEventDetailViewModel>()

    /**
     * Handles delete and edit actions; its getState stream is dispatched by renderEventsState.
     */
    private val eventViewModel: SleepEventViewModel by viewModel<SleepEventViewModel>()

    /**
     * The graph the user is currently driving, starting as SLEEP. It is set from the dragged
     * recycler's tag or from a tap through onGraphTypeSelected, and onScrolled only acts for the
     * recycler whose tag equals it.
     */
    private var graphType = SensorType.SLEEP

    /**
     * One listener instance is attached to all eight recyclers by attachScrollListeners, so its
     * private state is shared across them.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Records the last recycler whose scroll state changed; onScrolled ignores every other
        // recycler, so the scrollBy calls made by scrollOthers on peers are not handled a second
        // time.
        private var lastScrolledView: RecyclerView? = null

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            lastScrolledView = recyclerView
            // Only a user drag can switch the active graph; settling and idle transitions keep the
            // previous one.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                val prevGraphType = graphType
                // A recycler whose tag is not a SensorType leaves graphType unchanged and ends the
                // handler early.
                graphType = recyclerView.tag as? SensorType ?: return
                if (prevGraphType != graphType) {
                    // Analytics fires only when the dragged graph differs from the previous one
                    // and its string value maps to an indicator type; a null from the parser skips
                    // logging.
                    RoutineAnalytics.parseSleepQualityIndicatorType(graphType.stringValue)?.let { type ->
                            RoutineAnalytics.logSleepQualityIndicatorScrubbed(type)
                    }
                }
            }
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView != lastScrolledView) return
            if (recyclerView.tag != graphType) return
            // Any missing date, or a null from truncateToHour or withSeconds, ends handling
            // without selecting a time.
            val state = viewModel.uiState.value.content
            val startDate = state.startDate ?: return
            // slotStart is the hour the graph slots begin at, while minTime keeps the real start
            // minute; the slot count is measured from slotStart, but clamping uses minTime.
            val slotStart = startDate.truncateToHour() ?: return
            val minTime = startDate.withSeconds(0) ?: return
            val endDate = state.endDate ?: return
            // Convert the scroll offset into the selected time, clamped to the session bounds
            val slotCount = DateSpanUtils.getSlotCount(slotStart, endDate)
            val pxPerHour = DateSpanUtils.getSlotsPerHour()
            // Remaining slots are the total slot count minus the horizontal scroll offset of this
            // reverse-laid-out recycler (reverseLayout is true in setupGraphRecyclers).
            val slotIndex = slotCount - recyclerView.computeHorizontalScrollOffset()
            // A negated ceiling division: with slotIndex 25 and pxPerHour 12, (25 + 11) / 12 = 3,
            // so hour is -3, and slotIndex 0 gives 0. The result is passed to plusMinutes as the
            // count. Kotlin integer division truncates toward zero, so a negative slotIndex rounds
            // differently.
            val hour = -((slotIndex + pxPerHour - 1) / pxPerHour)
            val nextTime = DateSpanUtils.addSlots(minTime, endDate).plusMinutes(hour)
            // Both checks are inclusive, so landing exactly on minTime or endDate already counts
            // as reaching the bound.
            val isBefore = nextTime <= minTime
            val isAfter = nextTime >= endDate
            // A negative dx is a leftward scroll of this recycler and a positive dx is rightward;
            // zero is neither.
            val scrollLeft = dx < 0
            val scrollRight = dx > 0
            // Peers are moved before clamping, by this event's raw dx, so they follow the dragged
            // recycler even on the step that reaches a bound.
            if (scrollLeft || scrollRight) {
                scrollOthers(recyclerView, dx, dy)
            }
            // Only a DreamHistoryRecyclerView can snap to a date; any other recycler is just
            // stopped, and the bound is still selected.
            val dreamRecycler = recyclerView as? DreamHistoryRecyclerView
            when {
                // Clamping applies only in the direction that pushes past a bound: left past the
                // start selects minTime, right past the end selects endDate. With dx 0, or when
                // moving back inward, nextTime is selected as computed.
                isBefore && scrollLeft -> {
                    recyclerView.stopScroll()
                    dreamRecycler?.scrollToDate(nextTime, minTime)
                    viewModel.onDateSelected(minTime)
                }

                isAfter && scrollRight -> {
                    recyclerView.stopScroll()
                    dreamRecycler?.scrollToDate(nextTime, endDate)
                    viewModel.onDateSelected(endDate)
                }

                else -> viewModel.onDateSelected(nextTime)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the event written by newInstance; a missing or mistyped value becomes null and is
        // still passed to loadEvent.
        val editEvent = arguments?.get(KEY_EVENT) as? SleepEvent
        viewModel.loadEvent(editEvent)
        binding.apply {
            // The edit-details control delegates to viewModel.onClose, and up navigation takes the
            // same path as a back press.
            editSleepDetails.setOnClickListener {
                viewModel.onClose()
            }
            upNavigation.setOnClickListener {
                onBackPressed()
            }
            // The lambda parameter is the clicked view and becomes the popup's anchor.
            menuMore.setOnClickListener { root ->
                showPopupMenu(root)
            }
        }
        // This snapshot, taken right after loadEvent, decides setup. The recyclers, their adapters
        // and their headers are created only if it has sleep data. Later emissions go through
        // renderContent, which updates adapters and listeners but never calls setupGraphRecyclers
        // or bindGraphHeaders.
        val state = viewModel.uiState.value.content
        if (state.hasSleepData) {
            setupGraphRecyclers()
            bindGraphHeaders(state)
            updateAdapters(state)
            attachScrollListeners(state)
        } else {
            renderSleepQuality(state)
        }
        // Both collectors are cancelled when the view drops below STARTED and relaunched when it
        // returns, so rendering runs only while the view is visible.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.onEach { renderState(it) }.launchIn(this)
                eventViewModel.getState().onEach { renderEventsState(it) }.launchIn(this)
            }
        }
    }

    /**
     * Back handling is delegated, and the view model's Boolean is what this fragment reports;
     * handleSuccessState also calls this after a delete.
     */
    override fun onBackPressed(): Boolean = viewModel.handleBackPress()

    /**
     * Called by a graph recycler on tap; makes that graph the one whose scrolling drives time
     * selection.
     */
    override fun onGraphTypeSelected(dreamGraphType: SensorType) {
        graphType = dreamGraphType
    }

    /**
     * Loading skips content rendering, but renderSections still runs for both states with the
     * content the state carries. The trailing exhaustive makes the when an expression, so every
     * UiState subtype must be covered.
     */
    private fun renderState(uiState: DreamSleepEventDetailViewModel.UiState) {
        when (uiState) {
            is DreamSleepEventDetailViewModel.UiState.Loading -> Unit

            is DreamSleepEventDetailViewModel.UiState.Loaded -> renderContent(uiState.content)
        }.exhaustive
        renderSections(uiState.content)
    }

    /**
     * Uses the same split as onViewCreated: sessions with sleep data refresh adapters and
     * re-attach listeners, and others redraw the summary view.
     */
    private fun renderContent(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        if (uiContent.hasSleepData) {
            updateAdapters(uiContent)
            attachScrollListeners(uiContent)
        } else {
            renderSleepQuality(uiContent)
        }
    }

    /**
     * Sets visibility first, then the per-point readouts, the event info and the summary graphs'
     * data.
     */
    private fun renderSections(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        updateGraphVisibility(uiContent)
        bindSleepStates(uiContent)
        bindEventInfo(uiContent)
        bindGraphs(uiContent)
    }

    /**
     * Only EventsDataState and UpdateEventState are acted on; delete and list actions are ignored
     * here.
     */
    private fun renderEventsState(uiState: EventAction) {
        when (uiState) {
            is EventAction.DeleteEvent -> Unit
            is EventAction.EventsDataState -> handleSuccessState(uiState)
            is EventAction.GetEventsList -> Unit
            is EventAction.UpdateEventState -> handleErrorState(uiState)
        }.exhaustive
    }

    /**
     * A successful delete logs and leaves through the back path; a failure only logs the error
     * message, and the screen stays.
     */
    private fun handleSuccessState(state: EventAction.EventsDataState) {
        if (state.eventsDataState.isDeletedSuccessfully) {
            SleepAnalytics.logSessionDeleted()
            onBackPressed()
        } else {
            SleepAnalytics.logRoutineBuilderDeleteFailed(state.eventsDataState.deleteError.message)
        }
    }

    /**
     * An UpdateEventState without an event shows a 4000 ms snackbar, anchored to the activity's
     * navigation bar when that view exists; otherwise the event goes to viewModel.editEvent.
     */
    private fun handleErrorState(state: EventAction.UpdateEventState) {
        val event = state.event ?: run {
            Snackbar.make(
                binding.root,
                getString(R.string.unable_to_edit_event),
                4000
            )
                .setAnchorView(activity?.findViewById<View>(R.id.navigationBar))
                .show()
            return
        }
        viewModel.editEvent(event)
    }

    /**
     * Without an attached context no menu is shown. Only the delete item is handled: returning
     * true consumes its click, and false leaves other items unhandled.
     */
    private fun showPopupMenu(anchorView: View) {
        val menuContext = context ?: return
        val popupMenu = PopupMenu(menuContext, anchorView)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.delete -> {
                    confirmDelete(menuContext)
                    true
                }

                else -> false
            }
        }
        popupMenu.inflate(R.menu.routine_builder_sleep_details_popup)
        popupMenu.show()
    }

    /**
     * eventId is read when the user accepts, not when the dialog opens; a null id makes accepting
     * do nothing.
     */
    private fun confirmDelete(context: Context) {
        DialogUtils.showDialog(context,
            R.string.delete_sleep_session_title,
            R.string.delete_sleep_session_message,
            R.string.delete,
            R.string.cancel,
            onAccept = {
                viewModel.uiState.value.content.eventId?.let { eventId ->
                    eventViewModel.selectEvent(eventId)
                }
            })
    }

    /**
     * Runs from onViewCreated and on every Loaded emission, so each recycler's listeners are
     * cleared first to keep a single registration of scrollListener; this also removes any other
     * scroll listener on them. Each recycler then gets the same hour-truncated start, end and
     * current date before the shared listener is re-added. If any date is null, it returns before
     * touching anything.
     */
    private fun attachScrollListeners(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        val startDate = uiContent.startDate ?: return
        val slotStartDate = startDate.truncateToHour() ?: return
        val endDate = uiContent.endDate ?: return
        val currentDate = uiContent.currentDate ?: return
        binding.numberTimelineTop.clearOnScrollListeners()
        binding.sleepStateGraph.graphRecyclerView.clearOnScrollListeners()
        binding.oxygenGraph.graphRecyclerView.clearOnScrollListeners()
        binding.heartRateGraph.graphRecyclerView.clearOnScrollListeners()
        binding.movementGraph.graphRecyclerView.clearOnScrollListeners()
        binding.noiseGraph.graphRecyclerView.clearOnScrollListeners()
        binding.roomTempGraph.graphRecyclerView.clearOnScrollListeners()
        binding.humidityGraph.graphRecyclerView.clearOnScrollListeners()
        binding.numberTimelineTop.setDateRange(slotStartDate, endDate, currentDate)
        binding.sleepStateGraph.graphRecyclerView.setDateRange(slotStartDate, endDate, currentDate)
        binding.oxygenGraph.graphRecyclerView.setDateRange(slotStartDate, endDate, currentDate)
        binding.heartRateGraph.graphRecyclerView.setDateRange(slotStartDate, endDate, currentDate)
        binding.movementGraph.graphRecyclerView.setDateRange(slotStartDate, endDate, currentDate)
        binding.noiseGraph.graphRecyclerView.setDateRange(slotStartDate, endDate, currentDate)
        binding.roomTempGraph.graphRecyclerView.setDateRange(slotStartDate, endDate, currentDate)
        binding.humidityGraph.graphRecyclerView.setDateRange(slotStartDate, endDate, currentDate)
        binding.numberTimelineTop.addOnScrollListener(scrollListener)
        binding.sleepStateGraph.graphRecyclerView.addOnScrollListener(scrollListener)
        binding.oxygenGraph.graphRecyclerView.addOnScrollListener(scrollListener)
        binding.heartRateGraph.graphRecyclerView.addOnScrollListener(scrollListener)
        binding.movementGraph.graphRecyclerView.addOnScrollListener(scrollListener)
        binding.noiseGraph.graphRecyclerView.addOnScrollListener(scrollListener)
        binding.roomTempGraph.graphRecyclerView.addOnScrollListener(scrollListener)
        binding.humidityGraph.graphRecyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Without a current date, all readouts stay as they were. Each header shows its sensor's
     * reading at the selected point, or the no-data text when that point is null.
     */
    private fun bindSleepStates(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        val currentDate = uiContent.currentDate ?: return
        // The clock label shows the selected time, not the session start.
        binding.timeStatus.text = currentDate.formatLocalizedTime()
        binding.sleepStateGraph.graphHeader.setContentText(sleepStateText(uiContent.sleepStateDataPoint))
        binding.oxygenGraph.graphHeader.setContentText(oxygenText(uiContent.oxygenPoint))
        binding.heartRateGraph.graphHeader.setContentText(heartRateText(uiContent.heartRatePoint))
        binding.movementGraph.graphHeader.setContentText(movementText(uiContent.movementPoint))
        binding.noiseGraph.graphHeader.setContentText(noiseText(uiContent.noisePoint))
        binding.roomTempGraph.graphHeader.setContentText(roomTempText(uiContent.roomTempPoint))
        binding.humidityGraph.graphHeader.setContentText(humidityText(uiContent.humidityPoint))
    }

    private fun bindEventInfo(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        var averageHeartRate: String? = null
        var averageOxygen: String? = null
        binding.apply {
            // The title comes from the arguments written by newInstance and is empty if absent.
            babyLabel.text = arguments?.getString(KEY_SLEEP_EVENT_DETAILS_TITLE) ?: ""
            startTimeTextView.text = formatTime(uiContent.startTime)
            endTimeTextView.text = formatTime(uiContent.endTime)
            totalSleepTimeTextView.text = formatSpan(uiContent.startTime, uiContent.endTime)
            // An ongoing session hides the end row, notes show only when non-blank, and each
            // average shows only when both its sensor flag and its average flag are set.
            val hasEndTime = !uiContent.isOngoing
            val hasNotes = uiContent.notes.isNotBlank()
            val showHeartRateAverage = uiContent.hasHeartRate && uiContent.hasHeartRateAverage
            val showOxygenAverage = uiContent.hasOxygen && uiContent.hasOxygenAverage
            // If the fragment has no context, this return exits bindEventInfo entirely, so none of
            // the visibility or text updates below run; a null average just leaves that text null.
            uiContent.graphData.heartRateAverage?.let { heartRateAverage -> averageHeartRate = context?.let { averageContext -> formatHeartRate(heartRateAverage, averageContext).uppercase() } ?: return }
            uiContent.graphData.oxygenAverage?.let { oxygenAverage -> averageOxygen = context?.let { averageContext -> formatPercentage(oxygenAverage, averageContext).uppercase() } ?: return }
            sleepEndImageView.isVisible = hasEndTime
            endTextView.isVisible = hasEndTime
            endTimeTextView.isVisible = hasEndTime
            notesDetailsTextView.text = uiContent.notes
            notesDetailsTextView.isVisible = hasNotes
            notesTextView.isVisible = hasNotes
            notesImageView.isVisible = hasNotes
            heartRateAvgImageView.isVisible = showHeartRateAverage
            hearRateAvgLabel.isVisible = showHeartRateAverage
            hearRateAvgText.isVisible = showHeartRateAverage
            hearRateAvgText.text = averageHeartRate
            oxygenAvgImageView.isVisible = showOxygenAverage
            oxygenAvgLabel.isVisible = showOxygenAverage
            oxygenAvgText.isVisible = showOxygenAverage
            oxygenAvgText.text = averageOxygen
        }
    }

    /**
     * Each recycler is horizontal with reverseLayout true and is tagged with its SensorType, which
     * the scroll listener compares against graphType. Vitals graphs get a VitalsAdapter built with
     * two integer bounds per sensor, while the timeline and sleep-state rows get their own
     * adapters. updateAdapters, bindGraphHeaders and attachScrollListeners reach these adapters
     * through safe casts, so without this setup they skip silently.
     */
    private fun setupGraphRecyclers() {
        binding.numberTimelineTop.apply {
            adapter = SleepSegmentAdapter()
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            tag = SensorType.TIME
            setOnTapListener(this@DreamSleepEventDetailFragment)
        }
        binding.sleepStateGraph.graphRecyclerView.apply {
            adapter = SleepStateAdapter()
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            tag = SensorType.SLEEP
            setOnTapListener(this@DreamSleepEventDetailFragment)
        }
        binding.oxygenGraph.graphRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = VitalsAdapter(75, 100)
            tag = SensorType.OXYGEN
            setOnTapListener(this@DreamSleepEventDetailFragment)
        }
        binding.heartRateGraph.graphRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = VitalsAdapter(60, 220)
            tag = SensorType.HEART_RATE
            setOnTapListener(this@DreamSleepEventDetailFragment)
        }
        binding.movementGraph.graphRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = VitalsAdapter(0, 25)
            tag = SensorType.MOVEMENT
            setOnTapListener(this@DreamSleepEventDetailFragment)
        }
        binding.noiseGraph.graphRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = VitalsAdapter(0, 70)
            tag = SensorType.NOISE
            setOnTapListener(this@DreamSleepEventDetailFragment)
        }
        binding.roomTempGraph.graphRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = VitalsAdapter(50, 100)
            tag = SensorType.ROOM_TEMP
            setOnTapListener(this@DreamSleepEventDetailFragment)
        }
        binding.humidityGraph.graphRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
            adapter = VitalsAdapter(0, 100)
            tag = SensorType.HUMIDITY
            setOnTapListener(this@DreamSleepEventDetailFragment)
        }
    }

    /**
     * Called only once, from onViewCreated. Min and max labels come from getMaxValue and
     * getMinValue, so they show whatever each VitalsAdapter reports at that moment, and a null
     * leaves the label null. Movement uses fixed active and still labels instead of numbers. The
     * heart-rate tooltip is wired only when showHeartRateTooltip is set and is cleared otherwise.
     */
    private fun bindGraphHeaders(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        var maxOxygen: String? = null
        var minOxygen: String? = null
        var maxHeartRate: String? = null
        var minHeartRate: String? = null
        var maxNoise: String? = null
        var minNoise: String? = null
        var maxRoomTemp: String? = null
        var minRoomTemp: String? = null
        var maxHumidity: String? = null
        var minHumidity: String? = null
        binding.apply {
            // Without a context, the whole block returns before any header is touched.
            val headerContext = context ?: return
            sleepStateGraph.graphHeader.setIcon(ContextCompat.getDrawable(headerContext, R.drawable.ic_sleep_state))
            sleepStateGraph.graphHeader.setHeaderText(getString(R.string.sleep_state))
            oxygenGraph.graphHeader.setIcon(ContextCompat.getDrawable(headerContext, R.drawable.ic_dream_details_oxygen))
            oxygenGraph.graphHeader.setHeaderText(getString(R.string.oxygen))
            oxygenGraph.graphHeader.setTooltipAction { viewModel.onOxygenTooltipClick() }
            oxygenGraph.graphRecyclerView.adapter?.let { getMaxValue(it) }?.let { maxOxygen = formatPercentage(it, headerContext) }
            oxygenGraph.maxValueTextView.text = maxOxygen
            oxygenGraph.graphRecyclerView.adapter?.let { getMinValue(it) }?.let { minOxygen = formatPercentage(it, headerContext) }
            oxygenGraph.minValueTextView.text = minOxygen
            heartRateGraph.graphHeader.setIcon(ContextCompat.getDrawable(headerContext, R.drawable.ic_dream_details_heart_rate))
            heartRateGraph.graphHeader.setHeaderText(getString(R.string.heart_rate))
            if (uiContent.showHeartRateTooltip){
                heartRateGraph.graphHeader.setTooltipAction {
                    viewModel.onHeartRateTooltipClick()
                }
            } else {
                heartRateGraph.graphHeader.setTooltipAction(null)
            }
            heartRateGraph.graphRecyclerView.adapter?.let { getMaxValue(it) }?.let { maxHeartRate = formatHeartRate(it, headerContext) }
            heartRateGraph.maxValueTextView.text = maxHeartRate
            heartRateGraph.graphRecyclerView.adapter?.let { getMinValue(it) }?.let { minHeartRate = formatHeartRate(it, headerContext) }
            heartRateGraph.minValueTextView.text = minHeartRate
            movementGraph.graphHeader.setIcon(ContextCompat.getDrawable(headerContext, R.drawable.ic_dream_details_movement))
            movementGraph.graphHeader.setHeaderText(getString(R.string.movement_title))
            movementGraph.maxValueTextView.text = getString(R.string.movement_status_value_active)
            movementGraph.minValueTextView.text = getString(R.string.movement_status_value_still)
            noiseGraph.graphHeader.setIcon(ContextCompat.getDrawable(headerContext, R.drawable.ic_dream_details_noise))
            noiseGraph.graphHeader.setHeaderText(getString(R.string.noise_title))
            noiseGraph.graphRecyclerView.adapter?.let { getMaxValue(it) }?.let { maxNoise = formatNoise(it, headerContext) }
            noiseGraph.maxValueTextView.text = maxNoise
            noiseGraph.graphRecyclerView.adapter?.let { getMinValue(it) }?.let { minNoise = formatNoise(it, headerContext) }
            noiseGraph.minValueTextView.text = minNoise
            roomTempGraph.graphHeader.setIcon(ContextCompat.getDrawable(headerContext, R.drawable.ic_dream_details_room_temp))
            roomTempGraph.graphHeader.setHeaderText(getString(R.string.room_temperature_title))
            roomTempGraph.graphRecyclerView.adapter?.let { getMaxValue(it) }?.let { maxRoomTemp = it.formatTemperature(headerContext) }
            roomTempGraph.maxValueTextView.text = maxRoomTemp
            roomTempGraph.graphRecyclerView.adapter?.let { getMinValue(it) }?.let { minRoomTemp = it.formatTemperature(headerContext) }
            roomTempGraph.minValueTextView.text = minRoomTemp
            humidityGraph.graphHeader.setIcon(ContextCompat.getDrawable(headerContext, R.drawable.ic_dream_details_humidity))
            humidityGraph.graphHeader.setHeaderText(getString(R.string.humidity_title))
            humidityGraph.graphRecyclerView.adapter?.let { getMaxValue(it) }?.let { maxHumidity = formatPercentage(it, headerContext) }
            humidityGraph.maxValueTextView.text = maxHumidity
            humidityGraph.graphRecyclerView.adapter?.let { getMinValue(it) }?.let { minHumidity = formatPercentage(it, headerContext) }
            humidityGraph.minValueTextView.text = minHumidity
        }
    }

    /**
     * Every graph gets the same hour-truncated start and end so their slots line up, and the
     * timeline gets an empty data list. A null date or a failed adapter cast skips that update
     * silently.
     */
    private fun updateAdapters(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        val startDate = uiContent.startDate ?: return
        val slotStartDate = startDate.truncateToHour() ?: return
        val endDate = uiContent.endDate ?: return
        binding.apply {
            (numberTimelineTop.adapter as? SleepSegmentAdapter)?.updateData(
                slotStartDate,
                endDate,
                listOf()
            )
            (sleepStateGraph.graphRecyclerView.adapter as? SleepStateAdapter)?.updateData(
                slotStartDate,
                endDate,
                uiContent.sleepStateDataPoints
            )
            (oxygenGraph.graphRecyclerView.adapter as? VitalsAdapter)?.updateData(
                slotStartDate,
                endDate,
                uiContent.graphData.oxygenData
            )
            (heartRateGraph.graphRecyclerView.adapter as? VitalsAdapter)?.updateData(
                slotStartDate,
                endDate,
                uiContent.graphData.heartRateData
            )
            (movementGraph.graphRecyclerView.adapter as? VitalsAdapter)?.updateData(
                slotStartDate,
                endDate,
                uiContent.graphData.movementData
            )
            (noiseGraph.graphRecyclerView.adapter as? VitalsAdapter)?.updateData(
                slotStartDate,
                endDate,
                uiContent.graphData.noiseData
            )
            (roomTempGraph.graphRecyclerView.adapter as? VitalsAdapter)?.updateData(
                slotStartDate,
                endDate,
                uiContent.graphData.roomTempData
            )
            (humidityGraph.graphRecyclerView.adapter as? VitalsAdapter)?.updateData(
                slotStartDate,
                endDate,
                uiContent.graphData.humidityData
            )
        }
    }

    /**
     * Picks one of two modes from hasSleepData. With sleep data, the scrolling per-sensor graphs
     * are shown and the summary quality views hidden; without it, the reverse. The "sticky" tag
     * goes on the time header in the first mode and on the quality graph in the second.
     */
    private fun updateGraphVisibility(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        val hasSleepState = uiContent.hasSleepStateGraph
        val hasHeartRate = uiContent.hasHeartRateQuality
        val hasOxygen = uiContent.hasOxygenQuality
        val hasOxygenGraph = uiContent.hasOxygenGraph
        val hasHeartRateGraph = uiContent.hasHeartRateGraph
        val showHeartRateTooltip = uiContent.showHeartRateTooltip
        val hasSleepStates = uiContent.hasSleepStates
        val hasHeartRateData = uiContent.hasHeartRateData
        val hasRoomTemp = uiContent.hasRoomTempData
        val hasHumidity = uiContent.hasHumidityData
        val hasNoise = uiContent.hasNoiseData
        val hasMovement = uiContent.hasMovementData
        // && binds tighter than ||, so oxygen counts only with sleep states and heart rate only
        // with heart-rate data, while room temperature, noise or humidity alone suffice. For
        // example, hasOxygen true with no sleep states and every other flag false gives false.
        val hasSleepQualityGraph = hasOxygen && hasSleepStates || hasHeartRate && hasHeartRateData || hasRoomTemp || hasNoise || hasHumidity
        // Same shape for the scrolling graphs, except that movement counts here but not in the
        // quality check.
        val hasSleepGraph = hasOxygenGraph && hasSleepStates || hasHeartRateGraph && hasHeartRateData || hasMovement || hasRoomTemp || hasNoise || hasHumidity
        binding.apply {
            // The whole details area is hidden only when neither check passes.
            sleepDetailsView.isVisible = hasSleepQualityGraph || hasSleepGraph
            if (uiContent.hasSleepData) {
                sleepDetails.isVisible = hasSleepGraph
                stickyScrollableTimeAndSleepStateGraphHeader.isVisible = hasSleepGraph
                sleepStateGraph.graphView.isVisible = hasSleepState
                oxygenGraph.graphView.isVisible = hasOxygenGraph && hasSleepStates
                oxygenGraph.graphHeader.setTooltipVisibility(hasOxygenGraph && hasSleepStates)
                heartRateGraph.graphView.isVisible = hasHeartRateGraph && hasHeartRateData
                // The heart-rate tooltip needs the graph itself to be visible and
                // showHeartRateTooltip to be set.
                heartRateGraph.graphHeader.setTooltipVisibility(hasHeartRateGraph && hasHeartRateData && showHeartRateTooltip)
                movementGraph.graphView.isVisible = hasMovement
                noiseGraph.graphView.isVisible = hasNoise
                roomTempGraph.graphView.isVisible = hasRoomTemp
                humidityGraph.graphView.isVisible = hasHumidity
                sleepQualityIndicatorsHeader.isVisible = false
                dreamSleepTimeBarGraphView.isVisible = false
                sleepQualityGraphView.isVisible = false
                graphSleepQualityHeartRate.isVisible = false
                graphSleepQualityOxygen.isVisible = false
                graphSleepQualityRoomTemp.isVisible = false
                graphSleepQualityHumidity.isVisible = false
                graphSleepQualityNoise.isVisible = false
                stickyScrollableTimeAndSleepStateGraphHeader.tag = "sticky"
            } else {
                sleepDetails.isVisible = false
                stickyScrollableTimeAndSleepStateGraphHeader.isVisible = false
                sleepStateGraph.graphView.isVisible = false
                oxygenGraph.graphView.isVisible = false
                heartRateGraph.graphView.isVisible = false
                movementGraph.graphView.isVisible = false
                noiseGraph.graphView.isVisible = false
                roomTempGraph.graphView.isVisible = false
                humidityGraph.graphView.isVisible = false
                sleepQualityIndicatorsHeader.isVisible = hasSleepQualityGraph
                dreamSleepTimeBarGraphView.isVisible = hasSleepQualityGraph
                sleepQualityGraphView.isVisible = hasSleepQualityGraph
                graphSleepQualityHeartRate.isVisible = hasHeartRate
                graphSleepQualityOxygen.isVisible = hasOxygen
                graphSleepQualityRoomTemp.isVisible = hasRoomTemp
                graphSleepQualityHumidity.isVisible = hasHumidity
                graphSleepQualityNoise.isVisible = hasNoise
                sleepQualityGraphView.tag = "sticky"
            }
        }
    }

    /**
     * Both graph families are fed on every render, whichever mode is visible.
     */
    private fun bindGraphs(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        binding.apply {
            val startLabel = uiContent.startLabel
            val endLabel = uiContent.endLabel
            val graphData = uiContent.graphData
            graphSleepQualityNoise.setTimeLabels(startLabel, endLabel)
            graphSleepQualityRoomTemp.setTimeLabels(startLabel, endLabel)
            graphSleepQualityHumidity.setTimeLabels(startLabel, endLabel)
            graphSleepQualityOxygen.setTimeLabels(startLabel, endLabel)
            graphSleepQualityHeartRate.setTimeLabels(startLabel, endLabel)
            graphSleepMovement.setTimeLabels(startLabel, endLabel)
            graphSleepQualityHeartRate.setData(graphData.heartRateData)
            graphSleepQualityOxygen.setData(graphData.oxygenData)
            graphSleepQualityRoomTemp.setData(graphData.roomTempData)
            graphSleepQualityHumidity.setData(graphData.humidityData)
            graphSleepQualityNoise.setData(graphData.noiseData)
            // The timeline places each movement reading at its time (millis), bounded by the
            // session's start and end millis.
            val movementValues = graphData.movementData.map { it.timeWindowStartTime * 1000L }
            graphSleepMovement.setMovements(
                movementValues,
                uiContent.startMillis,
                uiContent.endMillis
            )
        }
    }

    /**
     * The label is empty when there is no quality value or no context, and SleepQualityMapper
     * picks the label resource from the value as a float. The view is given its label, then reset,
     * then the session and the points, in that order.
     */
    private fun renderSleepQuality(uiContent: DreamSleepEventDetailViewModel.UiContent) {
        val sleepQualityLabel =
            uiContent.sleepQuality?.let { value ->
                context?.getString(SleepQualityMapper.getQualityLabelRes(value.toFloat()))
            }.orEmpty()
        binding.sleepQualityGraphView.setSleepQuality(sleepQualityLabel)
        binding.sleepQualityGraphView.reset()
        binding.sleepQualityGraphView.setCurrentSession(uiContent.currentSession)
        binding.sleepQualityGraphView.setSleepStateDataPoints(uiContent.sleepStateDataPoints)
        binding.sleepQualityGraphView.setTooltipClickHandler {
            viewModel.onSleepQualityTooltipClick()
        }

        binding.dreamSleepTimeBarGraphView.sleepTimes = uiContent.sleepTimes
    }

    /**
     * Picks a template by which parts are non-zero: 1 h 30 min uses hours_minutes, 0 h 45 min uses
     * minutes only, and 2 h 0 min uses hours only. 0 h 0 min, or negative parts, fall through to
     * hours_minutes with both numbers.
     */
    private fun formatDuration(hours: Long, minutes: Long): String = when {
        hours > 0 && minutes > 0 -> getString(R.string.routine_builder_hours_minutes, hours, minutes)
        hours < 1 && minutes > 0 -> getString(R.string.routine_builder_minutes, minutes)
        hours > 0 && minutes < 1 -> getString(R.string.routine_builder_hours, hours)
        else -> getString(R.string.routine_builder_hours_minutes, hours, minutes)
    }

    /**
     * Integer division truncates: a diff of 5,430,000 ms gives 1 hour, and 90 % 60 = 30 minutes,
     * dropping the 30 seconds. An end before the start gives negative parts.
     */
    private fun formatSpan(start: Date, end: Date): String {
        val diff = end.time - start.time
        val hours = diff / (60 * 60 * 1000)
        val minutes = (diff / (60 * 1000)) % 60
        return formatDuration(hours, minutes)
    }

    /**
     * The number is inserted as it is; only the unit template changes, depending on whether the
     * default locale uses the metric system.
     */
    private fun Int.formatTemperature(context: Context) = toString().let { tempString ->
        if (Locale.getDefault().usesMetricSystem()) {
            context.getString(R.string.celsius, tempString)
        } else {
            context.getString(R.string.fahrenheit, tempString)
        }
    }

    /**
     * The quoted newline in the pattern puts the date and the time on separate lines, and the zone
     * is the device default taken from Calendar. A new formatter is built on every call.
     */
    private fun formatTime(time: Date): String =
        SimpleDateFormat("MMM dd, yyyy'\n'h:mm aa", Locale.getDefault()).apply {
            timeZone = Calendar.getInstance().timeZone
        }.format(time)

    /**
     * Inserts the value as text into the BPM template; the dB and percentage helpers below work
     * the same way with their own templates.
     */
    private fun formatHeartRate(value: Int, context: Context) = context.getString(
        R.string.dream_graph_bpm_value,
        value.toString()
    )

    private fun formatNoise(value: Int, context: Context) = context.getString(
        R.string.dream_graph_db_value,
        value.toString()
    )

    private fun formatPercentage(value: Int, context: Context) = context.getString(
        R.string.dream_graph_percentage_value,
        value.toString()
    )

    /**
     * All of the point-text helpers share one rule: no context gives an empty string, and a null
     * point gives the no-data string.
     */
    private fun heartRateText(point: DateAndValueToPlot?): String {
        val pointContext = context ?: return ""
        return point?.let { formatHeartRate(it.valueToPlot, pointContext) } ?: pointContext.resources.getString(R.string.no_data)
    }

    private fun humidityText(point: DateAndValueToPlot?): String {
        val pointContext = context ?: return ""
        return point?.let { formatPercentage(it.valueToPlot, pointContext) } ?: pointContext.resources.getString(R.string.no_data)
    }

    /**
     * Ranges are tested in the order still, wiggling, active, so the first match wins; a value
     * that matches none gets a double dash.
     */
    private fun movementText(point: DateAndValueToPlot?): String {
        val pointContext = context ?: return ""
        return if (point == null) {
            pointContext.resources.getString(R.string.no_data)
        } else {
            val value = point.valueToPlot
            when {
                value <= MovementLevel.STILL_MAX.movementRawValue &&
                        value >= MovementLevel.STILL_MIN.movementRawValue -> {
                    pointContext.resources.getString(R.string.movement_status_value_still)
                }

                value <= MovementLevel.WIGGLING_MAX.movementRawValue &&
                        value >= MovementLevel.WIGGLING_MIN.movementRawValue -> {
                    pointContext.resources.getString(R.string.movement_status_value_wiggling)
                }

                value >= MovementLevel.ACTIVE_MIN.movementRawValue -> {
                    pointContext.resources.getString(R.string.movement_status_value_active)
                }

                else -> pointContext.resources.getString(R.string.double_dash)
            }
        }
    }

    private fun noiseText(point: DateAndValueToPlot?): String {
        val pointContext = context ?: return ""
        return point?.let { formatNoise(it.valueToPlot.toInt(), pointContext) } ?: pointContext.resources.getString(R.string.no_data)
    }

    private fun oxygenText(point: DateAndValueToPlot?): String {
        val pointContext = context ?: return ""
        return point?.let { formatPercentage(it.valueToPlot, pointContext) } ?: pointContext.resources.getString(R.string.no_data)
    }

    private fun roomTempText(point: DateAndValueToPlot?): String {
        val pointContext = context ?: return ""
        return point?.let { it.valueToPlot.formatTemperature(pointContext) } ?: pointContext.resources.getString(R.string.no_data)
    }

    /**
     * A point whose sleepState integer matches no SleepState's sleepStateInt is shown as no data,
     * the same as a null point.
     */
    private fun sleepStateText(point: SleepStateDataPoint?): String {
        val pointContext = context ?: return ""
        val state = point?.takeIf { p -> SleepState.values().any { it.sleepStateInt == p.sleepState } }
        return state?.let { it.getSleepStateText(pointContext) } ?: pointContext.resources.getString(
            R.string.no_data)
    }

    /**
     * Only VitalsAdapter has bounds; the timeline and sleep-state adapters give null here.
     */
    private fun getMaxValue(adapter: RecyclerView.Adapter<*>): Int? = (adapter as? VitalsAdapter)?.maxValue

    private fun getMinValue(adapter: RecyclerView.Adapter<*>): Int? = (adapter as? VitalsAdapter)?.minValue

    /**
     * Moves every graph except the one being dragged by the same dx and dy, keeping all rows at
     * one time offset. The shared listener receives these scrolls but ignores them, because their
     * recycler is not lastScrolledView.
     */
    private fun scrollOthers(ignoredView: RecyclerView, dx: Int, dy: Int) {
        listOf<RecyclerView>(
            binding.numberTimelineTop,
            binding.sleepStateGraph.graphRecyclerView,
            binding.oxygenGraph.graphRecyclerView,
            binding.heartRateGraph.graphRecyclerView,
            binding.movementGraph.graphRecyclerView,
            binding.noiseGraph.graphRecyclerView,
            binding.roomTempGraph.graphRecyclerView,
            binding.humidityGraph.graphRecyclerView
        ).forEach {
            if (it != ignoredView) {
                it.scrollBy(dx, dy)
            }
        }
    }

    /**
     * These keys are shared by newInstance and by the readers in onViewCreated and bindEventInfo.
     */
    companion object {
        private const val KEY_EVENT = "event"
        private const val KEY_SLEEP_EVENT_DETAILS_TITLE = "sleep_event_details_title"

        /**
         * A fragment created without these arguments passes null to loadEvent and shows an empty
         * title.
         */
        @JvmStatic
        fun newInstance(
            sleepEvent: SleepEvent,
            sleepEventDetailsTitle: String,
        ) = DreamSleepEventDetailFragment().apply {
                arguments = Bundle().apply {
                    // The event is stored as a Parcelable and read back with a safe cast in
                    // onViewCreated.
                    putParcelable(KEY_EVENT, sleepEvent)
                    putString(KEY_SLEEP_EVENT_DETAILS_TITLE, sleepEventDetailsTitle)
                }
            }
    }
}
