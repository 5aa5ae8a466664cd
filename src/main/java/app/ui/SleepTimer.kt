/*
 * Sleep timer choices, each pairing a menu item id with a duration in seconds.
 */
package app.ui

import com.galbelia.sleep.R

enum class SleepTimer(val menuId: Int, val time: Int) {
    /**
     * Empty carries a zero duration.
     */
    Empty(R.id.empty, 0),
    OneMin(R.id.oneMin, 1 * 60),
    TwoMin(R.id.twoMin, 2 * 60),
    ThreeMin(R.id.threeMin, 3 * 60),
    FourMin(R.id.fourMin, 4 * 60),
    FiveMin(R.id.fiveMin, 5 * 60),
    TenMin(R.id.tenMin, 10 * 60),
    FifteenMin(R.id.fifteenMin, 15 * 60),
    TwentyMin(R.id.twentyMin, 20 * 60),
    ThirtyMin(R.id.thirtyMin, 30 * 60),
    FourtyFiveMin(R.id.fourtyFiveMin, 45 * 60),
    SixtyMin(R.id.sixtyMin, 60 * 60),
    /**
     * Repeats SixtyMin's 3600 seconds under a different menu id, so looking an entry up by time
     * alone finds two matches.
     */
    OneHour(R.id.oneHour, 60 * 60),
    TwoHours(R.id.twoHour, 2 * 60 * 60),
    ThreeHours(R.id.threeHour, 3 * 60 * 60),
    FourHours(R.id.fourHour, 4 * 60 * 60),
    FiveHours(R.id.fiveHour, 5 * 60 * 60),
    SixHours(R.id.sixHour, 6 * 60 * 60),
    SevenHours(R.id.sevenHour, 7 * 60 * 60),
    EightHours(R.id.eightHour, 8 * 60 * 60),
    NineHours(R.id.nineHour,  9 * 60 * 60),
    TenHours(R.id.tenHour, 10 * 60 * 60),
    ElevenHours(R.id.elevenHour,  11 * 60 * 60),
    TwelveHours(R.id.twelveHour, 12 * 60 * 60)
}
