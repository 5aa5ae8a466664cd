/*
 * Row data pairing a sleep event with its date and time labels.
 */
package app.adapter

import app.sleep.SleepEvent

data class SleepSessionItem(
    val profileSleepEvent: SleepEvent,
    val sessionDates: String,
    val sessionTimes: String
)
