/*
 * Passes each DreamSockAction to its own applyTo on the session state; any other action returns
 * the state unchanged.
 */
package app.sensor

import app.preferences.Action
import com.galbelia.smartsock.sock.DreamSockAction

fun reduce(
    action: Action,
    state: DreamSockCurrentSessionState,
): DreamSockCurrentSessionState {
    return when (action) {
        is DreamSockAction -> action.applyTo(state)
        else -> state
    }
}
