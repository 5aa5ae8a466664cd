package com.galbelia.videoclips.redux

import app.audio.BackendEnvironment
import app.audio.FirebaseTokenFetcher
import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import aws.ClipProvider
import clips.ClipRepository
import com.google.firebase.auth.FirebaseAuth

/**
 * Fetches the signed-in account's camera clips on GetVideoClipList and deletes clips on
 * DeleteVideoClips through ClipRepository with the user's Firebase ID token, and dispatches the
 * results. The account id is the user's id.
 */
class VideoClipMiddleware : Middleware<AppState2> {
    private var repository: ClipRepository? = null

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        next(action)
        if (action != VideoClipAction.GetVideoClipList && action !is VideoClipAction.DeleteVideoClips) return
        val user = FirebaseAuth.getInstance().currentUser ?: return
        val clips = repository ?: ClipRepository(ClipProvider(store)).also { repository = it }
        FirebaseTokenFetcher.getIdToken(user, { token ->
            if (action is VideoClipAction.DeleteVideoClips) {
                clips.deleteClips(action.clips, user.uid, ENVIRONMENT, token,
                    { store.dispatch(VideoClipAction.DidDeleteVideoClips(it)) },
                    { store.dispatch(VideoClipAction.DidFailToDeleteVideoClips(it)) })
            } else {
                clips.fetchClips(user.uid, ENVIRONMENT, token) { store.dispatch(VideoClipAction.UpdateVideoClipList(it)) }
            }
        }, {})
    }

    private companion object {
        /** The accounts API host the app's API client uses too (GalbeLiaApp). */
        val ENVIRONMENT = BackendEnvironment.Prod
    }
}
