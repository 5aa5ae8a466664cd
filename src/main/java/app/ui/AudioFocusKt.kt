/*
 * Wraps the compat audio-focus API in three steps that must share one request object: build a
 * request, ask the AudioManager for focus with it, then release focus with that same request. The
 * request asks for transient focus for voice communication, and it pauses rather than lowers
 * volume when another app takes focus. Focus changes go to the listener passed in.
 */
package app.ui

import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

fun buildFocusRequest(onAudioFocusChangeListener: OnAudioFocusChangeListener)
: AudioFocusRequestCompat {
    return AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT).apply {
        setAudioAttributes(AudioAttributesCompat.Builder().apply {
            setUsage(AudioAttributesCompat.USAGE_VOICE_COMMUNICATION)
        }.build())
        setWillPauseWhenDucked(true)
        setOnAudioFocusChangeListener(onAudioFocusChangeListener)
    }.build()
}

/**
 * Returns the raw result code so callers can tell denied from delayed, and runs the action only
 * when the code equals AUDIOFOCUS_REQUEST_GRANTED.
 */
fun AudioManager.requestAudioFocus(
    audioFocusRequest: AudioFocusRequestCompat,
    requestGrantedAction: () -> Unit = {}
): Int {
    return AudioManagerCompat.requestAudioFocus(this, audioFocusRequest).apply {
        if (this == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            requestGrantedAction()
        }
    }
}

fun AudioManager.abandonAudioFocus(audioFocusRequest: AudioFocusRequestCompat) {
    AudioManagerCompat.abandonAudioFocusRequest(this, audioFocusRequest)
}
