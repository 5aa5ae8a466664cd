package metrics

/**
 * The hours of one day (its title, e.g. "Tuesday, Dec 15") that have readings, oldest first.
 */
data class DayBreakdown(
    val date: String,
    val hours: List<HourValue>
)
