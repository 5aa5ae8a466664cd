/*
 * Shows one month as a grid of day cells, offset by a month count from a start about 31 days
 * before now. onViewCreated fixes the month and fills the grid once. After onStart subscribes to
 * the store, newState looks up the days-with-data result for the selected monitoree and this
 * month, and updateLoadState redraws the grid when a new non-empty Success arrives. buildDayList
 * pads the grid with the previous month's last day numbers and the next month's first ones, and
 * marks each real day as clickable, having data, selected or flagged.
 */
package com.galbelia.galbelia.fragments.calendar

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.util.dayOfMonth
import app.util.daysInPreviousMonth
import app.util.emptyDaysAtEndOfMonth
import app.util.emptyDaysAtStartOfMonth
import app.util.getDay
import app.util.isOlderThan30Days
import app.util.lastDayOfMonth
import app.util.toMonthAndYear
import app.util.weeksInMonth
import app.flow.state.SleepGraphState
import history.DaysWithDataResult
import app.redux.AppState2
import app.preferences.StateListener
import app.ui.getHeartRateHours
import app.ui.postWhenViewReady
import java.util.Calendar
import java.util.Date

class CalendarFragment : OwletFragment(R.layout.date_view), StateListener<AppState2> {

    companion object {
        @JvmStatic
        fun newInstance(monthsToSubtractFromCurrentMonth: Int) =
            CalendarFragment().apply {
                arguments = Bundle().apply {
                    // The count is stored under this key and onViewCreated adds it to the month; a
                    // missing argument counts as 0.
                    putInt("months-to-add-key", monthsToSubtractFromCurrentMonth)
                }
            }
    }

    /**
     * One grid cell; num is the number shown, and the defaults give an unclickable cell with no
     * markers, used for padding and for blocked days.
     */
    data class CalendarDates(
        val num: Int = 0,
        val clickable: Boolean = false,
        val hasData: Boolean = false,
        val isDateSelected: Boolean = false,
        val redNotification: Boolean = false
    )

    private val binding by viewBinding(DateViewBinder)

    private var monitoreeId: String? = null
    private var datesWithData: List<Date> = listOf()
    private lateinit var calendar: Calendar
    /**
     * Last result passed to updateLoadState, kept so that an unchanged result is not handled
     * twice.
     */
    private var loadState: DaysWithDataResult? = null

    /**
     * Keeps only the day-of-month of each date, so two dates on the same day count once.
     */
    private fun collectDaysWithData(): HashSet<Int> {
        val daysWithData = HashSet<Int>()
        for (date in datesWithData) {
            daysWithData.add(date.dayOfMonth())
        }
        return daysWithData
    }

    private fun buildDayList(today: Calendar): ArrayList<CalendarDates> {
        // A day whose number this collection contains gets the redNotification flag in the loop
        // below.
        val hrHoursReported =
            GalbeLiaApp.store.state.core.firebaseDatabase.getHeartRateHours(
                today.time,
                GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree
            )
        val todayCalendar = Calendar.getInstance()
        val day = todayCalendar.getDay()
        val todayMonthAndYear = todayCalendar.toMonthAndYear()
        val list = ArrayList<CalendarDates>()
        val daysWithData = collectDaysWithData()

        val selectedCalendar = GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay
        // 0 matches no day number, so no cell is marked selected when the selected day lies in
        // another month.
        val selectedDay =
            if (today.toMonthAndYear() == selectedCalendar.toMonthAndYear()) selectedCalendar.getDay() else 0

        // Fills the leading blank cells with the last days of the previous month in ascending
        // order: with 3 blank cells and a previous month of 30 days it adds 28, 29 and 30.
        for (i in (today.emptyDaysAtStartOfMonth() - 1) downTo 0) {
            list.add(CalendarDates(today.daysInPreviousMonth() - i))
        }

        for (i in 1..today.lastDayOfMonth()) {
            val dayCalendar = today.clone() as Calendar
            dayCalendar.set(Calendar.DAY_OF_MONTH, i.toInt())
            // Future days of the current month and days that are too old cannot be selected
            if ((i in (day + 1)..today.lastDayOfMonth()) && (todayMonthAndYear == today.toMonthAndYear()) || dayCalendar.isOlderThan30Days()) {
                list.add(CalendarDates(i))
            } else {
                list.add(
                    CalendarDates(
                        i, true, daysWithData.contains(i), i == selectedDay,
                        hrHoursReported.contains(i)
                    )
                )
            }
        }

        // Trailing cells are numbered from 1 as the next month's days and are never clickable.
        for (i in 1..today.emptyDaysAtEndOfMonth()) {
            list.add(CalendarDates(i))
        }

        return list
    }

    private fun updateDaysOfMonth() {
        binding.calendarDateWeek.daysOfMonth = buildDayList(calendar.clone() as Calendar)
        binding.calendarDateWeek.updateDataMarkers()
    }

    /**
     * Null, Failure and Loading leave the grid as it is, and so does a Success with no days; the
     * result is still recorded in every case.
     */
    private fun updateLoadState(state: DaysWithDataResult?) {
        if (state != loadState) {
            when (state) {
                null, is DaysWithDataResult.Failure -> {

                }
                is DaysWithDataResult.Success -> {
                    datesWithData = state.days
                    if (datesWithData.isNotEmpty()) {
                        updateDaysOfMonth()
                    }
                }
                is DaysWithDataResult.Loading -> {

                }
            }
            loadState = state
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribing here and unsubscribing in onStop means newState is only called while the
        // fragment is started.
        GalbeLiaApp.store.subscribe(this)
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val monthsToAddFromCurrentMonth = arguments?.getInt("months-to-add-key") ?: 0
        calendar = Calendar.getInstance().also {
            // Going back 31 days first makes the month count relative to roughly a month ago: on
            // 15 March this lands on 12 February, and then the argument is added in months.
            it.add(Calendar.DAY_OF_MONTH, -31)
            it.add(Calendar.MONTH, monthsToAddFromCurrentMonth)
        }
        binding.calendarDateWeek.rows = calendar.weeksInMonth()
        binding.calendarDateWeek.daysOfMonth = buildDayList(calendar.clone() as Calendar)
        binding.calendarDateWeek.calendar = calendar
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.Loading))
        return true
    }

    override fun newState(state: AppState2) {
        // calendar is lateinit and only set in onViewCreated, so the store lookup runs through
        // postWhenViewReady rather than directly.
        postWhenViewReady {
            monitoreeId = state.appState.navigationState.selectedMonitoree?.id
            // Without a selected monitoree nothing is looked up and the grid keeps its last
            // contents.
            monitoreeId?.let { monitoreeIdNonNull ->
                val loadState = state.sockState.smartSockHistoryState.daysWithData[monitoreeIdNonNull]?.get(calendar.toMonthAndYear())
                if (loadState != this.loadState) {
                    updateLoadState(loadState)
                }
            }
        }
    }
}
