package time

import java.util.Calendar

/**
 * The calendar's moment in epoch seconds, as the database stores dates.
 */
fun Calendar.toTimestamp(): Double = timeInMillis / 1000.0
