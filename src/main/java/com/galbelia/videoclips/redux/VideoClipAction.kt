package com.galbelia.videoclips.redux

import app.preferences.Action
import app.redux.CameraHubState
import clips.MoshiAdapter

/**
 * The account's camera clips: GetVideoClipList asks VideoClipMiddleware to fetch them, the other
 * actions carry its results into cameraState.
 */
sealed class VideoClipAction : Action {
    object GetVideoClipList : VideoClipAction()
    data class UpdateVideoClipList(val clips: List<MoshiAdapter>) : VideoClipAction()
    data class DeleteVideoClips(val clips: List<MoshiAdapter>) : VideoClipAction()
    data class DidDeleteVideoClips(val clips: List<MoshiAdapter>) : VideoClipAction()
    data class DidFailToDeleteVideoClips(val clips: List<MoshiAdapter>) : VideoClipAction()

    fun reduce(state: CameraHubState): CameraHubState = when (this) {
        is UpdateVideoClipList -> state.copy(clips = clips, deleteFailed = false)
        // by id: a list fetched again meanwhile holds other objects for the same clips
        is DidDeleteVideoClips -> clips.map { it.id }.toSet().let { ids -> state.copy(clips = state.clips?.filterNot { it.id in ids }) }
        is DidFailToDeleteVideoClips -> state.copy(deleteFailed = true)
        else -> state
    }
}
