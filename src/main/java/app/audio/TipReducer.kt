/*
 * Maps tip and sign-out actions onto a list item. Requesting a tip shows the monitoree item, a
 * loaded tip replaces it, and a load failure gives a placeholder. Unloading or signing out leaves
 * a divider, and any other action keeps the current item.
 */
package app.audio

import app.preferences.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.TipAction

fun reduceTip(action: Action, state: ListItem): ListItem {
    when (action) {
        is TipAction -> when (action) {
            is TipAction.RequestTipFor -> return ListItem.MonitoreeItem(
                action.monitoree
            )
            is TipAction.DidLoadTip -> return ListItem.TipItem(action.tip)
            is TipAction.FailedToLoad -> return ListItem.Placeholder()
            is TipAction.UnloadTip -> return ListItem.Divider()
        }
        is AuthenticationAction.DidSignOut -> return ListItem.Divider()
    }
    return state
}
