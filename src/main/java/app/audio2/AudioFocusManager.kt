/*
 * Wraps the system audio service behind the AudioFocus interface. Focus is requested and abandoned
 * through one prebuilt request object. Each focus change the system reports to the listener is
 * translated into a FocusState and published to a state flow that observers can read.
 */
package app.audio2

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import app.audio2.AudioFocus.FocusState
import app.audio2.AudioFocus.FocusState.*
import app.ui.abandonAudioFocus
import app.ui.buildFocusRequest
import app.ui.requestAudioFocus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AudioFocusManager(
    private val appContext: Context,
) : AudioFocus {

    /**
     * Starts at NONE and then holds the latest mapped change, so a new collector gets the current
     * state at once.
     */
    private val focusState = MutableStateFlow(NONE)

    /**
     * This is null when the service cannot be cast to AudioManager, and requestFocus and
     * abandonFocus then do nothing.
     */
    private val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    private val focusListener = OnAudioFocusChangeListener { state -> focusState.value = mapFocusChange(state) }

    private val focusRequest = buildFocusRequest(focusListener)

    private fun mapFocusChange(focus: Int) = when (focus) {
        AudioManager.AUDIOFOCUS_GAIN -> GAIN
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> GAIN_TRANSIENT
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE -> GAIN_TRANSIENT_EXCLUSIVE
        AudioManager.AUDIOFOCUS_LOSS -> LOSS
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> LOSS_TRANSIENT
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> LOSS_TRANSIENT_CAN_DUCK
        AudioManager.AUDIOFOCUS_NONE -> NONE
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK -> GAIN_TRANSIENT_MAY_DUCK
        else -> UNKNOWN
    }

    override fun abandonFocus() {
        audioManager?.abandonAudioFocus(focusRequest)
    }

    override fun requestFocus() {
        audioManager?.requestAudioFocus(focusRequest)
    }

    override fun getFocusState(): StateFlow<FocusState> = focusState
}
