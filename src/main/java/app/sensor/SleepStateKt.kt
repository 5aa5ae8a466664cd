/*
 * Turns a sleep data point's numeric state into a SleepState band, and passes each
 * SmartSockHistoryAction to its own reduce while returning the state unchanged for any other
 * action.
 */
package app.sensor

import app.preferences.Action
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import app.sleep.SleepStateDataPoint

fun SleepStateDataPoint?.toSleepState(): SleepState {
    val sleepValue = this?.sleepState ?: return SleepState.NONE
    return when {
        sleepValue.isAwake() -> SleepState.AWAKE
        sleepValue.isLightSleep() -> SleepState.LIGHT
        sleepValue.isDeepSleep() -> SleepState.DEEP
        else -> SleepState.NONE
    }
}

fun reduceSmartSockHistory(action: Action, state: SmartSockHistoryState): SmartSockHistoryState {
    val historyAction = action as? SmartSockHistoryAction ?: return state
    return historyAction.reduce(state)
}

/**
 * The bands are half-open: 1–5 is awake, 6–10 is light and 11–15 is deep, so 0, 16 or a null point
 * falls to NONE in toSleepState.
 */
fun Int.isAwake() = 1 <= this && this < 6
fun Int.isLightSleep() = 6 <= this && this < 11
fun Int.isDeepSleep() = 11 <= this && this < 16
