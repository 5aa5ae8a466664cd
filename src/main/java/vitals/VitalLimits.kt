package vitals

/**
 * A day's oxygen bounds in percent: the lowest and highest ten-minute reading, and the lowest and
 * highest hourly average. All null while the day has no readings.
 */
data class VitalLimits(
    val lowValue: Int? = null,
    val highValue: Int? = null,
    val lowFloat: Float? = null,
    val highFloat: Float? = null
)
