package app.audio

import app.camera.CameraControl
import app.camera.setup.AudioState
import app.camera.setup.DeviceEvent
import app.camera.setup.PowerState

/**
 * Plays a channel's sound: turning it on or off is published as the camera's AudioState; muting
 * (audio focus lost) keeps the setting and silences it until unmuted. The camera stand-in sends
 * no sound, so nothing is played.
 */
class AudioControllerImpl(
    private val authID: Int,
    private val channelNumber: Int,
    private val control: CameraControl,
) : AudioController {
    @Volatile var isMuted = false
        private set

    override fun setAudioState(state: PowerState) {
        control.propertyUpdated(DeviceEvent.AudioState(if (state == PowerState.On) AudioState.On else AudioState.Off))
    }

    override fun muteAudio(on: PowerState) {
        isMuted = on == PowerState.On
    }
}
