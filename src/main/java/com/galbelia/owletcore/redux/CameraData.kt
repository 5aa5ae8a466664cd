package com.galbelia.owletcore.redux

import app.audio.BackgroundSetting

/**
 * A camera's P2P credentials and background-audio choice, stored as JSON under its DSN.
 */
data class CameraData(
    val password: String,
    val tutkId: String,
    val authKey: String?,
    var audio: BackgroundSetting = BackgroundSetting.Off
)
