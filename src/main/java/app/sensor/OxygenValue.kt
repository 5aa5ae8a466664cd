package app.sensor

/**
 * The ten-minute oxygen average of a Dream sock: a reading, off (the sock reports 255), or unknown.
 */
sealed class OxygenValue {
    object Default : OxygenValue()
    object Unknown : OxygenValue()
    object Off : OxygenValue()
    data class Value(val value: Int) : OxygenValue()
}
