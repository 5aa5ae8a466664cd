/*
 * Passes setting-update actions to their own reduce over the notification map; every other action
 * gets the same map back unchanged.
 */
package app.sensor

import app.preferences.Action
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction

object SmartDeviceSettingReducer {

    @JvmStatic
    fun reduce(
        action: Action,
        state: HashMap<String, DreamSockNotificationState>
    ): HashMap<String, DreamSockNotificationState> {
        return if (action is SmartDeviceSettingUpdateAction) {
            action.reduce(state)
        } else {
            state
        }
    }
}
