/*
 * Passes HistoryAction to its own reduce; other actions return state unchanged.
 */
package history

import app.preferences.Action
import com.galbelia.galbelia.fragments.history.HistoryAction

fun reduce(action: Action, state: HistoryState): HistoryState =
    (action as? HistoryAction)?.reduce(state) ?: state
