/*
 * Holds a formatted temperature string together with an integer locale value.
 */
package app.ui

data class TemperatureStrings(
    val locale: Int,
    val formattedString: String
)
