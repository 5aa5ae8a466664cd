/*
 * Outcome of loading sleep data: paired sleep and vital results, one session's state points, no
 * data, or a failure with an untyped response.
 */
package app.sensor

import history.SleepHistoryResult
import app.sleep.SleepStateDataPoint
import history.VitalHistoryResult

sealed class SleepDataResult {

    /**
     * Each half can succeed or fail on its own; hasFullData requires both to be Success.
     */
    data class SleepAndVitalData(val sleepHistoryResult: SleepHistoryResult, val vitalHistoryResult: VitalHistoryResult) : SleepDataResult()

    data class SelectedSleepSession(val sleepSessionInfo: SleepSessionInfo, val sleepStateDataPoints: List<SleepStateDataPoint>) : SleepDataResult()

    object Empty : SleepDataResult()

    data class Failure(val response: Any) : SleepDataResult()
}
