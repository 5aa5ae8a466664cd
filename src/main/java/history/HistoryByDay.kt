/*
 * Wraps the list of per-day histories, which is empty by default.
 */
package history

data class HistoryByDay(
    val dailyHistory: List<DailyHistory> = listOf()
)
