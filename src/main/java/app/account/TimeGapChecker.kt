package app.account

import kotlin.math.abs

/**
 * Utility class to check if the provided time stamps are within a number of minutes of each other
 */
class TimeGapChecker {
    companion object {
        /**
         * Check to see if 2 times differ by at most the provided number of min
         *
         * @param firstTimeSeconds first time in seconds
         * @param secondTimeSeconds second time in seconds
         * @param maxGapMinutes max gap in which the second time can differ from the first
         *
         * @return Whether second time stamp is within [maxGapMinutes] minutes of the first time stamp
         */
        fun isWithinMinutes(
            firstTimeSeconds: Int?,
            secondTimeSeconds: Int?,
            maxGapMinutes: Int
        ): Boolean {
            // A missing time on either side counts as outside the gap.
            if (firstTimeSeconds == null || secondTimeSeconds == null) {
                return false
            }
            // The gap is rounded up to whole minutes, so 179 s gives 3 minutes. The difference is
            // taken as absolute, so a second time earlier than the first counts the same as one
            // later by the same amount.
            val gapInMinutes: Int =
                ((abs(secondTimeSeconds.toLong() - firstTimeSeconds) + 59) / 60).toInt()
            return gapInMinutes <= maxGapMinutes
        }
    }
}
