package app.sensor

import app.sleep.SleepStateDataPoint
import history.SleepHistoryResult
import history.VitalHistoryResult
import app.util.CalendarDate
import app.util.calendarToCalendarDate
import app.util.dateToCalendarDate
import app.util.truncateToHour
import history.TimeRange
import metrics.DayBreakdown
import metrics.HourValue
import metrics.MetricType
import history.hourlyAverages
import vitals.VitalsPeriod
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The current monitoree's ten-minute readings of one day, as the History graphs' headers read
 * them; null until that day's vitals have loaded.
 */
private fun SmartSockHistoryState.vitalsOf(date: CalendarDate) =
    vitalsHistory[currentMonitoreeId]?.get(date) as? VitalHistoryResult.Success

fun SmartSockHistoryState.getHeartRateHistory(date: CalendarDate): List<DateAndValueToPlot>? = vitalsOf(date)?.heartRate

fun SmartSockHistoryState.getOxygenHistory(date: CalendarDate): List<DateAndValueToPlot>? = vitalsOf(date)?.oxygenLevel

/** The current monitoree's vitals result for one day, null before it is asked for. */
fun SmartSockHistoryState.vitalHistory(date: CalendarDate): VitalHistoryResult? = vitalsHistory[currentMonitoreeId]?.get(date)

private fun SmartSockHistoryState.readings(calendar: Calendar, metricType: MetricType): List<Int>? =
    vitalsOf(calendar.calendarToCalendarDate())?.let { if (metricType == MetricType.HeartRate) it.heartRate else it.oxygenLevel }
        ?.map { it.valueToPlot }?.takeIf { it.isNotEmpty() }

/** The average of the day's readings of one vital (each reading covers one period). */
fun SmartSockHistoryState.average(calendar: Calendar, metricType: MetricType, period: VitalsPeriod): Float? =
    readings(calendar, metricType)?.average()?.toFloat()

fun SmartSockHistoryState.maxValue(calendar: Calendar, metricType: MetricType, period: VitalsPeriod): Int? = readings(calendar, metricType)?.maxOrNull()

fun SmartSockHistoryState.minValue(calendar: Calendar, metricType: MetricType, period: VitalsPeriod): Int? = readings(calendar, metricType)?.minOrNull()

/** The lowest and highest hourly average of one vital on the day, null while it has no readings. */
fun SmartSockHistoryState.summaryFor(date: CalendarDate, vitalType: MetricType): DateAndMinMaxAverages? {
    val vitals = vitalsOf(date) ?: return null
    val hourly = hourlyAverages(if (vitalType == MetricType.HeartRate) vitals.heartRate else vitals.oxygenLevel)
    return DateAndMinMaxAverages(vitals.date, (hourly.minOrNull() ?: return null).roundToInt(), hourly.max().roundToInt())
}

fun SmartSockHistoryState.getSleepStates(date: CalendarDate): List<SleepStateDataPoint>? = vitalsOf(date)?.sleepState

/**
 * The hourly breakout of one vital over the twelve hours up to the cursor: per day (oldest first,
 * titled like "Tuesday, Dec 15"), each hour with readings and its highest, lowest and average
 * ten-minute value.
 */
fun SmartSockHistoryState.getDayBreakdowns(calendar: Calendar, metricType: MetricType): List<DayBreakdown> {
    val end = calendar.time
    val start = Date(end.time - TimeRange.TWELVE_HOUR.timeRangeInMillis)
    val readings = listOf(start, end).map { it.dateToCalendarDate() }.distinct().flatMap { date ->
        val vitals = vitalsOf(date) ?: return@flatMap emptyList<DateAndValueToPlot>()
        if (metricType == MetricType.HeartRate) vitals.heartRate else vitals.oxygenLevel
    }.filter { (it.timeWindowStartTime * 1000L) in start.time..end.time }
    val dayTitle = SimpleDateFormat("EEEE, MMM d", Locale.getDefault())
    return readings.groupBy { Date(it.timeWindowStartTime * 1000L).truncateToHour() }.toSortedMap()
        .map { (hour, values) ->
            hour to HourValue(
                timestamp = (hour.time / 1000).toInt(),
                high = values.maxOf { it.valueToPlot },
                low = values.minOf { it.valueToPlot },
                normal = values.map { it.valueToPlot }.average().roundToInt()
            )
        }
        .groupBy({ dayTitle.format(it.first) }, { it.second })
        .map { (day, hours) -> DayBreakdown(day, hours) }
}

/**
 * The current monitoree's sleep-state points of one day; null until that day's sleep has loaded.
 */
fun SmartSockHistoryState.sleepStateDataPointsFor(date: CalendarDate): List<SleepStateDataPoint>? =
    (sleepHistory[currentMonitoreeId]?.get(date) as? SleepHistoryResult.Success)?.sleepStateDataPoints

/**
 * Minutes awake, in light and in deep sleep on the day of the calendar (one point a minute).
 */
fun SmartSockHistoryState.sleepTimesFor(calendar: Calendar): SleepTimes {
    val states = sleepStateDataPointsFor(calendar.calendarToCalendarDate()).orEmpty().map { it.sleepState }
    return SleepTimes(states.count { it.isAwake() }, states.count { it.isLightSleep() }, states.count { it.isDeepSleep() }, states.size)
}
