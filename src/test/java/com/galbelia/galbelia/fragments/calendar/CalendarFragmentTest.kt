/*
 * Checks the history tab's calendar under Robolectric, with a child, Ada, put straight into
 * GalbeLiaApp.store and a sock alert stored for early today. The test opens history and switches
 * to the calendar. It feeds the store this month's days-with-data result, inspects the day cells
 * of the last CalendarFragment page and taps the first day. tearDown deletes every FirebaseApp, so
 * the next test starts with a new one.
 */
package com.galbelia.galbelia.fragments.calendar

import android.os.Looper
import android.view.View
import app.util.toMonthAndYear
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.history.HistoryFragment
import com.galbelia.galbelia.fragments.history.HistoryOverviewPagerFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.calendar.CalendarMonthViewGroup
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import com.google.firebase.FirebaseApp
import history.DaysWithDataResult
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.putNotificationsHistory
import testing.sockAlerts

@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest {

    @After
    fun tearDown() {
        // Deleting the apps after the test keeps a FirebaseApp and its data from carrying into the
        // next test in the same process.
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    @Test
    fun theHistoryCalendarMarksThisMonthsDaysAndATappedDayOpensItsHistory() {
        val ada = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ada"; type = "child" }
        val today = Calendar.getInstance()
        // At 00:01 today the alert falls on today's date whatever time the test runs; the clone
        // leaves today itself unchanged for the month key and the day number.
        val earlyToday = (today.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 1) }
        with(GalbeLiaApp.store) {
            // The child is put in the store and made both the navigation's monitoree and history's
            // current id, so the history tab shows c1.
            dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada)))
            dispatch(NavigationAction.MonitoreeNavigationAction(ada))
            dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId("c1"))
        }
        // a high heart rate early today
        putNotificationsHistory("c1", sockAlerts("SOCK-A", "highHeartRate" to earlyToday.timeInMillis / 1000))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.history).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.calendarSelector).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.findFragmentById(R.id.tab_container) as HistoryFragment
        // This is a function, not a value, because the fragment in the history container is
        // replaced once a day is picked.
        fun page() = history.childFragmentManager.findFragmentById(R.id.historyContainer)
        val calendar = page() as CalendarViewPagerFragment
        // the month's days with sock history arrive: today
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateDaysWithData(DaysWithDataResult.Success(listOf(earlyToday.time)), "c1", today.toMonthAndYear()))
        shadowOf(Looper.getMainLooper()).idle()

        // this month is the last page: its days up to today can be picked; today has data, a red marker and is selected
        val months = calendar.childFragmentManager.fragments.filterIsInstance<CalendarFragment>()
        // The pager holds several month pages; the one with the largest months-to-add argument is
        // this month, the last page.
        val thisMonth = months.maxByOrNull { it.requireArguments().getInt("months-to-add-key") }!!
        val grid = thisMonth.requireView().findViewById<CalendarMonthViewGroup>(R.id.calendarDateWeek)
        val day = today.get(Calendar.DAY_OF_MONTH)
        // Only clickable cells are kept, which are the days that can be picked; on the 15th, for
        // example, these are days 1 to 15.
        val monthDays = grid.daysOfMonth.filter { it.clickable }
        assertEquals((1..day).toList(), monthDays.map { it.num })
        // Exactly one day, today, must have data, a red marker and the selection all at once.
        assertEquals(listOf(day), monthDays.filter { it.hasData && it.redNotification && it.isDateSelected }.map { it.num })

        // picking the first day of the month shows that day's history
        grid.getChildAt(grid.daysOfMonth.indexOf(monthDays.first())).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page() is HistoryOverviewPagerFragment)
        // The picked day reaches the history state as a Calendar whose day of month is 1.
        assertEquals(1, GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay.get(Calendar.DAY_OF_MONTH))
    }
}
