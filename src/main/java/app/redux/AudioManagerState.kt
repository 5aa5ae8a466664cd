/*
 * Stores the audio mode and volume, starting at MODE_NORMAL and zero.
 */
package app.redux

import android.media.AudioManager

data class AudioManagerState(
    val audioMode: Int = AudioManager.MODE_NORMAL,
    val volume: Int = 0
)
