package com.galbelia.galbelia.ui

import app.ui.HeartRateLevel
import app.ui.LungStatus

/** The sock readings shown over the full-screen video: the care sock's with their levels, or the Dream Sock's. -1 is no reading. */
sealed class CameraSockState {
    data class CareState(
        val monitoreeName: String? = null,
        val heartRate: Int = -1,
        val heartRateLevel: HeartRateLevel = HeartRateLevel.Normal,
        val oxygenLevel: Float = -1f,
        val oxygenLevelStatus: LungStatus = LungStatus.Normal,
        val isWiggling: Boolean = false,
    ) : CameraSockState()

    data class DreamState(val heartRate: Int = -1, val oxygenLevel: Float = -1f) : CameraSockState()
}
