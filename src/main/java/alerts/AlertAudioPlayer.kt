/*
 * Plays one bundled alert sound at a time for AudioManager2 callers and runs all MediaPlayer work
 * on its own background HandlerThread. Each play method posts to that thread's queue, so sound
 * changes run one after another in call order and player and currentResId are only touched on that
 * thread. stopPlayback posts to the front of the queue, so a stop runs before any plays still
 * waiting.
 */
package alerts

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import com.galbelia.sleep.R

class AlertAudioPlayer(
    private val context: Context
) : AudioManager2 {

    private var player: MediaPlayer? = null
    private var currentResId: Int? = null
    private var handlerThread: HandlerThread = HandlerThread("MediaPlayerHandlerThread")
    private val handler: Handler

    init {
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    private fun release() {
        player?.stop()
        player?.release()
        player = null
        currentResId = null
    }

    private fun play(audioResId: Int, shouldLoop: Boolean = true) {
        handler.post {
            playResource(audioResId, shouldLoop)
        }
    }

    private fun playResource(audioResId: Int, shouldLoop: Boolean) {
        // Leave the sound running if the same one is already playing
        if (currentResId == audioResId && player?.isPlaying == true) {
            return
        }

        release()

        // MediaPlayer.create returns null when the resource can't be prepared, and the safe calls
        // below then do nothing.
        player = MediaPlayer.create(context, audioResId)
        currentResId = audioResId
        player?.isLooping = shouldLoop
        player?.start()
    }

    override fun playMediumAlert() {
        play(R.raw.alert_medium)
    }

    override fun playChirp() {
        play(R.raw.three_tone_chirp)
    }

    override fun playHighAlert() {
        play(R.raw.alert_high)
    }

    override fun playLowAlert() {
        // The low alert plays once, while the other sounds loop until stopPlayback runs or another
        // sound replaces them.
        play(R.raw.alert_low, shouldLoop = false)
    }

    override fun playAlarm() {
        play(R.raw.tone_alarm)
    }

    override fun playLullaby() {
        play(R.raw.hush_little_song)
    }

    override fun stopPlayback() {
        handler.postAtFrontOfQueue {
            release()
        }
    }
}
