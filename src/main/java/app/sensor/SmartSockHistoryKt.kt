package app.sensor

import app.sleep.SleepStateDataPoint
import history.VitalHistoryResult
import app.util.CalendarDate

/**
 * The current monitoree's ten-minute readings of one day, as the History graphs' headers read
 * them; null until that day's vitals have loaded.
 */
private fun SmartSockHistoryState.vitalsOf(date: CalendarDate) =
    vitalsHistory[currentMonitoreeId]?.get(date) as? VitalHistoryResult.Success

fun SmartSockHistoryState.getHeartRateHistory(date: CalendarDate): List<DateAndValueToPlot>? = vitalsOf(date)?.heartRate

fun SmartSockHistoryState.getOxygenHistory(date: CalendarDate): List<DateAndValueToPlot>? = vitalsOf(date)?.oxygenLevel

fun SmartSockHistoryState.getSleepStates(date: CalendarDate): List<SleepStateDataPoint>? = vitalsOf(date)?.sleepState
