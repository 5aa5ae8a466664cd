package app.viewmodel

data class ThresholdSettings(
    val isOn:Boolean,  val minTemperatureValue:Float, val maxTemperatureValue:Float,
    val currentLowTemperatureValue:Int, val currentHighTemperatureValue:Int,
    val minHumidityValue:Float, val maxHumidityValue:Float,
    val currentLowHumidityValue:Int, val currentHighHumidityValue:Int,
    val timeIntervalValue:Int,
    val shouldAllowShortIntervals:Boolean
) {
    override fun toString(): String {
        // Each range prints as min-low-high-max; for example on, interval 5, temperature
        // 15.0/18/24/30.0 gives "on (5) temp[15.0-18-24-30.0]".
        return "${if (isOn == true) "on" else "off"} ($timeIntervalValue) temp[${minTemperatureValue}-${currentLowTemperatureValue}-${currentHighTemperatureValue}-${maxTemperatureValue}]" +
                " hum[${minHumidityValue}-${currentLowHumidityValue}-${currentHighHumidityValue}-${maxHumidityValue}]"
    }
}
