package app.account

import androidx.annotation.StringRes
import com.galbelia.sleep.R

/**
 * Maps sleep quality scores to their corresponding string resources.
 */
class SleepQualityMapper {
    companion object {
        /**
         * Maps a sleep quality score to its corresponding string resource.
         *
         * @param sleepQuality Sleep quality score between 0 and 1
         * @return String resource ID for the sleep quality description
         */
        @StringRes
        fun getQualityLabelRes(sleepQuality: Float): Int {
            val quality = sleepQuality.toDouble()
            return when {
                // Bounds are inclusive: 0.8 is high, 0.79 is medium, and 0.6 is medium. Anything
                // below 0.6, including NaN, is low.
                quality >= 0.8 -> R.string.sleep_quality_high
                quality >= 0.6 -> R.string.sleep_quality_medium
                else -> R.string.sleep_quality_low
            }
        }
    }
}
