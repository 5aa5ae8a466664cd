package app.speaker

/** The phone's microphone through the camera's speaker. */
interface SpeakerController {
    fun startSpeaker()
    fun stopSpeaker()
}
