/*
 * Plays a camera clip in ClipPlayFragment. openClip puts a one-clip list in the store, with the
 * stream pointing at a local temp file, then navigates to ShowClip with a path and an event type.
 * The tests check that the player gets that file as its only media item and that the label follows
 * the type given in navigation. They also exercise the mute, replay and share controls. When the
 * path matches no listed clip, an error dialog appears and back returns to IdleState.
 */
package com.galbelia.galbelia.fragments.clips

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.databinding.EventPlayerBinding
import app.databinding.VideoPlayerBinding
import app.flow.state.NavigationEvent
import clips.AylaDeviceBase
import clips.AylaEnvironment
import clips.ClipEventType
import clips.ClipFileStream
import clips.ClipFlags
import clips.ClipMode
import clips.DeviceBundle
import clips.MoshiAdapter
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import com.galbelia.videoclips.redux.VideoClipAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ClipPlayFragmentTest {

    /**
     * One Date fills every time field so the clip's times agree; the path opened below ends in c1,
     * the id given to AylaDeviceBase here.
     */
    private fun clip(uri: String) = Date().let {
        MoshiAdapter(AylaDeviceBase("c1"), DeviceBundle("s1"), ClipEventType.Cry, AylaEnvironment.Pattern.Default,
            it, ClipFileStream(uri, it, it, it), ClipFlags(), ClipMode.DEFAULT)
    }

    /**
     * The file holds 64 counting bytes rather than real video; the tests check the player's media
     * item and controls, not playback.
     */
    private val video = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }

    /** Opens the listed clip, taken as one of the given type, on the app's main screen. */
    private fun openClip(type: ClipEventType): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GalbeLiaApp.store.dispatch(VideoClipAction.UpdateVideoClipList(listOf(clip(video.toURI().toString()))))
        // The type passed here can differ from the clip's own event type; the room-comfort test
        // relies on that.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ShowClip("accounts/a/clips/c1", type)))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private val MainActivity.clipScreen get() = supportFragmentManager.findFragmentById(R.id.full_screen_container) as ClipPlayFragment

    @Test
    fun aClipPlaysFromTheListWithItsLabelSoundReplayAndShare() {
        val activity = openClip(ClipEventType.Cry)
        val fragment = activity.clipScreen
        // The fragment has set the player on its PlayerView by the time the looper is idle; !!
        // fails the test otherwise.
        val player = VideoPlayerBinding.bind(fragment.requireView()).playerView.player!!
        val controls = EventPlayerBinding.bind(fragment.requireView().findViewById(R.id.custom_player_control_root))
        assertEquals(video.toURI().toString(), player.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(1, player.mediaItemCount)
        assertEquals("Cry detected", controls.eventType.text.toString())

        // Each sound click flips the volume between 0 and 1, and it is idled because the click's
        // work runs on the main looper.
        controls.playerControls.soundButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0f, player.volume)
        controls.playerControls.soundButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1f, player.volume)

        // Replay restarts the one clip without adding another media item.
        controls.playerControls.replayButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, player.mediaItemCount)

        // Share opens a chooser around a send intent of type video/mp4. Its stream is a content
        // Uri from the app's provider, not the file URI the player used.
        controls.playerControls.shareButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("video/mp4", send.type)
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://com.galbelia.sleep.provider/"))
    }

    @Test
    fun aRoomComfortClipIsLabelledRoomComfort() {
        // The clip was built as Cry but opened as RoomComfort, and the label follows the opened
        // type.
        val fragment = openClip(ClipEventType.RoomComfort).clipScreen
        val controls = EventPlayerBinding.bind(fragment.requireView().findViewById(R.id.custom_player_control_root))
        assertEquals("Room comfort", controls.eventType.text.toString())
    }

    @Test
    fun aClipNotInTheListShowsTheErrorAndBackClosesTheScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With an empty list, the path matches nothing: the screen shows the error dialog, and
        // back closes it to IdleState.
        GalbeLiaApp.store.dispatch(VideoClipAction.UpdateVideoClipList(emptyList()))
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ShowClip("accounts/a/clips/gone", ClipEventType.Motion)))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("This clip could not be played. Please try again later.",
            dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(GalbeLiaApp.store.state.appState.navigationState.fullScreen is NavigationEvent.IdleState)
    }
}
