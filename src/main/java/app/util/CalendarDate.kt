package app.util

import java.util.Calendar
import java.util.Date

/**
 * A day of the calendar. month counts from 1, so 1 is January.
 */
data class CalendarDate(val year: Int, val month: Int, val day: Int) {

    /**
     * Midnight at the start of this day, in the default time zone.
     */
    val date: Date
        get() = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }.time

    /**
     * Minutes from the start of this day to the start of the next, so a day on which the clocks
     * change has 23 or 25 hours.
     */
    fun minutesInDay(): Float {
        val start = Calendar.getInstance().apply { time = date }
        val next = (start.clone() as Calendar).apply { add(Calendar.DATE, 1) }
        return ((next.timeInMillis - start.timeInMillis) / 60_000L).toFloat()
    }

    /**
     * START on the day the clocks go forward (23 hours), END on the day they go back (25 hours).
     */
    val boundary: Boundary
        get() = when (minutesInDay().toInt()) {
            23 * 60 -> Boundary.START
            25 * 60 -> Boundary.END
            else -> Boundary.NONE
        }
}

/**
 * monthOfYear counts from 1, so 1 is January.
 */
data class MonthAndYearDate(val year: Int, val monthOfYear: Int)

fun Calendar.year(): Int = get(Calendar.YEAR)

/**
 * Counts from 0, as Calendar.MONTH does.
 */
fun Calendar.monthIndex(): Int = get(Calendar.MONTH)

fun Calendar.dayOfMonth(): Int = get(Calendar.DAY_OF_MONTH)
