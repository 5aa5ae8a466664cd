/*
 * Turns a camera setup progress value into a ProgressBarState whose text resource comes from four
 * quarter bands.
 */
package app.viewmodel

import com.galbelia.sleep.R

class CamStatusLambda {
    suspend fun createWithValues(progress: Int, finished: Boolean): ProgressBarState {
        // Negative values or any above 75 select the finishing text.
        val progressId = when (progress) {
            in 0..25 -> R.string.cam_status_connecting_wifi
            in 26..50 -> R.string.cam_status_registering
            in 51..75 -> R.string.cam_status_connecting_app
            else -> R.string.cam_status_finishing_up
        }
        return ProgressBarState(
            textId = progressId,
            progress = progress,
            errorVisible = !finished
        )
    }
}
