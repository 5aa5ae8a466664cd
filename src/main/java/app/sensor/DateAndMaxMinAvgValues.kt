/*
 * Holds one date's min, max and average values as Ints.
 */
package app.sensor

import java.util.Date

data class DateAndMaxMinAvgValues(
  private val date: Date,
  val minAverage: Int,
  val maxAverage: Int,
  private val avgAverage: Int
)
