package com.galbelia.cam.core

import app.preferences.Action

/**
 * The camera whose sound keeps playing in the background: the camera's dsn and name, or none to
 * turn background audio off.
 */
sealed class BackgroundAudioAction : Action {
    data class ChangeCamBackgroundAudio(val dsn: String? = null, val name: String? = null) : BackgroundAudioAction()
}
