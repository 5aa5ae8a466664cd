/*
 * Sends AppLoggingAction instances to their own reduce. Any other action returns the state
 * unchanged.
 */
package com.galbelia.owletcore.firebase.objects

import app.preferences.Action
import com.galbelia.owletcore.firebase.Reference

fun appLoggingReducer(action: Action, state: Reference.AppLogging): Reference.AppLogging {
    if (action is AppLoggingAction) {
        return action.reduce(state)
    }

    return state
}
