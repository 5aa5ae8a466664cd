/*
 * Compares a sleep window's times with the current clock and extracts the profile id from its
 * name.
 */
package app.sleep

import app.util.stringToDate
import java.util.Date

fun SleepWindow.isActive(): Boolean {
    val now = Date()
    val start = startTime.stringToDate()
    val end = endTime.stringToDate()

    // Both comparisons are strict, so the window is inactive at exactly its start or end.
    return now.after(start) && now.before(end)
}

fun SleepWindow.isExpired(): Boolean {
    val now = Date()
    val end = endTime.stringToDate()

    return now.after(end)
}

fun SleepWindow.profileId(): String {
    val startString = "profiles/"
    val endString = "/sleep-window"
    // For example, "profiles/abc/sleep-window" returns "abc".
    return name.substring(name.indexOf(startString) + startString.length, name.indexOf(endString))
}
