/*
 * Holds temperature and humidity ranges with their current low and high values, an on flag, a time
 * interval and a short-interval flag, and renders them on one line.
 */
package app.viewmodel

data class ThresholdSettings(
    val isOn:Boolean,  val minTemperature:Float, val maxTemperature:Float,
    val currentLowTemperature:Int, val currentHighTemperature:Int,
    val minHumidity:Float, val maxHumidity:Float,
    val currentLowHumidity:Int, val currentHighHumidity:Int,
    val timeInterval:Int,
    val allowShortIntervals:Boolean
) {
    override fun toString(): String {
        // Example: on, interval 5, temperatures 10.0, 15, 25 and 30.0 give "on (5)
        // temp[10.0-15-25-30.0]".
        return "${if (isOn == true) "on" else "off"} ($timeInterval) temp[${minTemperature}-${currentLowTemperature}-${currentHighTemperature}-${maxTemperature}]" +
                " hum[${minHumidity}-${currentLowHumidity}-${currentHighHumidity}-${maxHumidity}]"
    }
}
