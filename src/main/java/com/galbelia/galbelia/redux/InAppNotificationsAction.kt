package com.galbelia.galbelia.redux

import alerts.EventType
import app.preferences.Action
import app.redux.InAppNotificationsState
import com.galbelia.galbelia.notifications.FullScreenAlert

/**
 * The in-app alert: a presenter stores the alert it shows, a screen clears it when dismissed, and
 * a camera push asks for an alert of its camera's service.
 */
sealed class InAppNotificationsAction : Action {
    data class SetCurrentFullScreenAlert(val alert: FullScreenAlert) : InAppNotificationsAction()
    data class SetAppNotification(val clear: Boolean) : InAppNotificationsAction()
    data class EnterCamAlertState(val serviceId: String, val eventType: EventType) : InAppNotificationsAction()

    fun reduce(state: InAppNotificationsState): InAppNotificationsState = when (this) {
        is SetCurrentFullScreenAlert -> state.copy(fullScreenAlert = alert)
        is SetAppNotification -> if (clear) state.copy(fullScreenAlert = null) else state
        is EnterCamAlertState -> state
    }
}
