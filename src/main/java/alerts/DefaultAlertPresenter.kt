/*
 * Decides for each alert type whether to show a full-screen alert and which sound, if any, goes
 * with it. The monitoree linked to the alert's DSN is looked up in the Firebase data held in store
 * state. A shown alert dispatches two actions: one stores it as the current full-screen alert,
 * then one navigates to a DreamNotification screen. The result is true when the alert is shown and
 * false for the heart, oxygen, base-power and room-climate types that this presenter does not
 * show.
 */
package alerts

import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.ui.findMonitoreeByServiceKey
import app.ui.findServiceByDsn

class DefaultAlertPresenter(
    private val store: Store<AppState2>,
    private val audioManager: AudioManager2,
) : AlertPresenter {
    override fun present(alert: FullScreenAlert) : Boolean {
        // This is null when no service matches the dsn or no monitoree matches it. The screen then
        // gets a null babyId.
        val babyDetails =
            store.state.core.firebaseDatabase.findServiceByDsn(alert.dsn).let {
                store.state.core.firebaseDatabase.findMonitoreeByServiceKey(
                    it?.id
                )
            }
        // Returns true after both dispatches, which gives each shown branch its result; the alert
        // is stored before the navigation is sent.
        fun showFullScreen() = true.also {
            store.dispatch(
                InAppNotificationsAction.SetCurrentFullScreenAlert(
                    alert
                )
            )
            store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.DreamNotification(
                        type = alert.type,
                        babyId = babyDetails?.id,
                        sockDsn = alert.dsn
                    )
                )
            )
        }

        return when (alert.type) {
            // A low sensor battery shows the screen with no sound, unlike the other shown types.
            AlertType.LowSensorBattery -> showFullScreen()

            AlertType.BasePowerLoss,
            AlertType.HighHeart,
            AlertType.LowHeart,
            AlertType.LowOxygen,
            AlertType.HighHeartLowOxygen,
            AlertType.LowHeartLowOxygen,
            AlertType.HighRoomTemperature,
            AlertType.LowRoomTemperature,
            AlertType.HighRoomHumidity,
            AlertType.LowRoomHumidity -> false

            // Each sound starts before the screen is shown.
            AlertType.Discomfort -> {
                audioManager.playChirp()
                showFullScreen()
            }

            AlertType.SockOff,
            AlertType.LowIntegrityRead,
            AlertType.SockDisconnected -> {
                audioManager.playLullaby()
                showFullScreen()
            }
        }
    }
}
