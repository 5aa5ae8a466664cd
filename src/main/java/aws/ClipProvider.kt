package aws

import app.preferences.Store
import app.redux.AppState2
import clips.AylaEnvironment
import clips.ClipFileStream
import clips.DateFormatter
import com.galbelia.videoclips.redux.VideoClipAction

/**
 * Where ClipRepository's clips come from: a refresh asks the store to fetch the list again.
 */
class ClipProvider(private val store: Store<AppState2>) {
    fun refresh() = store.dispatch(VideoClipAction.GetVideoClipList)

    suspend fun loadInfo(clip: ClipFileStream) = DateFormatter(clip)

    suspend fun loadDetails(clip: ClipFileStream) = AylaEnvironment(clip.sourcePath)
}
