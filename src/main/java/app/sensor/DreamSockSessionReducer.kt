/*
 * Passes only DreamSockSessionAction values to the action's own reduce; any other action returns
 * the state unchanged.
 */
package app.sensor

import app.preferences.Action
import com.galbelia.smartsock.sock.DreamSockSessionAction

object DreamSockSessionReducer {

    @JvmStatic
    fun reduce(
        action: Action,
        state: DreamSockSessionState
    ): DreamSockSessionState {
        return if (action is DreamSockSessionAction) {
            action.reduce(state)
        } else {
            state
        }
    }
}
