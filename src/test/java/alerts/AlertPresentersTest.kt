/*
 * Runs the three alert presenters against a real store and a fake audio manager that records each
 * sound by name. The store holds one sock device, its service and the child linked to it.
 * presentAll clears the record before each alert and pairs whether the presenter accepted the
 * alert with the sounds it played. After each run, the store's full-screen navigation shows the
 * last alert that was accepted.
 */
package alerts

import app.analytics2.MedicalAlertAnalytics
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.redux.rootReducer
import app.sensor.FeatureAvailability
import com.galbelia.galbelia.fragments.notifications.NotificationType
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import org.junit.Assert.assertEquals
import org.junit.Test

class AlertPresentersTest {
    private val sounds = mutableListOf<String>()
    private val audio = object : AudioManager2 {
        override fun playMediumAlert() { sounds.add("medium") }
        override fun playChirp() { sounds.add("chirp") }
        override fun playHighAlert() { sounds.add("high") }
        override fun playLowAlert() { sounds.add("low") }
        override fun playAlarm() { sounds.add("alarm") }
        override fun playLullaby() { sounds.add("lullaby") }
        override fun stopPlayback() { sounds.add("stop") }
    }

    /**
     * Links the sock's serial to the service and to that service's child, so an alert for that
     * serial can be shown with the child's id and first name.
     */
    private val store = Store(rootReducer, AppState2(), emptyList()).apply {
        dispatch(DeviceInfoAction.DidUpdateDeviceInfo("dev-1", Reference.Device(id = "dev-1", dsn = "SOCK1")))
        dispatch(ServiceAction.DidUpdateService("svc-1",
            Reference.Service(id = "svc-1", deviceKey = "dev-1", serviceUserKeys = hashMapOf("baby-1" to true))))
        dispatch(MonitoreeAction.DidUpdateMonitoree("baby-1", Reference.Monitoree(id = "baby-1", firstName = "Ada")))
    }

    private val sock3 = DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor())

    /**
     * Every alert is for a third-generation sock with wellness Enabled; only the alert type
     * varies.
     */
    private fun alert(type: AlertType) = FullScreenAlert(type, "SOCK1", sock3, FeatureAvailability.Enabled)

    /** What each alert type sounds and whether it is shown, in order. */
    private fun presentAll(presenter: AlertPresenter, vararg types: AlertType) =
        types.map { type -> sounds.clear(); presenter.present(alert(type)) to sounds.toList() }

    @Test
    fun aSockVitalAlertSoundsTheAlarmAndOpensTheRedScreenForItsBaby() {
        val presenter = FullScreenAlertPresenter(store, audio)
        // Low oxygen sounds the alarm, sock off plays the lullaby, low battery is shown silently,
        // and a room temperature alert is refused.
        assertEquals(
            listOf(true to listOf("alarm"), true to listOf("lullaby"), true to emptyList(), false to emptyList()),
            presentAll(presenter, AlertType.LowOxygen, AlertType.SockOff, AlertType.LowSensorBattery, AlertType.HighRoomTemperature)
        )
        // Presented again so that the last alert shown is low oxygen, not the battery alert before
        // it.
        presenter.present(alert(AlertType.LowOxygen))
        assertEquals(alert(AlertType.LowOxygen).type, store.state.appState.inAppNotificationsState.fullScreenAlert?.type)
        assertEquals(
            NavigationEvent.Notification(NotificationType.RED_NOTIFICATION_LOW_OXYGEN, "Ada", "baby-1", "SOCK1"),
            store.state.appState.navigationState.fullScreen
        )
    }

    @Test
    fun aMedicalAlertSoundsByItsSeverity() {
        val presenter = MedicalAlertPresenter(store, audio, MedicalAlertAnalytics())
        // High, medium, low and chirp by severity, and humidity is refused. The navigation check
        // then expects the discomfort alert, the last one accepted.
        assertEquals(
            listOf(
                true to listOf("high"), true to listOf("medium"), true to listOf("low"),
                true to listOf("chirp"), false to emptyList()
            ),
            presentAll(presenter, AlertType.LowHeart, AlertType.SockOff, AlertType.LowSensorBattery,
                AlertType.Discomfort, AlertType.HighRoomHumidity)
        )
        assertEquals(
            NavigationEvent.MedicalNotification(AlertType.Discomfort, "baby-1", "SOCK1", FeatureAvailability.Enabled),
            store.state.appState.navigationState.fullScreen
        )
    }

    @Test
    fun aDreamSockAlertChirpsForDiscomfortAndSingsForTheSock() {
        val presenter = DefaultAlertPresenter(store, audio)
        // Discomfort chirps, disconnection plays the lullaby, battery is silent, and oxygen is
        // refused. Navigation therefore ends on the battery alert.
        assertEquals(
            listOf(true to listOf("chirp"), true to listOf("lullaby"), true to emptyList(), false to emptyList()),
            presentAll(presenter, AlertType.Discomfort, AlertType.SockDisconnected, AlertType.LowSensorBattery, AlertType.LowOxygen)
        )
        assertEquals(
            NavigationEvent.DreamNotification(AlertType.LowSensorBattery, "baby-1", "SOCK1"),
            store.state.appState.navigationState.fullScreen
        )
    }
}
