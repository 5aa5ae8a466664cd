package alerts

import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import app.sensor.FeatureAvailability
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction

/**
 * Turns a camera push (EnterCamAlertState) into a full-screen alert for the camera of that service
 * and hands it to the alert presenter. Event types that raise no alert are dropped.
 */
class InAppNotificationsMiddleware(
    private val alertPresenter: () -> AlertPresenter
) : Middleware<AppState2> {

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        next(action)
        if (action !is InAppNotificationsAction.EnterCamAlertState) return
        val database = store.state.core.firebaseDatabase
        val camera = database.services[action.serviceId]?.let { database.devices[it.deviceKey] } ?: return
        val type = action.eventType.toAlertType() ?: return
        alertPresenter().present(FullScreenAlert(type, camera.dsn, camera.info, FeatureAvailability.NotSupported))
    }
}
