/*
 * Reduces an action against the settings: only a SharedPreferencesAction is applied, and any other
 * action returns the same state.
 */
package app.preferences

import com.galbelia.owletcore.redux.SharedPreferencesAction

fun reduce(action: Action, state: AppState): AppState {
    return when (action) {
        is SharedPreferencesAction -> action.applyTo(state)
        else -> state
    }
}
