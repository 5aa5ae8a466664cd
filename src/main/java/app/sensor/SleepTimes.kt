package app.sensor

/**
 * Minutes of each sleep state in a session or a day (one data point a minute): awake, light and
 * deep sleep, and how many data points there were in all. The sleep total leaves awake minutes out.
 */
data class SleepTimes(
    val wakingsLengthMins: Int,
    val lightSleepMins: Int,
    val deepSleepMins: Int,
    val totalDataPoints: Int
) {
    val totalMinutes: Float get() = (lightSleepMins + deepSleepMins).toFloat()
}
