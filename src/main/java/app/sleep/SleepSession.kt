package app.sleep

import app.session.DreamSessionType

/**
 * One Dream Sock sleep session: its bounds (epoch seconds), its kind and its minutes by state.
 */
data class SleepSession(
    val startTime: Long,
    val endTime: Long,
    val sessionType: DreamSessionType,
    val awakeMinutes: Int,
    val lightSleepMinutes: Int,
    val deepSleepMinutes: Int,
    val wakingsCount: Int,
    val longestSleepMinutes: Int,
    val sleepQuality: Float
) {
    /** The session's sleep: light and deep minutes. */
    fun sessionValue() = lightSleepMinutes + deepSleepMinutes
}
