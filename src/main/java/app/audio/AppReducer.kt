package app.audio

import app.preferences.Action
import com.galbelia.owletcore.core.CoreAppAction

/**
 * Handles only foreground, background and age-range tooltip actions; all others return the same
 * state object.
 */
fun reduceApp(action: Action, state: AppState): AppState {
    return when (action) {
        is CoreAppAction.AppGoingToForegroundAction -> state.copy(isAppInForeground = true)
        is CoreAppAction.AppGoingToBackgroundAction -> state.copy(isAppInForeground = false)
        is CoreAppAction.IntendedAgeRangeTooltipShownForMonitoree -> {
            // Records per monitoree that the age-range tooltip was shown, so it is keyed by
            // monitoree. A new map, so the previous state (and its listeners) see the change.
            val ageRangeDialogShown = HashMap(state.intendedAgeRangeDialogShown)
                .apply { put(action.monitoree, true) }
            state.copy(intendedAgeRangeDialogShown = ageRangeDialogShown)
        }
        else -> state
    }
}
