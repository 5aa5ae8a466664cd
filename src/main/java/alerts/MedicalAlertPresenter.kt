/*
 * Shows full-screen medical alerts and picks the sound by severity. Heart and oxygen alerts get
 * the high alert, sock, connection and base-power problems the medium one, low battery the low one
 * and discomfort the chirp. Room-climate types are not shown and return false.
 * logMissingReferences first finds the monitoree for the alert's DSN and logs analytics when a
 * lookup fails. The result gives the babyId for the MedicalNotification event, which also carries
 * the alert's wellness state. Each shown alert is stored as current before the navigation is
 * dispatched.
 */
package alerts

import app.analytics2.MedicalAlertAnalytics
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.owletcore.firebase.Reference
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.ui.findMonitoreeByServiceKey
import app.ui.findServiceByDsn

@Suppress("CyclomaticComplexMethod")
class MedicalAlertPresenter(
    private val store: Store<AppState2>,
    private val audioManager: AudioManager2,
    private val globalMedicalAlertNotificationLogger: MedicalAlertAnalytics,
) : AlertPresenter {
    /**
     * The screen is still shown when no monitoree is found, but babyId is then null.
     */
    override fun present(alert: FullScreenAlert): Boolean = logMissingReferences(alert).let { babyDetails ->
        fun showFullScreen() = true.also {
            store.dispatch(InAppNotificationsAction.SetCurrentFullScreenAlert(alert))
            store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.MedicalNotification(
                        type = alert.type,
                        babyId = babyDetails?.id,
                        sockDsn = alert.dsn,
                        wellnessAlertState = alert.wellnessAlertState
                    )
                )
            )
        }

        // The when has no else branch, so a new AlertType must be placed in one of these groups
        // before this compiles.
        when (alert.type) {
            AlertType.LowHeart,
            AlertType.HighHeart,
            AlertType.LowOxygen,
            AlertType.HighHeartLowOxygen,
            AlertType.LowHeartLowOxygen -> {
                audioManager.playHighAlert()
                showFullScreen()
            }

            AlertType.BasePowerLoss,
            AlertType.SockDisconnected,
            AlertType.SockOff,
            AlertType.LowIntegrityRead -> {
                audioManager.playMediumAlert()
                showFullScreen()
            }

            AlertType.LowSensorBattery -> {
                audioManager.playLowAlert()
                showFullScreen()
            }

            AlertType.Discomfort -> {
                audioManager.playChirp()
                showFullScreen()
            }

            AlertType.HighRoomTemperature,
            AlertType.LowRoomTemperature,
            AlertType.HighRoomHumidity,
            AlertType.LowRoomHumidity -> false
        }
    }

    /**
     * Runs the same lookup as DefaultAlertPresenter and adds analytics for each step that finds
     * nothing. The two checks are separate, so a missing service and a missing monitoree can each
     * log in the same call.
     */
    private fun logMissingReferences(alert: FullScreenAlert): Reference.Monitoree? {
        val babyServices = store.state.core.firebaseDatabase.findServiceByDsn(alert.dsn)
        val referenceStore = store.state.core.firebaseDatabase
        val babyDetails = babyServices.let {
            referenceStore.findMonitoreeByServiceKey(it?.id)
        }

        if (babyServices == null) {
            globalMedicalAlertNotificationLogger.logNullServiceAlert(
                deviceDsn = alert.dsn,
                serviceIdToDeviceKeyMap = referenceStore.services.map { it.value.id to it.value.deviceKey }.toMap()
            )
        }

        if (babyDetails == null) {
            globalMedicalAlertNotificationLogger.logNullMonitoreeAlert(
                serviceId = babyServices?.id.toString(),
                serviceIdToUserKeysMap = referenceStore
                    .services
                    .map { it.value.id to it.value.serviceUserKeys.keys.toList() }
                    .toMap(),
                monitoreeIds = referenceStore
                    .monitorees
                    .map { it.value.id }
            )
        }

        return babyDetails
    }
}
