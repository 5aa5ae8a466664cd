package alerts

import android.media.MediaPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class AlertAudioPlayerTest {
    private val players: MutableList<MediaPlayer> = Collections.synchronizedList(mutableListOf())

    private fun startedPlayer(play: () -> Unit): MediaPlayer {
        val before = players.size
        play()
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            players.getOrNull(before)?.let { if (shadowOf(it).state == ShadowMediaPlayer.State.STARTED) return it }
            Thread.sleep(10)
        }
        throw AssertionError("no sound started")
    }

    @Test
    fun everyAlertSoundLoopsExceptTheLowAlert() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val audio = AlertAudioPlayer(RuntimeEnvironment.getApplication())

        val looping = listOf(
            audio::playHighAlert, audio::playMediumAlert, audio::playLowAlert,
            audio::playChirp, audio::playAlarm, audio::playLullaby
        ).map { startedPlayer(it).isLooping }

        assertEquals(listOf(true, true, false, true, true, true), looping)
    }
}
