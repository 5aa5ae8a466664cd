/*
 * Models what a camera device can report as one sealed hierarchy. Bare objects stand for
 * connection and activity states, and data classes carry a single reading or setting. Because the
 * class is sealed, a when over DeviceEvent can be checked for exhaustiveness.
 */
package app.camera.setup

sealed class DeviceEvent {
    object Connected: DeviceEvent()
    object Disconnected: DeviceEvent()

    object Offline : DeviceEvent()
    object Sleeping: DeviceEvent()
    object Pending: DeviceEvent()
    object Paused: DeviceEvent()
    object Idle : DeviceEvent()
    object Ready: DeviceEvent()

    data class Temperature(val tempCelsius: Int): DeviceEvent()
    data class AudioState(val audioState: app.camera.setup.AudioState): DeviceEvent()
    data class SignalStrength(val rssi: Int): DeviceEvent()
    data class Humidity(val humidityPercent: Int): DeviceEvent()
    data class Noise(val decibels: Int): DeviceEvent()
    /**
     * Although brightness is private, it still takes part in the generated equals and hashCode.
     */
    data class RoomBrightness(private val brightness: Int) : DeviceEvent()
    data class StatusLight(val lightOn: PowerState) : DeviceEvent()
    data class Microphone(val speakerOn: PowerState) : DeviceEvent()
    /**
     * Both parameters have defaults, so VideoResolution() gives DasaMode.Manual with
     * Resolution.Disabled.
     */
    data class VideoResolution(val dasaSetting: DasaMode = DasaMode.Manual, val resolution: Resolution = Resolution.Disabled) : DeviceEvent()

    data class PhoneNotificationsEnabled(val sound: PowerState, val motion: PowerState, private val roomComfort: PowerState, private val cry: PowerState) : DeviceEvent()
    /**
     * Implements Toggle by overriding its on property with the constructor value.
     */
    data class EventNotification(val type: EventType, override val on: PowerState, val settings: NotificationSettings) : DeviceEvent(), Toggle

    /** A setting that is on or off. */
    interface Toggle {
        val on: PowerState
    }
}
