package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Calendar helpers; dates in the database are epoch seconds. The session lists show the day of the
 * month and the month's short name in the user's language (appended to a day when a session ends
 * in another month).
 */
object CalendarUtils {
    /** The current time in epoch seconds. */
    fun now(): Double = System.currentTimeMillis().toSeconds()

    fun date(calendar: Calendar): Int = calendar.get(Calendar.DAY_OF_MONTH)

    fun dayOfMonth(calendar: Calendar): Int = calendar.get(Calendar.DAY_OF_MONTH)

    fun dayOfYear(calendar: Calendar): Int = calendar.get(Calendar.DAY_OF_YEAR)

    fun month(calendar: Calendar): String =
        SimpleDateFormat("MMM", Locale.getDefault()).apply { timeZone = calendar.timeZone }.format(calendar.time)
}
