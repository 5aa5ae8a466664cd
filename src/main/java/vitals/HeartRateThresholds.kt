package vitals

/**
 * A day's heart-rate bounds in bpm: the lowest and highest ten-minute reading, and the lowest and
 * highest hourly average (the warning bounds). All null while the day has no readings.
 */
data class HeartRateThresholds(
    val lowBpm: Int? = null,
    val highBpm: Int? = null,
    private val lowHourlyAverage: Double? = null,
    private val highHourlyAverage: Double? = null
) {
    fun warningLowBpm(): Double? = lowHourlyAverage

    fun warningHighBpm(): Double? = highHourlyAverage
}
