package app.viewmodel

import clips.ClipFileStream

/**
 * What ClipPlayFragment shows. In Ready, mediaUri (a video to start from its beginning), clipFile
 * (a clip to share) and seekBy (milliseconds to move) are set only in the state that asks for them;
 * each Ready is a new value, so asking twice shows twice.
 */
sealed class ClipPlayState {
    object Idle : ClipPlayState()
    object Loading : ClipPlayState()

    class Ready(
        private val mediaUri: String? = null,
        private val clipFile: ClipFileStream? = null,
        private val isPortrait: Boolean = true,
        private val hasSoundOn: Boolean = true,
        private val loadError: Int? = null,
        private val seekBy: Long? = null
    ) : ClipPlayState() {
        fun mediaUri() = mediaUri
        fun clipFile() = clipFile
        fun isPortrait() = isPortrait
        fun hasSoundOn() = hasSoundOn
        fun loadError() = loadError
        fun seekBy() = seekBy
    }
}
