package com.galbelia.galbelia.ui

/**
 * The sleep stage a graph segment or the selected minute shows (toSleepStage maps the sock's
 * sleep-state codes to it).
 */
enum class SleepState {
    AWAKE, LIGHT, DEEP, EVALUATING, NONE
}
