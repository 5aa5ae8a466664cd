/*
 * Notification history actions carry their own reduce step, which edits the passed map in place
 * and returns that same map instead of a copy.
 */
package com.galbelia.owletcore.firebase.objects

import app.preferences.Action
import com.galbelia.owletcore.firebase.ID
import com.galbelia.owletcore.firebase.Reference

sealed class NotificationsHistoryAction : Action {
    abstract fun reduce(state: NotificationsHistoryState) : NotificationsHistoryState

    class DidUpdateNotificationsHistory(
        val id: ID,
        val notificationsHistory: Reference.NotificationsHistory
    ) : NotificationsHistoryAction() {
        override fun reduce(state: NotificationsHistoryState): NotificationsHistoryState {
            // Replaces any history already stored under id; this action never removes entries.
            state[id] = notificationsHistory
            return state
        }
    }
}
