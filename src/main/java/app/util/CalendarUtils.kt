package app.util

/**
 * Calendar helpers; dates in the database are epoch seconds.
 */
object CalendarUtils {
    /** The current time in epoch seconds. */
    fun now(): Double = System.currentTimeMillis().toSeconds()
}
