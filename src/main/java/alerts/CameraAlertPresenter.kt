/*
 * Presents room temperature and humidity alerts as a dream-notification screen and declines every
 * other alert type. It finds the service for the alert's DSN and that service's monitoree in the
 * Firebase snapshot held in state. Then, unless a sock setup DSN is recorded, it plays a chirp,
 * stores the alert as the current full-screen alert and dispatches navigation to it. The Boolean
 * result tells the caller whether the alert was shown.
 */
package alerts

import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.ui.findServiceByDsn
import app.ui.findMonitoreeByServiceKey
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import logging.Analytics

class CameraAlertPresenter(
    private val store: Store<AppState2>,
    private val audioManager: AudioManager2
) : AlertPresenter {

    override fun present(alert: FullScreenAlert): Boolean {
        val alertType = alert.type
        val service = store.state.core.firebaseDatabase.findServiceByDsn(alert.dsn)
        // Either lookup may return null. In that case babyId is null, but the alert is still
        // shown.
        val monitoreeId = store.state.core.firebaseDatabase.findMonitoreeByServiceKey(service?.id)?.id
        val result: Boolean = when (alertType) {
            AlertType.HighRoomTemperature,
            AlertType.LowRoomTemperature,
            AlertType.HighRoomHumidity,
            AlertType.LowRoomHumidity -> {
                // A non-null setup DSN is treated as setup in progress, so the alert is logged as
                // ignored and false is returned.
                if (store.state.appState.sockSetupState.dsn == null) {
                    audioManager.playChirp()
                    store.dispatch(InAppNotificationsAction.SetCurrentFullScreenAlert(alert))
                    store.dispatch(
                        NavigationAction.ShowFullScreen(
                            navigationEvent = NavigationEvent.DreamNotification(
                                type = alert.type,
                                babyId = monitoreeId,
                                sockDsn = alert.dsn
                            )
                        )
                    )
                    Analytics.AppLog.debug("CameraAlertPresenter: Present notification=${alert.type}")
                    true
                } else {
                    Analytics.AppLog.warning("CameraAlertPresenter: Setup is in progress. Ignore notification=${alert.type}")
                    false
                }
            }
            // Sock and power alerts return false here. Because the when is used as an expression,
            // any new AlertType must be placed in one of these branches.
            AlertType.LowHeartLowOxygen,
            AlertType.HighHeartLowOxygen,
            AlertType.LowOxygen,
            AlertType.HighHeart,
            AlertType.LowHeart,
            AlertType.SockOff,
            AlertType.SockDisconnected,
            AlertType.LowIntegrityRead,
            AlertType.LowSensorBattery,
            AlertType.Discomfort,
            AlertType.BasePowerLoss -> false
        }
        return result
    }


    companion object
}
