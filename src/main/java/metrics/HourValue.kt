package metrics

/**
 * One hour of a vital: its start (epoch seconds) and the highest, lowest and average reading in it.
 */
data class HourValue(
    val timestamp: Int,
    val high: Int,
    val low: Int,
    val normal: Int
)
