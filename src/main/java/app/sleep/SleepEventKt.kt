/*
 * Derives Date values from a sleep event's time strings, formats them as a time-of-day range and
 * classifies the event as a nap. Every helper re-parses the strings on each call.
 */
package app.sleep

import app.util.formatTimeOfDay
import app.util.hourOfDay
import app.util.minuteOfHour
import app.util.stringToDate
import java.util.Calendar
import java.util.Date

fun SleepEvent.isProfileSleepEvent(): Boolean {
    return this.eventType == SleepEvent.EventType.EVENT_TYPE_PROFILE_SLEEP
}

val SleepEvent.startTimeAsDate: Date
    get() {
        return this.startTime.stringToDate()
    }

val SleepEvent.endTimeAsDate: Date?
    get() {
        //unfinished sleep events dont have a endTime value
        return if (this.endTime.isNullOrEmpty()) {
            null
        } else {
            this.endTime.stringToDate()
        }
    }

fun SleepEvent.sessionStartTimeString(): String {
    val cal = Calendar.getInstance()
    cal.time = startTimeAsDate
    return cal.formatTimeOfDay()
}

fun SleepEvent.sessionTimeString(): String {
    val start = sessionStartTimeString()
    val end = sessionEndTimeString()
    // For example, a finished event gives "start-end", while an unfinished one gives only its
    // start.
    return if (end == null) start else "$start-$end"
}

fun SleepEvent.sessionEndTimeString(): String? {
    if (endTimeAsDate == null) return null
    val cal = Calendar.getInstance()
    // The getter parses again here, so the second read is separate from the null check above.
    cal.time = endTimeAsDate!!
    return cal.formatTimeOfDay()
}

fun SleepEvent.isNap(): Boolean {
    val start = startTimeAsDate
    // An unfinished event is never counted as a nap.
    val finish = endTimeAsDate ?: return false
    val start24HourFormat = 5 <= start.hourOfDay() && start.hourOfDay() < 17
    val end24HourFormat = 5 <= finish.hourOfDay() && (finish.hourOfDay() < 17 || (finish.hourOfDay() == 17 && finish.minuteOfHour() == 0))
    // Integer division truncates, so 3h59m counts as 3 hours and is a nap. An event from 20:00 to
    // 06:00 lasts 10 hours and starts outside 5–16, so it is not a nap.
    return (finish.time - start.time)/(1000 * 60 * 60) < 4 || (start24HourFormat && end24HourFormat)
}
