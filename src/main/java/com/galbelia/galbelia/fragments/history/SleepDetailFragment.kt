/*
 * Shows one night's sleep detail: a horizontal sleep timeline with an hours strip that scrolls
 * with it, the total sleep time and the text for the selected sleep state, all driven by
 * HistoryViewModel state. onViewCreated collects state while the view is STARTED, asks the view
 * model to load history and builds both lists. Horizontal scrolling of the timeline is turned from
 * pixels into whole time steps for shiftCurrentTime. onStop detaches the timeline's adapter and
 * listener and onStart rebuilds them, while refreshRequested links the pull-to-refresh spinner to
 * the state's needsRefresh flag.
 */
package com.galbelia.galbelia.fragments.history

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.redux.AppState
import app.viewmodel.HistoryViewModel
import app.viewmodel.HistoryViewModel.UiState
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.ui.HistoryRecyclerView
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.ui.getSleepStateText
import app.ui.hoursFromMinutes
import app.ui.remainderMinutes
import history.GraphAdapter
import history.MetricType
import history.Selection
import history.shiftCurrentTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.databinding.FragmentSleepDetailBinding
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

class SleepDetailFragment : OwletFragment(R.layout.fragment_sleep_detail) {

    private val binding by viewBinding(BindingFactory)

    /**
     * The view model comes from ViewModelFactory, which resolves HistoryViewModel from this
     * fragment's DI container.
     */
    private val viewModel by viewModels<HistoryViewModel> { ViewModelFactory(this) }

    /**
     * Pixels left over from earlier scroll events, carried so partial steps are not lost; after
     * each update its magnitude is below one step's width.
     */
    private var scrollOffset: Float = 0f
    /**
     * Last Selection passed to setAnimation, so a repeated value does not move the timeline again.
     */
    private var swipeDirection: Selection = Selection.UNKNOWN

    /**
     * Set only by a user pull-to-refresh and cleared by renderState, so the spinner is stopped
     * only for refreshes started here.
     */
    private var refreshRequested = false

    /**
     * Runs for every state emission; the animation and refresh flag are handled at once, while the
     * text and sleep views are written in a coroutine on the main dispatcher.
     */
    private fun renderState(state: UiState): Job {
        return binding.run {
            setAnimation(state.timeStatusPicker)

            // A state that still needs a refresh leaves the spinner running until a later emission
            // clears it.
            if (refreshRequested && !state.needsRefresh) {
                refresh.isRefreshing = false
                refreshRequested = false
            }

            // The total minutes are split into an hour part and a minute part for the two
            // placeholders of the format string.
            val totalSleepHour = state.sleepTimes.totalMinutes.hoursFromMinutes().toInt()
            val totalSleepMinute = state.sleepTimes.totalMinutes.remainderMinutes().toInt()

            lifecycleScope.launch(Dispatchers.Main) {
                sleepMovements.sleepTimes = state.sleepTimes
                totalSleepTime.text = resources.getString(R.string.total_sleep_with_hours).format(
                    totalSleepHour,
                    totalSleepMinute
                )

                // With no selected data point the dash string is shown instead.
                sleepStateTime.text = state.selectedSleepStateDataPoint?.getSleepStateText(requireContext())
                                ?: resources.getString(R.string.dash)

            }
        }
    }

    /**
     * A single listener instance, so removing it before adding it in setupTimelines never
     * registers it twice; the hours strip is scrolled by the same dx so both lists stay aligned.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            handleScrollDelta(recyclerView, dx)

            binding.hours.apply {
                scrollBy(dx, 0)
            }
        }
    }

    /**
     * Converts pixels into steps using the day's width divided by its minute count, e.g.
     * measuredWidth 2880 and minuteAmount 1440 give 2 px per step; with scrollOffset 1.5 and dx 5
     * the total 6.5 shifts by 3 and keeps 0.5. toInt truncates toward zero and the remainder keeps
     * the sign of the total, so leftward scrolls carry negative pixels.
     */
    private fun scrollByMinutes(dx: Int, measuredWidth: Int, minuteAmount: Float) {
        if (dx == 0) return

        val widthPerHour = (measuredWidth / minuteAmount)
        val newScrollOffset = (dx + scrollOffset)

        shiftCurrentTime((newScrollOffset / widthPerHour).toInt())
        // Keep the leftover pixels so small scrolls still add up to whole steps.
        scrollOffset = (newScrollOffset % widthPerHour)
    }

    /**
     * Chooses which visible day sets the scale: if the first visible view starts left of half the
     * layout width its width and day are used, otherwise the last visible view's. Adapter
     * positions are one ahead of items indices, hence the minus one.
     */
    private fun handleScrollDelta(
            recyclerView: RecyclerView,
            dx: Int
    ) {
        if (dx == 0) {
            return
        }

        recyclerView.apply {
            val manager = layoutManager as LinearLayoutManager
            val adapter = adapter as GraphAdapter

            val firstIndex = manager.findFirstVisibleItemPosition()
            val lastIndex = manager.findLastVisibleItemPosition()

            val firstView = manager.findViewByPosition(firstIndex)!!
            val lastView = manager.findViewByPosition(lastIndex)!!

            val viewWidth = manager.width / 2

            if (firstView.x < viewWidth) {
                val measuredWidth = firstView.measuredWidth
                val firstItem = adapter.items[firstIndex - 1]
                scrollByMinutes(
                    dx,
                    measuredWidth,
                    firstItem.calendarDate.minutesInDay()
                )
            } else {
                val measuredWidth = lastView.measuredWidth
                val lastItem = adapter.items[lastIndex - 1]
                scrollByMinutes(
                    dx,
                    measuredWidth,
                    lastItem.calendarDate.minutesInDay()
                )
            }
        }
    }

    /**
     * Both lists are built from the same daily history in reverse horizontal layouts, and each
     * list's tag holds its metric type; only the timeline gets the scroll listener, since it
     * drives the hours strip.
     */
    private fun setupTimelines(appState: AppState): HistoryRecyclerView {
        return binding.run {
            timeline.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
                MetricType.SLEEP_DETAIL.let { metricType ->
                    adapter = GraphAdapter(appState.historyState.historyByDay.dailyHistory, metricType)
                    tag = metricType

                    bindState(appState)
                }
                removeOnScrollListener(scrollListener)
                addOnScrollListener(scrollListener)
            }
            hours.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
                MetricType.TIME.let { metricType ->
                    adapter = GraphAdapter(appState.historyState.historyByDay.dailyHistory, metricType)
                    tag = metricType

                    bindState(appState)
                }
            }
        }
    }

    /**
     * A view kept through a stop gets its timelines back, since onStop detached them.
     */
    override fun onStart() {
        super.onStart()
        if (view != null && binding.timeline.adapter == null) {
            setupTimelines(viewModel.state.value.appState)
        }
    }

    /**
     * The view model is told the current time changed before the adapter and listener are dropped;
     * a null adapter is what makes onStart rebuild the timelines.
     */
    override fun onStop() {
        viewModel.onCurrentTimeChanged()

        binding.timeline.apply {
            removeOnScrollListener(scrollListener)
            adapter = null
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.run {
            lifecycleScope.launch {
                // Collection stops below STARTED and restarts on return, always tied to the view's
                // lifecycle.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.state.collect(::renderState)
                }
            }
        }

        binding.run {
            // The left button calls onInfoClicked and the right button calls onHistoryClicked on
            // the view model.
            leftButton.setOnClickListener {
                onPreviousClick()
            }

            refresh.apply {
                setOnRefreshListener {
                    onRefreshRequested()
                }
                setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.mint_dark))
                setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.primary_background))
            }

            rightButton.setOnClickListener {
                onNextClick()
            }

        }

        viewModel.loadHistory()

        // The lists are built from the state value at the time this coroutine runs, after
        // loadHistory has been requested.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val historyState = viewModel.state.value.appState
            setupTimelines(historyState)
        }
    }

    private fun animateLeft() {
        binding.timeline.moveLeft(0.5f)
    }

    private fun animateRight() {
        binding.timeline.moveRight(0.5f)
    }

    /**
     * Only LEFT and RIGHT move the timeline; any other value is just recorded.
     */
    private fun setAnimation(value: Selection) {
        if (swipeDirection != value) {
            when (value) {
                Selection.LEFT -> animateLeft()
                Selection.RIGHT -> animateRight()
                else -> Unit
            }
            swipeDirection = value
        }
    }

    private fun onPreviousClick() {
        viewModel.onInfoClicked()
    }

    private fun onNextClick() {
        viewModel.onHistoryClicked()
    }

    /**
     * The flag is set after the request so the next state emission without needsRefresh stops the
     * spinner.
     */
    private fun onRefreshRequested() {
        viewModel.onRefreshSmartSock()
        refreshRequested = true
    }

    /**
     * Ignores modelClass and always returns a HistoryViewModel from the fragment's DI container,
     * with the optional tag; the fragment must be DIAware or the cast throws.
     */
    private class ViewModelFactory(
            private val fragment: Fragment,
            private val tag: Any? = null
    ) : ViewModelProvider.Factory {

        /**
         * Subclassing TypeReference keeps the generic type, which superType hands to typeToken.
         */
        private class ViewModelTypeToken : TypeReference<HistoryViewModel>()

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val diAware = fragment as DIAware
            return diAware.direct.Provider(
                GenericJVMTypeTokenDelegate(
                    typeToken(ViewModelTypeToken().superType) as JVMTypeToken<HistoryViewModel>,
                    HistoryViewModel::class.java
                ),
                tag
            ).invoke() as T
        }
    }

    /**
     * The view model decides whether the back press is consumed.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SleepDetailFragment = SleepDetailFragment()
    }

    /**
     * Function object that binds a view with FragmentSleepDetailBinding::bind for the viewBinding
     * delegate.
     */
    private object BindingFactory : (View) -> FragmentSleepDetailBinding by FragmentSleepDetailBinding::bind

}
