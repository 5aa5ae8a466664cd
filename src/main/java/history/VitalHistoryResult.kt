package history

import app.sensor.DateAndValueToPlot
import app.sleep.SleepStateDataPoint
import java.util.Date
import vitals.HeartRateThresholds
import vitals.VitalLimits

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
    ) : VitalHistoryResult() {
        /** The day's heart-rate bounds: extreme readings and extreme hourly averages. */
        fun result(): HeartRateThresholds {
            val hourly = hourlyAverages(heartRate)
            return HeartRateThresholds(heartRate.minOfOrNull { it.valueToPlot }, heartRate.maxOfOrNull { it.valueToPlot }, hourly.minOrNull(), hourly.maxOrNull())
        }

        /** The day's oxygen bounds: extreme readings and extreme hourly averages. */
        val limits: VitalLimits
            get() {
                val hourly = hourlyAverages(oxygenLevel)
                return VitalLimits(oxygenLevel.minOfOrNull { it.valueToPlot }, oxygenLevel.maxOfOrNull { it.valueToPlot },
                    hourly.minOrNull()?.toFloat(), hourly.maxOrNull()?.toFloat())
            }
    }

    data class Failure(val response: Any) : VitalHistoryResult()
}

/** The average of each clock hour's readings. */
fun hourlyAverages(readings: List<DateAndValueToPlot>): List<Double> =
    readings.groupBy { it.timeWindowStartTime / 3600 }.values.map { hour -> hour.map { it.valueToPlot }.average() }
