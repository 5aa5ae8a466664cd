/*
 * Holds one sensor's on/off state, value range, current value, interval and video-clip flag, with
 * a compact single-line toString.
 */
package app.viewmodel

data class SensorSettings(
    val isOn: Boolean,
    val minValue: Float,
    val maxValue: Float,
    val currentValue: Int,
    val timeIntervalValue: Int,
    val shouldRecordVideoClip: Boolean
) {
    override fun toString(): String {
        val name = if (isOn) "on" else "off"
        val videoClip = if (shouldRecordVideoClip) "\u2705" else "x"
        // For example, isOn true, interval 5, range 0.0 to 10.0, current 3 and no clip gives on
        // (5) [0.0-3-10.0] [x].
        return "$name ($timeIntervalValue) [$minValue-$currentValue-$maxValue] [$videoClip]"
    }
}
