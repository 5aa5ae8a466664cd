package app.comfort

import app.camera.isValid
import app.camera.setup.DeviceEvent
import app.camera.setup.LiveCamera

/** Where the room temperature lies against the range a sleeping child is comfortable in. */
enum class TemperatureRange { Cold, JustRight, Hot, Unknown }

/** Where the room humidity lies against the comfortable range. */
enum class HumidityRange { Dry, JustRight, Humid, Unknown }

/**
 * The room comfort ranges the camera's readings are rated against: 20 to 22 °C and 30 to 50 %
 * relative humidity. A missing or invalid reading is Unknown.
 */
object ComfortRanges {
    val comfortableCelsius = 20..22
    val comfortableHumidityPercent = 30..50

    fun getTemperatureRange(camera: LiveCamera): TemperatureRange = camera.getTemperatureRange()

    fun getHumidityRange(camera: LiveCamera): HumidityRange = camera.getHumidityRange()
}

fun LiveCamera.getTemperatureRange(): TemperatureRange {
    val celsius = (property(DeviceEvent.Temperature::class) as? DeviceEvent.Temperature)
        ?.takeIf { it.isValid }?.tempCelsius ?: return TemperatureRange.Unknown
    return when {
        celsius < ComfortRanges.comfortableCelsius.first -> TemperatureRange.Cold
        celsius > ComfortRanges.comfortableCelsius.last -> TemperatureRange.Hot
        else -> TemperatureRange.JustRight
    }
}

fun LiveCamera.getHumidityRange(): HumidityRange {
    val percent = (property(DeviceEvent.Humidity::class) as? DeviceEvent.Humidity)
        ?.takeIf { it.isValid }?.humidityPercent ?: return HumidityRange.Unknown
    return when {
        percent < ComfortRanges.comfortableHumidityPercent.first -> HumidityRange.Dry
        percent > ComfortRanges.comfortableHumidityPercent.last -> HumidityRange.Humid
        else -> HumidityRange.JustRight
    }
}

/** Degrees Fahrenheit for a Celsius reading. */
fun getToFahrenheitDouble(celsius: Int): Double = celsius * 9 / 5.0 + 32
