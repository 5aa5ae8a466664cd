package alerts

/**
 * Plays the alert sounds; AlertAudioPlayer is the one implementation. Every sound but the low
 * alert loops until stopPlayback.
 */
interface AudioManager2 {
    fun playMediumAlert()
    fun playChirp()
    fun playHighAlert()
    fun playLowAlert()
    fun playAlarm()
    fun playLullaby()
    fun stopPlayback()
}
