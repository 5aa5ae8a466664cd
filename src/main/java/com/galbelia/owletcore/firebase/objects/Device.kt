package com.galbelia.owletcore.firebase.objects

import app.preferences.Action
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference

/**
 * This is the reducer for the `Device` related actions; signing out clears all devices.
 */
fun deviceInfoReducer(
    action: Action,
    state: HashMap<String, Reference.Device>
): HashMap<String, Reference.Device> {
    // A DidSignOut returns a new empty map; the old map itself is not cleared.
    if (action is DeviceInfoAction) {
        return action.reduce(state)
    }

    if (action is AuthenticationAction.DidSignOut) {
        return hashMapOf()
    }

    return state
}
