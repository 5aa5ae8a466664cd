package app.sensor

import java.util.Date

/** A day's hourly averages of one vital: the lowest and the highest. */
data class DateAndMinMaxAverages(
    val date: Date,
    val minAverage: Int,
    val maxAverage: Int
)
