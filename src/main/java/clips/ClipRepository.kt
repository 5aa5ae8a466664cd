/*
 * Wraps the clip backend for one account. Fetching and deleting go through the shared
 * ClipApiClient, each call tagged with a fresh request ID, and results come back through
 * callbacks. Fetched Clip records are turned into MoshiAdapter objects by toClips, and a failed
 * fetch yields an empty list. Refreshing and loading info or details for a clip's ClipFileStream
 * are passed to the injected ClipProvider.
 */
package clips

import androidx.annotation.VisibleForTesting
import app.audio.BackendEnvironment
import app.audio.ClipApiClient
import app.audio.ClipToDelete
import aws.ClipProvider
import com.galbelia.owletcore.core.Clip
import com.galbelia.owletcore.core.ClipListResponse
import com.galbelia.owletcore.core.DeleteClipsResponse
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.UUID

class ClipRepository(private val awsClipProvider: ClipProvider) {

    /**
     * Fetch a list of [MoshiAdapter] from the provided [accountId].
     */
    fun fetchClips(accountId: String, environment: BackendEnvironment, firebaseToken: String, completion: (List<MoshiAdapter>) -> Unit) {
        // A new random ID per call, so no two requests share one.
        val requestId = UUID.randomUUID().toString()
        ClipApiClient.getInstance().fetchClips(accountId, requestId, environment, firebaseToken) {
            when (it) {
                is ClipListResponse.Success -> completion(toClips(it.clips))
                is ClipListResponse.Failure -> completion(listOf())
            }
        }
    }

    /**
     * Attempt to delete the provided [clipsToDelete], from a specific [accountId].
     */
    fun deleteClips(clipsToDelete: List<MoshiAdapter>, accountId: String, environment: BackendEnvironment, firebaseToken: String, signalDeletionSuccessful: (List<MoshiAdapter>) -> Unit, signalDeletionFailure: (List<MoshiAdapter>) -> Unit) {
        val requestId = UUID.randomUUID().toString()
        // Only the clip names are sent. Both callbacks get the whole input list, so success or failure
        // always covers every clip together.
        ClipApiClient.getInstance().deleteClips(clipsToDelete.map { ClipToDelete("accounts/$accountId/clips/${it.id.id}") }, accountId, requestId, environment, firebaseToken) {
            when (it) {
                is DeleteClipsResponse.Success -> {
                    signalDeletionSuccessful(clipsToDelete)
                }
                is DeleteClipsResponse.Failure -> {
                    signalDeletionFailure(clipsToDelete)
                }
            }
        }
    }

    /**
     * Convert from a [Clip] object to a [MoshiAdapter] object.
     */
    @VisibleForTesting
    fun toClips(eventData: List<Clip>?): List<MoshiAdapter> {
        // A set drops clips that compare equal, and being insertion ordered it keeps the order
        // they arrived in.
        val clips = mutableSetOf<MoshiAdapter>()
        // Components bind by position, so the third is treated as a timestamp and becomes the
        // fragment date; the seventh is ignored.
        eventData?.forEach { (clipTime, event, posterPath, sourcePath, metadataPath, id, _, startTime) ->
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            // With a ParsePosition, a failed parse returns null instead of throwing; for example
            // "2021-03-04T10:00:00+0000" parses, while "2021-03-04" gives null.
            val date = format.parse(startTime, ParsePosition(0))
            val clipDate = format.parse(clipTime, ParsePosition(0))
            val fragmentDate = format.parse(posterPath, ParsePosition(0))
            val eventDate = format.parse(event.startTime, ParsePosition(0))
            // A clip with any unparseable timestamp is skipped silently rather than failing the
            // whole list.
            if(date == null || clipDate == null || fragmentDate == null || eventDate == null) return@forEach

            // The device ID is the id's last path segment, e.g. "accounts/a/clips/c1" gives "c1".
            clips.add(MoshiAdapter(
                AylaDeviceBase.fromId(id.lastPathSegment()),
                DeviceBundle.parse(metadataPath),
                parseEventType(event.eventType),
                AylaEnvironment.Pattern.Default,
                eventDate,
                ClipFileStream(sourcePath, date, clipDate, fragmentDate),
                ClipFlags(),
                ClipMode.DEFAULT
            ))
        }

        return clips.toList()
    }

    /**
     *  Ask the provider to refresh the clips.
     */
    fun refreshClips() {
        // Does not return new clips; any result comes from the provider.
        awsClipProvider.refresh()
    }

    /**
     * Load in the info from the [videoClip].
     */
    suspend fun loadClipInfo(videoClip: MoshiAdapter): DateFormatter =
            when(videoClip.content) {
                is ClipFileStream -> awsClipProvider.loadInfo(videoClip.content)
            }

    /**
     * Load the details from the [videoClip].
     */
    suspend fun loadClipDetails(videoClip: MoshiAdapter): AylaEnvironment =
            when(videoClip.content) {
                is ClipFileStream -> awsClipProvider.loadDetails(videoClip.content)
            }
}
