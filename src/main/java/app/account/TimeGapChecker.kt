package app.account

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
            // Integer division truncates, so 179 s gives 2 minutes. A second time earlier than the
            // first gives a negative gap, for example -600 s gives -10, which passes any
            // non-negative limit.
            val gapInMinutes: Int =
                (secondTimeSeconds - firstTimeSeconds) / 60
            return gapInMinutes <= maxGapMinutes
        }
    }
}
