/*
 * Models the chosen sleep session: its data points for one monitoree, no selection, or a failure
 * holding an untyped response.
 */
package app.sensor

import app.sleep.SleepSession
import app.sleep.SleepStateDataPoint

sealed class SelectedSessionState {

    data class SelectedSession(
        val monitoreeId: String,
        val sleepStateDataPoints: List<SleepStateDataPoint>,
        val sleepSessionDataPoint: SleepSession
    ) : SelectedSessionState()

    object Empty : SelectedSessionState()

    data class Failure(val response: Any) : SelectedSessionState()
}
