package app.sleep

import app.ui.SleepTimeWindow

/**
 * One minute of a Dream Sock sleep session: when it starts (epoch seconds) and the sock's sleep
 * state value for it (1-5 awake, 6-10 light sleep, 11-15 deep sleep; Int.MIN_VALUE when nothing
 * was recorded).
 */
data class SleepStateDataPoint(
    val timestamp: Int,
    val sleepState: Int
) : SleepTimeWindow {
    override val timeWindowStart: Int get() = timestamp
}
