package app.sensor

import app.util.CalendarDate
import app.util.MonthAndYearDate
import history.DaysWithDataResult
import history.SleepHistoryResult
import history.VitalHistoryResult
import java.util.Date

/**
 * The sock history screens' state: the chosen monitoree, month and day, and the loaded results
 * per monitoree (days with data per month; sleep and ten-minute vitals per day).
 */
data class SmartSockHistoryState(
    var refreshing: Boolean = false,
    var loading: Boolean = false,
    var vitalsHistoryIsVisible: Boolean = false,
    var selectedMonth: MonthAndYearDate? = null,
    var currentMonitoreeId: String? = null,
    var selectedDate: Date? = null,
    val daysWithData: MutableMap<String, MutableMap<MonthAndYearDate, DaysWithDataResult>> = mutableMapOf(),
    var daysWithDataLoading: Boolean = false,
    val sleepHistory: Map<String, Map<CalendarDate, SleepHistoryResult>> = mapOf(),
    var sleepLoading: Boolean = false,
    val vitalsHistory: Map<String, Map<CalendarDate, VitalHistoryResult>> = mapOf(),
    var vitalsLoading: Boolean = false
)
