/*
 * Declares the requests the app sends through a live camera's channel, on top of
 * ChannelOperations; most switches take a PowerState, and propertyUpdated hands a camera event to
 * the channel.
 */
package app.camera

import app.camera.setup.DasaMode
import app.camera.setup.DeviceEvent
import app.camera.setup.EventType
import app.camera.setup.LiveCamera
import app.camera.setup.NotificationSettings
import app.camera.setup.PowerState
import app.camera.setup.Resolution

/** What the app can ask of a live camera's channel (CameraChannel2). */
interface CameraControl : ChannelOperations {
    /**
     * The camera these calls act on.
     */
    val camera: LiveCamera
    fun enableSpeaker(state: PowerState)
    fun getSettings()
    fun startOTAInBackground()
    fun turnAudio(on: PowerState)
    fun turnNotificationSetting(type: EventType, on: PowerState, settings: NotificationSettings)
    fun turnStatusLight(lightOn: PowerState)
    fun turnVideo(on: PowerState)
    fun turnVideoResolution(dasaMode: DasaMode, resolution: Resolution)
    fun muteAudio(on: PowerState)
    fun propertyUpdated(property: DeviceEvent)
    fun toggleNotificationSettings(type: EventType, state: PowerState)
}
