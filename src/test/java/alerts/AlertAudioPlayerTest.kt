/*
 * Plays each of the player's sounds under Robolectric and reads the looping flag of the
 * MediaPlayer each one creates. A create listener records every player in order. The player a
 * sound uses is therefore the one at the list's size taken before the call.
 */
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
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class AlertAudioPlayerTest {
    /**
     * A synchronized list, because the shadow's create listener adds players while the test reads
     * them.
     */
    private val players: MutableList<MediaPlayer> = Collections.synchronizedList(mutableListOf())

    private fun startedPlayer(play: () -> Unit): MediaPlayer {
        val before = players.size
        play()
        // Waits until that new player reaches STARTED, so isLooping is read only after the sound
        // has been set up and started.
        waitOnMainLooper { players.getOrNull(before)?.let { shadowOf(it).state == ShadowMediaPlayer.State.STARTED } == true }
        return players[before]
    }

    @Test
    fun everyAlertSoundLoopsExceptTheLowAlert() {
        // Gives every media source a 1000 ms duration and no preparation delay, so the shadow
        // players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val audio = AlertAudioPlayer(RuntimeEnvironment.getApplication())

        val looping = listOf(
            audio::playHighAlert, audio::playMediumAlert, audio::playLowAlert,
            audio::playChirp, audio::playAlarm, audio::playLullaby
        ).map { startedPlayer(it).isLooping }

        // Same order as the list above: only the third, the low alert, doesn't loop.
        assertEquals(listOf(true, true, false, true, true, true), looping)
    }
}
