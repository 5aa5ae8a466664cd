/*
 * Turns OTA progress into a ProgressBarState, picking one of four stage texts by quarter band.
 */
package app.viewmodel

import app.camera.setup.OtaError
import com.galbelia.sleep.R

class ProgressStepLambda {
    suspend fun createWithValues(
        progress: Int,
        finished: Boolean,
        error: OtaError?
    ): ProgressBarState {
        val progressId = when (progress) {
            in 0..25 -> R.string.finding_tree
            in 26..50 -> R.string.gathering_twigs
            in 51..75 -> R.string.building_nest
            else -> R.string.settling_in
        }
        // The error shows only while unfinished and the error is FailedError; a null error hides
        // it.
        return ProgressBarState(
            textId = progressId,
            progress = progress,
            errorVisible = !finished && error is OtaError.FailedError
        )
    }
}
