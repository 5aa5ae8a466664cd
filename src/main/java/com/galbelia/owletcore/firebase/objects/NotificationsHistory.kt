/*
 * Applies only DidUpdateNotificationsHistory actions to the notifications history state; every
 * other action returns the state unchanged.
 */
package com.galbelia.owletcore.firebase.objects

import app.preferences.Action

fun notificationsHistoryReducer(
    action: Action,
    state: NotificationsHistoryState,
): NotificationsHistoryState {
    return if (action is NotificationsHistoryAction.DidUpdateNotificationsHistory) {
        action.reduce(state)
    } else {
        state
    }
}
