/*
 * Checks that ClipRepository.toClips drops a clip whose start time cannot be parsed and maps the
 * others.
 */
package clips

import app.preferences.Store
import app.redux.AppState2
import app.redux.rootReducer
import aws.ClipProvider
import com.galbelia.owletcore.core.Clip
import org.junit.Assert.assertEquals
import org.junit.Test

class ClipRepositoryTest {

    /**
     * Builds a Clip with fixed timestamps; id appears in both the video URL and the clip's name
     * path, and start is used as both the event time and the last argument.
     */
    private fun clip(id: String, start: String) = Clip("2026-12-16T08:00:05+0000", Clip.Event("EVENT_TYPE_SERVICE_CAMERA_SOUND", start),
        "2026-12-16T08:00:30+0000", "https://video.example/$id.mp4", "accounts/a/services/cam1", "accounts/a/clips/$id", null, start)

    @Test
    fun aClipWithAnUnreadableTimeIsLeftOutAndTheRestAreKept() {
        // The repository gets a ClipProvider over a fresh Store built from rootReducer and an
        // empty AppState2.
        val repository = ClipRepository(ClipProvider(Store(rootReducer, AppState2(), emptyList())))
        val clips = repository.toClips(listOf(clip("good", "2026-12-16T08:00:00+0000"), clip("bad", "yesterday")))
        // "yesterday" cannot be parsed, so only "good" remains. Its service id is the last segment
        // of the services path, and the sound event type maps to ClipEventType.Sound.
        assertEquals(listOf("good"), clips.map { it.id.id })
        assertEquals(ClipEventType.Sound, clips[0].eventType)
        assertEquals("cam1", clips[0].service.serviceId)
    }
}
