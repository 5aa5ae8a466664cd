/*
 * Hosts a pager of month calendars with pull-to-refresh and a horizontal monitoree switcher, and
 * keeps the visible page in step with the store. Swipes reach onPageSelected, which dispatches the
 * new index and selected month, while newState moves the pager whenever the store's index differs.
 * onStart must build the pager before dispatching lastPageIndex, because setupPager computes it,
 * and onStop removes the listener and the subscription so that a new start does not stack them. A
 * pull dispatches a refresh and sets refreshRequested, which newState clears, together with the
 * spinner, once the store stops refreshing.
 */
package com.galbelia.galbelia.fragments.calendar

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import com.galbelia.sleep.R
import app.adapter.BabySwitchAdapter
import app.audio.MonitoreeLookup
import app.util.monthsBetween
import app.flow.state.SleepGraphState
import app.redux.AppState2
import app.preferences.StateListener
import java.util.Calendar

class CalendarViewPagerFragment :
    OwletFragment(R.layout.fragment_calendar_view_pager),
    StateListener<AppState2> {

    companion object {
        @JvmStatic
        fun newInstance() = CalendarViewPagerFragment()
    }

    private val binding by viewBinding(ViewPagerBinder)

    private var monitoree: Reference.Monitoree? = null

    private var pagerAdapter: CalendarFragmentPagerAdapter? = null

    /**
     * Index of the page on screen; only onPageSelected changes it.
     */
    private var pageIndex = 0

    private var lastPageIndex = 0

    /**
     * True from a pull-to-refresh until the first state whose refreshing flag is false.
     */
    private var refreshRequested = false

    /**
     * Hides the switcher when there are zero or one child monitorees; nothing here shows it again.
     */
    private fun hideWhenSinglePage() {
        val monitorees = MonitoreeLookup.childMonitorees(GalbeLiaApp.store.state.core.firebaseDatabase)
        if (monitorees.size <= 1) binding.recyclerView.visibility = View.GONE
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        // The refresh gesture is disabled while a page is dragged and allowed again when the pager
        // is idle or settling, so a horizontal swipe cannot start a refresh.
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                binding.refreshLayout.isEnabled = false
            } else {
                binding.refreshLayout.isEnabled = true
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            pageIndex = position
            GalbeLiaApp.store.also {
                // The month for the second action is read from the store after the index has been
                // dispatched, so these two steps must stay in this order.
                it.dispatch(HistoryAction.UpdateDisplayIndex(pageIndex))
                it.dispatch(
                    SmartSockHistoryAction.UpdateSelectedMonth(
                        GalbeLiaApp.store.state.appState.historyState.selectedMonthAndYearDate
                    )
                )
            }
        }
    }

    private fun updateSelectedDate() {
        // Shifts the adapter's start date by the page index in months, so a January start on page
        // 2 selects a March date; without an adapter nothing is dispatched.
        pagerAdapter?.startDate?.let { date ->
            val displayedDate = (date.clone() as Calendar).also { calendar ->
                calendar.add(Calendar.MONTH, pageIndex)
            }
            GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSelectedDate(displayedDate.time))
        }
    }

    private fun setupPager() {
        binding.also {
            it.viewPager.also { pager ->
                pager.adapter = CalendarFragmentPagerAdapter(childFragmentManager)
                pagerAdapter = (pager.adapter as CalendarFragmentPagerAdapter)
                // ViewPager takes this margin in pixels.
                pager.pageMargin = 5
                // Last valid index, which onStart dispatches as the calendar's end index.
                lastPageIndex = pagerAdapter!!.count - 1
                pager.setPageMarginDrawable(R.color.divider_line)
                // The listener is in place before currentItem is set below, so the opening jump
                // also reaches onPageSelected and updates pageIndex.
                pager.addOnPageChangeListener(pageChangeListener)

                val globalSelectedDate = GalbeLiaApp.store.state.appState.historyState

                // The first page is the month of the first calendar day. A selection three months
                // later opens index 3; monthsBetween counts both end months, hence the 1 taken off.
                val index = globalSelectedDate.selectedCalendarDay.monthsBetween(
                    globalSelectedDate.firstCalendarDay
                ) - 1
                pager.currentItem = index

                it.refreshLayout.setOnRefreshListener {
                    refreshHistory()
                }
                it.refreshLayout.setColorSchemeColors(resources.getColor(R.color.mint_dark))
                it.refreshLayout.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.primary_background))
            }

            it.recyclerView.also { list ->
                list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
                list.adapter = BabySwitchAdapter()
            }
        }
    }

    private fun refreshHistory() {
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.RefreshSmartSockHistory)
        refreshRequested = true
    }

    override fun onStart() {
        super.onStart()
        setupPager()

        GalbeLiaApp.store.also {
            it.dispatch(HistoryAction.UpdateCalendarDisplayEndIndex(lastPageIndex))
            it.dispatch(HistoryAction.UpdateDisplayIndex(pageIndex))
        }

        hideWhenSinglePage()

        // Recorded before subscribing so that newState reacts only to a later change of monitoree.
        monitoree = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree
        GalbeLiaApp.store.subscribe(this)
        updateSelectedDate()
    }

    override fun onStop() {
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Loading))
        return true
    }

    override fun newState(state: AppState2) {
        val newCurrentPagePosition = state.appState.historyState.calendarDisplayIndex.currentPosition
        // setCurrentItem triggers onPageSelected, which stores the same index and dispatches it
        // back; after that both values match and this branch no longer runs.
        if (pageIndex != newCurrentPagePosition) {
            binding.viewPager.setCurrentItem(newCurrentPagePosition, true)
        }

        val newMonitoree = state.appState.navigationState.selectedMonitoree
        if (monitoree?.id != newMonitoree?.id) {
            monitoree = newMonitoree
            // Any switch of monitoree leaves this screen for the history screen in its Failed
            // state.
            GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Failed))
        }

        // The spinner is only stopped for a refresh that this fragment started.
        if (refreshRequested && !state.sockState.smartSockHistoryState.refreshing) {
            binding.refreshLayout.isRefreshing = false
            refreshRequested = false
        }
    }
}
