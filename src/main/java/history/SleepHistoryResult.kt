package history

import app.sleep.SleepSession
import app.sleep.SleepStateDataPoint
import java.util.Date

/**
 * A day's Dream Sock sleep history as it loads: Loading keeps the day's earlier data while it
 * reloads; Success holds the day's sessions, its summary and the minute-by-minute sleep states.
 */
sealed class SleepHistoryResult {

    data class Loading(val data: Success? = null) : SleepHistoryResult()

    data class Success(
        val sessions: List<SleepSession>?,
        val date: Date,
        val summary: SleepSession?,
        val sleepStateDataPoints: List<SleepStateDataPoint> = emptyList()
    ) : SleepHistoryResult()

    data class Failure(val response: Any) : SleepHistoryResult()
}
