package app.audio

import app.camera.setup.PowerState

/** The camera's sound on the phone. */
interface AudioController {
    fun setAudioState(state: PowerState)
    fun muteAudio(on: PowerState)
}
