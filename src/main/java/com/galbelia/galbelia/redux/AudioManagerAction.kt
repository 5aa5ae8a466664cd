/*
 * Declares one action carrying an audio mode and volume as raw integers.
 */
package com.galbelia.galbelia.redux

import app.preferences.Action

sealed class AudioManagerAction : Action {
    data class AudioModeAndVolumeUpdate(val audioMode: Int, val volume: Int) : AudioManagerAction()
}
