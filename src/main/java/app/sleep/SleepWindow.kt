/*
 * Holds a named sleep window whose start and end times are strings.
 */
package app.sleep

data class SleepWindow(
    val name: String,
    val startTime: String,
    val endTime: String,
)
