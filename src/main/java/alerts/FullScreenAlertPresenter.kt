/*
 * Presents sock vital-sign and status alerts as full-screen notifications, choosing the sound by
 * severity. present resolves the service for the alert's DSN and then its monitoree, and maps the
 * AlertType to a NotificationType and a sound. Every shown alert ends in showFullScreenAlert,
 * which stores the alert as current and dispatches navigation. Room, discomfort and power-loss
 * alerts return false, so nothing is shown for them.
 */
package alerts

import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.ui.findServiceByDsn
import app.ui.findMonitoreeByServiceKey
import app.util.exhaustive
import com.galbelia.galbelia.fragments.notifications.NotificationType
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.owletcore.firebase.Reference.Monitoree

class FullScreenAlertPresenter(
    private val store: Store<AppState2>,
    private val audioManager: AudioManager2
) : AlertPresenter {

    override fun present(alert: FullScreenAlert): Boolean {
        val service = store.state.core.firebaseDatabase.findServiceByDsn(alert.dsn)
        // When no service or monitoree matches the DSN, this is null. The notification is still
        // shown, just without a baby name or id.
        val monitoree = store.state.core.firebaseDatabase.findMonitoreeByServiceKey(service?.id)

        return when (alert.type) {
            // Heart-rate and oxygen alerts go through showAlertWithAudio and so play the alarm.
            // For example, LowOxygen plays the alarm and then navigates to
            // RED_NOTIFICATION_LOW_OXYGEN.
            AlertType.LowHeartLowOxygen ->
                showAlertWithAudio(NotificationType.RED_NOTIFICATION_LOW_HEART_RATE_LOW_OXYGEN, monitoree, alert)
            AlertType.HighHeartLowOxygen ->
                showAlertWithAudio(NotificationType.RED_NOTIFICATION_HIGH_HEART_RATE_LOW_OXYGEN, monitoree, alert)
            AlertType.LowOxygen ->
                showAlertWithAudio(NotificationType.RED_NOTIFICATION_LOW_OXYGEN, monitoree, alert)
            AlertType.HighHeart ->
                showAlertWithAudio(NotificationType.RED_NOTIFICATION_HIGH_HEART_RATE, monitoree, alert)
            AlertType.LowHeart ->
                showAlertWithAudio(NotificationType.RED_NOTIFICATION_LOW_HEART_RATE, monitoree, alert)
            // These status alerts play the lullaby instead of the alarm before a yellow or blue
            // notification is shown.
            AlertType.SockOff,
            AlertType.LowIntegrityRead -> {
                audioManager.playLullaby()
                showFullScreenAlert(NotificationType.YELLOW_NOTIFICATION_V3, monitoree, alert)
            }
            AlertType.SockDisconnected -> {
                audioManager.playLullaby()
                showFullScreenAlert(NotificationType.BLUE_NOTIFICATION_CONNECTION_ISSUE_V3, monitoree, alert)
            }
            // Low sensor battery is shown without any sound.
            AlertType.LowSensorBattery ->
                showFullScreenAlert(NotificationType.BLUE_NOTIFICATION_LOW_SENSOR_BATTERY, monitoree, alert)
            AlertType.Discomfort -> false
            AlertType.HighRoomTemperature -> false
            AlertType.LowRoomTemperature -> false
            AlertType.HighRoomHumidity -> false
            AlertType.LowRoomHumidity -> false
            AlertType.BasePowerLoss -> false
        }.exhaustive
    }

    /**
     * Dispatches the current-alert update first, then the navigation event, and always returns
     * true.
     */
    private fun showFullScreenAlert(
        notificationType: NotificationType,
        baby: Monitoree?,
        alert: FullScreenAlert
    ): Boolean {
        store.dispatch(InAppNotificationsAction.SetCurrentFullScreenAlert(alert))
        store.dispatch(NavigationAction.ShowFullScreen(
            NavigationEvent.Notification(
                type = notificationType,
                babyName = baby?.firstName,
                babyId = baby?.id,
                sockDsn = alert.dsn
            )
        ))
        return true
    }

    /**
     * Wraps showFullScreenAlert with the alarm, which is played first. It is used only by the five
     * red vital-sign alerts.
     */
    private fun showAlertWithAudio(
        notificationType: NotificationType,
        baby: Monitoree?,
        alert: FullScreenAlert
    ): Boolean {
        audioManager.playAlarm()
        showFullScreenAlert(notificationType, baby, alert)
        return true
    }
}
