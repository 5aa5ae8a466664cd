package app.adapter

import app.sleep.SleepSession

/**
 * Item shown by [SleepSessionAdapter]: the session, its date text (empty when it repeats the
 * previous session's), its times with the duration, whether the row is expanded, and the sock
 * alerts counted within the session.
 */
data class SleepSessionAdapterData(
    val sleepSession: SleepSession,
    val dateString: String,
    val durationText: String,
    var expanded: Boolean,
    val lowOxygenCount: Int,
    val lowHeartRateCount: Int,
    val highHeartRateCount: Int
)
