package app.util

import java.util.Calendar
import java.util.Date

/**
 * Epoch seconds (as the database stores dates) to epoch milliseconds.
 */
fun Double.toMillis(): Long = (this * 1000).toLong()

/**
 * Epoch milliseconds to epoch seconds, as the database stores dates.
 */
fun Long.toSeconds(): Double = this / 1000.0

fun calendarToDate(calendar: Calendar): Date = calendar.time
