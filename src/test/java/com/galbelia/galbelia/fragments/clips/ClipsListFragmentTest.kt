/*
 * Runs the clips list against a StandInServer that is started before each test and closed after.
 * Clips are posted to its accounts API with a Firebase ID token. Then one camera's list is shown,
 * a row is opened, and clips are deleted, both successfully and after another phone removed one.
 * The screen refetches its list on its own, so the test waits for a new list object, compared by
 * identity, before acting. That keeps a fetch that lands late from undoing a delete. Teardown
 * closes the server and deletes every FirebaseApp.
 */
package com.galbelia.galbelia.fragments.clips

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.flow.state.NavigationEvent
import clips.ClipEventType
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.sleep.R
import com.galbelia.videoclips.redux.VideoClipAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import java.time.Duration
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class ClipsListFragmentTest {
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun stop() {
        server.close()
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    /** A camera's upload of one clip to the accounts API, or a deletion by another phone. */
    private fun call(token: String, path: String, body: String) {
        // The ID token goes in the Authorization header as it is; the call must succeed, and use()
        // closes the response.
        val request = Request.Builder().url("${server.url()}/v2/accounts/$path")
            .header("Authorization", token).post(body.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /**
     * Builds one clip's JSON: start time, event type, a video URI named after the clip id, the
     * owning service's path, and the PNG constant as thumbnail.
     */
    private fun upload(token: String, account: String, id: String, service: String, eventType: String, time: String) =
        call(token, "$account/clips?clipId=$id", """{"startTime":"$time","event":{"eventType":"$eventType"},
            "uri":"https://video.example/$id.mp4","service":"accounts/$account/services/$service","thumbnail":"$PNG"}""")

    /**
     * Polls in 20 ms steps.
     */
    private fun waitFor(done: () -> Boolean) = waitOnMainLooper(step = Duration.ofMillis(20), condition = done)

    @Test
    fun aCamerasClipsAreFetchedWithThumbnailsPlayedAndDeleted() {
        val app = FirebaseApp.getInstance()
        // The account and a freshly forced ID token are created in Firebase Auth, and each result
        // is read straight away.
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("cam@example.com", "Secret-123").result.user!!
        val token = user.getIdToken(true).result.token!!
        // Two clips belong to cam1 and one to cam2. Only cam1 is linked to device key CAM-DSN
        // below, so the list should show two rows.
        upload(token, user.uid, "older", "cam1", "EVENT_TYPE_SERVICE_CAMERA_SOUND", "2026-12-15T08:00:00Z")
        upload(token, user.uid, "newer", "cam1", "EVENT_TYPE_SERVICE_CAMERA_CRYING", "2026-12-16T08:00:00Z")
        upload(token, user.uid, "other", "cam2", "EVENT_TYPE_SERVICE_CAMERA_MOTION", "2026-12-16T09:00:00Z")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // deviceKey CAM-DSN is what ties the ClipsList key to cam1's clips.
        GalbeLiaApp.store.dispatch(ServiceAction.DidUpdateService("cam1", Reference.Service(id = "cam1", deviceKey = "CAM-DSN")))
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ClipsList("CAM-DSN")))

        // this camera's clips, newest first, with their events and thumbnails
        val rows = activity.findViewById<RecyclerView>(R.id.clipsRecyclerView).let { list ->
            waitFor { list.childCount == 2 }
            (0..1).map { list.getChildAt(it) }
        }
        // Newest first: the crying clip, a day later than the sound clip, is the top row.
        assertEquals(listOf("Cry detected", "Sound detected"), rows.map { it.findViewById<TextView>(R.id.clipEventType).text.toString() })
        val thumbnail = rows[0].findViewById<ImageView>(R.id.clipThumbnail)
        // Waits until the thumbnail's bitmap has loaded and is as wide as the view.
        waitFor { (thumbnail.drawable as? BitmapDrawable)?.bitmap?.width == thumbnail.width }

        rows[0].performClick()
        // The tap navigates with a path built from the uid and the clip id, and the crying event
        // maps to ClipEventType.Cry.
        assertEquals(NavigationEvent.ShowClip("accounts/${user.uid}/clips/newer", ClipEventType.Cry),
            GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // a long press selects, Delete removes the clip on the server and from the list
        val shown = GalbeLiaApp.store.state.cameraState.clips
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ClipsList("CAM-DSN")))
        val list = activity.findViewById<RecyclerView>(R.id.clipsRecyclerView)
        // the list the screen fetched again, not the one shown before: a fetch that lands later could undo what follows
        waitFor { GalbeLiaApp.store.state.cameraState.clips !== shown && list.childCount == 2 }
        // A long press selects row 1, the older sound clip.
        list.getChildAt(1).performLongClick()
        activity.findViewById<View>(R.id.deleteClipsButton).performClick()
        waitFor { list.adapter?.itemCount == 1 }
        // After the delete, one row remains. The refetch then must return other before newer,
        // since the cam2 clip started an hour later on the same day.
        val left = GalbeLiaApp.store.state.cameraState.clips
        GalbeLiaApp.store.dispatch(VideoClipAction.GetVideoClipList)
        // the list this refetch brought: the delete already left the same ids, and a refetch landing later would undo what follows
        waitFor { GalbeLiaApp.store.state.cameraState.clips.let { it !== left && it?.map { clip -> clip.id.id } == listOf("other", "newer") } }

        // a clip already gone from the server: the batch is refused, nothing is removed and the user is told
        call(token, "${user.uid}/clips:batchDelete", """{"names":["newer"]}""")
        list.getChildAt(0).performLongClick()
        activity.findViewById<View>(R.id.deleteClipsButton).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The clips could not be deleted. Please try again later.", ShadowToast.getTextOfLatestToast())
        // The failed batch removes nothing locally, and the one row stays.
        assertEquals(1, list.adapter?.itemCount)
    }

    private companion object {
        /**
         * Base64 image data sent as every uploaded clip's thumbnail.
         */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
    }
}
