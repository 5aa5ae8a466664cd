package app.viewmodel

import androidx.lifecycle.ViewModel
import app.preferences.Store
import app.redux.AppState2
import clips.ClipFileStream
import clips.lastPathSegment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Plays the clip named clipName (`accounts/{a}/clips/{id}`) from the account's clip list in
 * cameraState: its video, 4-second seeks, sound on and off, sharing, and playback errors.
 */
class ClipPlayViewModel(clipName: String, store: Store<AppState2>) : ViewModel() {

    private val clip = store.state.cameraState.clips.orEmpty()
        .firstOrNull { it.id.id == clipName.lastPathSegment() }

    private var hasSoundOn = true

    private val state = MutableStateFlow<ClipPlayState>(
        if (clip == null) ready(loadError = CLIP_NOT_FOUND) else ready(mediaUri = clip.content.sourcePath)
    )

    val stateFlow: StateFlow<ClipPlayState> = state.asStateFlow()

    fun rewind() = emit(ready(seekBy = -SEEK_MS))

    fun seekForward() = emit(ready(seekBy = SEEK_MS))

    fun toggleSound() {
        hasSoundOn = !hasSoundOn
        emit(ready())
    }

    fun share() {
        clip?.let { emit(ready(clipFile = it.content)) }
    }

    fun videoClipShared() = emit(ready())

    /** The player is released when the screen stops: the next one starts the clip again. */
    fun pause() {
        clip?.let { emit(ready(mediaUri = it.content.sourcePath)) }
    }

    fun reportError(errorCode: Int) = emit(ready(loadError = errorCode))

    /** The error is on show: later states leave it out. */
    fun showError() = emit(ready())

    private fun ready(
        mediaUri: String? = null,
        clipFile: ClipFileStream? = null,
        loadError: Int? = null,
        seekBy: Long? = null
    ) = ClipPlayState.Ready(mediaUri, clipFile, true, hasSoundOn, loadError, seekBy)

    private fun emit(next: ClipPlayState) {
        state.value = next
    }

    private companion object {
        const val SEEK_MS = 4000L
        const val CLIP_NOT_FOUND = -1
    }
}
