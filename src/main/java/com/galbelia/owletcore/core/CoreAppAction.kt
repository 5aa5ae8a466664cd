package com.galbelia.owletcore.core

import app.preferences.Action

/**
 * Foreground/background changes and the per-monitoree age-range tooltip, reduced by reduceApp.
 */
sealed class CoreAppAction : Action {
    object AppGoingToForegroundAction : CoreAppAction()
    object AppGoingToBackgroundAction : CoreAppAction()
    data class IntendedAgeRangeTooltipShownForMonitoree(val monitoree: String) : CoreAppAction()
}
