package history

import app.sensor.DateAndValueToPlot
import app.sleep.SleepStateDataPoint
import java.util.Date

/**
 * A day's ten-minute vitals as they load: the readings of each kind, one point per window.
 */
sealed class VitalHistoryResult {

    object Loading : VitalHistoryResult()

    data class Success(
        val heartRate: List<DateAndValueToPlot>,
        val date: Date,
        val respiratoryRate: List<DateAndValueToPlot>,
        val oxygenLevel: List<DateAndValueToPlot>,
        val sleepState: List<SleepStateDataPoint>,
        val movement: List<DateAndValueToPlot>
    ) : VitalHistoryResult()

    data class Failure(val response: Any) : VitalHistoryResult()
}
