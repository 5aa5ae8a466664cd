package app.speaker

import app.camera.CameraControl
import app.camera.setup.DeviceEvent
import app.camera.setup.PowerState

/**
 * Talks through the camera of a session: starting and stopping is published as the camera's
 * Microphone state (the camera stand-in takes no sound, so none is sent).
 */
class SpeakerControllerImpl(private val sessionId: Int, private val control: CameraControl) : SpeakerController {
    override fun startSpeaker() {
        control.propertyUpdated(DeviceEvent.Microphone(PowerState.On))
    }

    override fun stopSpeaker() {
        control.propertyUpdated(DeviceEvent.Microphone(PowerState.Off))
    }
}
