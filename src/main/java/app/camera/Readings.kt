package app.camera

import app.camera.setup.DeviceEvent
import kotlin.math.roundToInt

/** A humidity the camera's sensor can report; anything else is no reading. */
val DeviceEvent.Humidity.isValid: Boolean get() = humidityPercent in 0..100

/** A temperature in the camera sensor's range (-40 to 125 °C); anything else is no reading. */
val DeviceEvent.Temperature.isValid: Boolean get() = tempCelsius in -40..125

val Int.toFahrenheitRounded: Int get() = (this * 9 / 5.0 + 32).roundToInt()
