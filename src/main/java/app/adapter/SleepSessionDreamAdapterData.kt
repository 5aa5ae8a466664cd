package app.adapter

import app.sleep.SleepSession

/**
 * Item shown by [SleepSessionAdapter3].
 *
 * @property sleepSessionDataPoint the sleep session of this item
 * @property sessionDates the dates of this session, or an empty string if they are the same as
 * those of the previous session
 * @property sessionTimes the text of this session's times
 */
data class SleepSessionDreamAdapterData(val sleepSessionDataPoint: SleepSession, val sessionDates: String,
                                        val sessionTimes: String)
