/*
 * Plots one value over a window whose times are Int seconds, converted to Dates.
 */
package app.sensor

import java.util.Date

data class DateAndValueToPlot(
  val valueToPlot: Int,
  val timeWindowStartTime: Int,
  val firstReadingTime: Int,
  val lastReadingTime: Int
) {
  /**
   * The 1000L makes the multiply happen in Long, so 3,000,000 seconds gives 3,000,000,000 ms
   * without Int overflow.
   */
  fun getFirstReadingDate(): Date {
    return Date(firstReadingTime * 1000L)
  }

  fun getLastReadingDate(): Date {
    return Date(lastReadingTime * 1000L)
  }
}
