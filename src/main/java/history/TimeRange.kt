/*
 * Time spans in milliseconds; for example, TWELVE_HOUR is 43,200,000.
 */
package history

enum class TimeRange(val timeRangeInMillis: Long) {
    ONE_HOUR(3_600_000L),
    TWELVE_HOUR(3_600_000L * 12),
    TWENTY_FOUR_HOUR(3_600_000L * 24)
}
