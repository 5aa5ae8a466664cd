package alerts

import app.ayla.state.DeviceProperty
import app.ayla.state.PropertyModule
import app.preferences.Action
import app.preferences.Middleware
import app.preferences.NextDispatch
import app.preferences.Store
import app.redux.AppState2
import app.sensor.FeatureAvailability
import app.sensor.ReducerKey
import app.sensor.SockDevice
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.smartsock.ayla.state.AylaSmartSockModuleAction

/**
 * Hands the alert presenter a full-screen alert for a camera push (EnterCamAlertState) of a room
 * event, for the camera of that service, and for an alarm a sock raises (an alert property of its
 * module turning 1), the highest of those raised at once unless a higher one is shown. The alert's
 * dismissal stops its sound.
 */
class InAppNotificationsMiddleware(
    private val alertPresenter: () -> AlertPresenter,
    private val audioManager: () -> AudioManager2
) : Middleware<AppState2> {

    override fun dispatch(store: Store<AppState2>, action: Action, next: NextDispatch) {
        // The sock's module changes in place, so its alarms are read before and after the update.
        val sock = (action as? AylaSmartSockModuleAction)?.let { store.state.sockState.smartSocks[it.deviceId] as? SockDevice }
        val raisedBefore = sock?.raisedAlerts().orEmpty()
        next(action)
        when (action) {
            is InAppNotificationsAction.SetAppNotification -> if (action.clear) audioManager().stopPlayback()
            is InAppNotificationsAction.EnterCamAlertState -> {
                val database = store.state.core.firebaseDatabase
                val camera = database.services[action.serviceId]?.let { database.devices[it.deviceKey] } ?: return
                val type = action.eventType.toAlertType() ?: return
                alertPresenter().present(FullScreenAlert(type, camera.dsn, camera.info, FeatureAvailability.NotSupported))
            }
            else -> sock?.let { presentRaised(store, it, raisedBefore) }
        }
    }

    private fun presentRaised(store: Store<AppState2>, sock: SockDevice, raisedBefore: Set<AlertType>) {
        val shown = store.state.appState.inAppNotificationsState.fullScreenAlert
        (sock.raisedAlerts() - raisedBefore)
            .map { FullScreenAlert(it, sock.dsn, sock.deviceType, sock.syncState) }
            .maxByOrNull { it.priority }
            ?.takeIf { shown == null || shown.priority <= it.priority }
            ?.let { alertPresenter().present(it) }
    }
}

/** The alert each alert property names. */
private val alertProperties = mapOf(
    DeviceProperty.LOW_OX_ALRT to AlertType.LowOxygen,
    DeviceProperty.LOW_HR_ALRT to AlertType.LowHeart,
    DeviceProperty.HIGH_HR_ALRT to AlertType.HighHeart,
    DeviceProperty.SOCK_OFF to AlertType.SockOff,
    DeviceProperty.SOCK_DISCON_ALRT to AlertType.SockDisconnected,
    DeviceProperty.LOW_INTEG_READ to AlertType.LowIntegrityRead,
    DeviceProperty.LOW_BATT_ALRT to AlertType.LowSensorBattery,
    DeviceProperty.DISCOMFORT_ALARM to AlertType.Discomfort,
    DeviceProperty.BASE_STATION_POWER_LOSS to AlertType.BasePowerLoss
)

/** The alerts the sock's module raises; low oxygen with a low or high heart rate is one alert. */
private fun SockDevice.raisedAlerts(): Set<AlertType> {
    val properties = (reducerStates[ReducerKey.Ayla] as? PropertyModule)?.properties ?: return emptySet()
    val raised = alertProperties.filterKeys { properties[it]?.value == 1 }.values.toSet()
    return when {
        AlertType.LowOxygen !in raised -> raised
        AlertType.LowHeart in raised -> raised - AlertType.LowOxygen - AlertType.LowHeart + AlertType.LowHeartLowOxygen
        AlertType.HighHeart in raised -> raised - AlertType.LowOxygen - AlertType.HighHeart + AlertType.HighHeartLowOxygen
        else -> raised
    }
}
