/*
 * Tests the history reducer both directly through reduce and through the app's global store.
 * CreateHistory rebuilds the 31 days from today backwards while keeping the same time picker and
 * first calendar day objects. The date actions change the selected Calendar in place, and
 * UpdateDisplayIndex moves only within the end position. shiftCurrentTime moves the selected time
 * forward by minutes, and the last test checks that HistoryViewModel's state flow delivers that
 * change to a collector.
 */
package history

import app.util.calendarToCalendarDate
import app.viewmodel.HistoryViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.owletcore.core.CoreAppAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class HistoryReducerTest {

    @Test
    fun theStoreHoldsTheLast31DaysNewestFirstAndMovesTheSelectedTime() {
        // Sets the picker first, so the assertSame checks below show that CreateHistory carried
        // the very same objects over.
        GalbeLiaApp.store.dispatch(HistoryAction.TimeStatusPicker(Selection.RIGHT))
        val before = GalbeLiaApp.store.state.appState.historyState

        GalbeLiaApp.store.dispatch(HistoryAction.CreateHistory())

        val after = GalbeLiaApp.store.state.appState.historyState
        val day = Calendar.getInstance()
        // Yields today, yesterday and so on; also captures each date before the calendar steps
        // back a day.
        val expected = List(31) {
            DailyHistory(day.calendarToCalendarDate()).also { day.add(Calendar.DATE, -1) }
        }
        assertEquals(expected, after.historyByDay.dailyHistory)
        assertSame(before.timeStatusPicker, after.timeStatusPicker)
        assertSame(before.firstCalendarDay, after.firstCalendarDay)

        // Setting the stored Calendar directly changes the store's state, since the state holds
        // this same object.
        after.selectedCalendarDay.set(2026, Calendar.JANUARY, 31, 23, 50)
        shiftCurrentTime(20)
        val moved = GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay
        // 23:50 on January 31 plus 20 minutes rolls over to February 1 at 00:10.
        assertEquals(listOf(1, 0, 10), listOf(Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE).map { moved.get(it) })
    }

    @Test
    fun actionsOtherThanHistoryActionsLeaveTheStateAsItIs() {
        val state = HistoryState()

        // assertSame rather than equals: the reducer must return the very instance for actions it
        // does not handle.
        assertSame(state, reduce(CoreAppAction.AppGoingToForegroundAction, state))
    }

    @Test
    fun displayIndexCountsMonthsFromTheFirstDayWithinTheEndPosition() {
        val first = Calendar.getInstance().apply { set(2026, Calendar.JANUARY, 15) }
        // An end index of 1 allows positions 0 and 1, counted in months from the first day.
        val state = reduce(HistoryAction.UpdateCalendarDisplayEndIndex(1), HistoryState(firstCalendarDay = first))

        val moved = reduce(HistoryAction.UpdateDisplayIndex(1), state)
        assertEquals(DisplayIndex(currentPosition = 1, endPosition = 1), moved.calendarDisplayIndex)
        assertEquals(2026, moved.selectedMonthAndYearDate.year)
        // Position 1 is one month after January 2026, so monthOfYear 2 is February, counted from 1
        // unlike Calendar.MONTH.
        assertEquals(2, moved.selectedMonthAndYearDate.monthOfYear)

        // Position 2 lies beyond end position 1, so the reducer returns the same state object.
        assertSame(moved, reduce(HistoryAction.UpdateDisplayIndex(2), moved))
        // Working out the month must not move the first calendar day passed in.
        assertEquals(Calendar.JANUARY, first.get(Calendar.MONTH))
    }

    @Test
    fun selectedDayMovesInPlaceByDaysAndToAGivenDate() {
        val state = HistoryState()
        state.selectedCalendarDay.set(2026, Calendar.JANUARY, 31)

        // The return value is ignored: MoveDeltaDays changes the state's Calendar in place, here
        // from January 31 to February 1.
        reduce(HistoryAction.MoveDeltaDays(1), state)
        assertEquals(Calendar.FEBRUARY, state.selectedCalendarDay.get(Calendar.MONTH))
        assertEquals(1, state.selectedCalendarDay.get(Calendar.DATE))

        reduce(HistoryAction.SetMonthAndDayToTime(2025, Calendar.DECEMBER, 24), state)
        assertEquals(
            listOf(2025, Calendar.DECEMBER, 24),
            listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DATE).map { state.selectedCalendarDay.get(it) }
        )
    }

    @Test
    fun timeStatusPickerRecordsTheChosenSide() {
        val after = reduce(HistoryAction.TimeStatusPicker(Selection.LEFT), HistoryState())

        assertEquals(Selection.LEFT, after.timeStatusPicker.currentSelection)
    }

    @Test
    fun theHistoryScreenHearsOfAShiftOfTheSelectedTime() {
        val viewModel = HistoryViewModel(GalbeLiaApp.store)
        val selected = GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay
        // Read before collecting starts, so the first emission can be matched against it.
        val start = selected.timeInMillis
        // Each state the screen renders, as it stood when it arrived.
        val shown = mutableListOf<Long>()
        val screen = CoroutineScope(Dispatchers.Main)
        // The collector runs on the main dispatcher, so it sees new states only when the main
        // looper is idled.
        screen.launch { viewModel.state.collect { shown += it.calendar.timeInMillis } }
        // Waits until the collector has seen the start time and the flow's current value holds the
        // store's very Calendar object.
        waitOnMainLooper { shown.lastOrNull() == start && viewModel.state.value.calendar === selected }

        shiftCurrentTime(20)
        // Twenty minutes is 20 × 60,000 = 1,200,000 ms past the start.
        waitOnMainLooper { shown.last() == start + 20 * 60_000L }
        // Cancels the collector so it does not outlive the test.
        screen.cancel()
    }
}
