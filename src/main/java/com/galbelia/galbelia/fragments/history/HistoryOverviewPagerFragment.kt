/*
 * Keeps a ViewPager of history days in step with the selected day held in the app store, in both
 * directions. When the store's selected day changes, newState turns it into a page index counted
 * back from the last page, which stands for today, and scrolls there. When the user swipes to a
 * page, onPageSelected rebuilds that page's date and dispatches it back to the store. selectedDate
 * is the shared record of the current day that lets each direction ignore echoes of the other, and
 * the page listener is detached during programmatic scrolls and dispatches. Listening runs only
 * between onStart and onStop.
 */
package com.galbelia.galbelia.fragments.history

import androidx.viewpager.widget.ViewPager
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.OverviewPagerBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.objects.daysBetween
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import history.HistoryPagerAdapter
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import app.preferences.StateListener
import app.redux.AppState2
import app.ui.postToUiThread
import app.util.dayOfMonth
import app.util.monthOfYear
import app.util.startOfDay
import app.util.yearOf

class HistoryOverviewPagerFragment : OwletFragment(R.layout.fragment_history_overview_pager),
    ViewPager.OnPageChangeListener, StateListener<AppState2> {

    private lateinit var adapter: HistoryPagerAdapter

    private val binding by viewBinding(OverviewPagerBinding::bind)

    /**
     * Epoch zero means no day has been taken yet, so the first real day from the store does not
     * match it.
     */
    private var selectedDate: Date = Date(0)

    // Returns null when the given day is already the selected one.
    private fun positionForDate(selectedCalendarDay: Calendar): Int? {
        if (selectedDate.time == selectedCalendarDay.time.time) return null
        selectedDate = selectedCalendarDay.time
        // abs makes the count independent of the argument order of daysBetween; with 30 pages and
        // a day two days before today, the position is 30 - 1 - 2 = 27.
        val days =
            abs(daysBetween(selectedCalendarDay.startOfDay(), Calendar.getInstance().startOfDay()))
        return adapter.count - 1 - days
    }

    override fun newState(state: AppState2) {
        val position = positionForDate(state.appState.historyState.selectedCalendarDay) ?: return
        scrollToPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val today = Calendar.getInstance()
        // Only the calendar fields are replaced, so the time of day from selectedDate is kept
        // before stepping back by days. DAY_OF_YEAR is set last so that Calendar resolves the
        // date from YEAR and DAY_OF_YEAR.
        val date = Calendar.getInstance().apply {
            time = selectedDate
            set(Calendar.YEAR, today.get(Calendar.YEAR))
            set(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR))
            // The last page is today; each page before it is one day earlier.
            val daysAgo = adapter.count - (position + 1)
            add(Calendar.DAY_OF_MONTH, -daysAgo)
        }.time
        // A page that yields the day already selected, such as one reached by a programmatic
        // scroll, dispatches nothing.
        if (selectedDate.time == date.time) return
        // Stored before dispatching, so a store update carrying this same instant is dropped by
        // positionForDate instead of scrolling again.
        selectedDate = date
        // The listener is detached while both actions are dispatched, so pager movement caused by
        // them does not re-enter onPageSelected.
        binding.overviewPager.removeOnPageChangeListener(this)
        GalbeLiaApp.store.dispatch(
            HistoryAction.SetMonthAndDayToTime(date.yearOf(), date.monthOfYear() - 1, date.dayOfMonth())
        )
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSelectedDate(date))
        binding.overviewPager.addOnPageChangeListener(this)
    }

    override fun onStart() {
        super.onStart()
        adapter = HistoryPagerAdapter(childFragmentManager)
        binding.overviewPager.adapter = adapter
        // Reset on every start so that positionForDate does not short-circuit and the pager
        // scrolls to the store's day.
        selectedDate = Date(0)
        binding.overviewPager.addOnPageChangeListener(this)
        GalbeLiaApp.store.subscribe(this)
        positionForDate(GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay)?.let {
            scrollToPosition(it)
        }
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        binding.overviewPager.removeOnPageChangeListener(this)
        super.onStop()
    }

    /**
     * The change is posted to the UI thread, and the listener is detached around setting
     * currentItem, so a programmatic scroll does not dispatch a selection back to the store.
     */
    private fun scrollToPosition(it: Int) {
        postToUiThread {
            binding.apply {
                overviewPager.removeOnPageChangeListener(this@HistoryOverviewPagerFragment)
                overviewPager.currentItem = it
                overviewPager.addOnPageChangeListener(this@HistoryOverviewPagerFragment)
            }
        }
    }

    companion object {
        fun create(): HistoryOverviewPagerFragment {
            return HistoryOverviewPagerFragment()
        }
    }
}
