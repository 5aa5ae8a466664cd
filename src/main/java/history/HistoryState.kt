/*
 * Holds the history screen's state. Every Calendar default reads the clock when a HistoryState is
 * built, so firstCalendarDay starts 31 days before then. selectedCalendarDay is a var whose
 * Calendar can be mutated in place.
 */
package history

import app.util.MonthAndYearDate
import app.util.toMonthAndYear
import java.util.Calendar

data class HistoryState(
    val historyByDay: HistoryByDay = HistoryByDay(),
    val selectedMonthAndYearDate: MonthAndYearDate = Calendar.getInstance().toMonthAndYear(),
    val calendarDisplayIndex: DisplayIndex = DisplayIndex(),
    val timeStatusPicker: TimeStatusPickerState = TimeStatusPickerState(),
    var selectedCalendarDay: Calendar = Calendar.getInstance(),
    val firstCalendarDay: Calendar = Calendar.getInstance().apply {
        add(
            Calendar.DAY_OF_YEAR,
            -31
        )
    }
)
