/*
 * Runs the in-app notifications middleware on a real store with two fakes. The presenter records
 * each alert and sets it as the current full-screen alert. The sound stopper fails the test if it
 * is called. One test raises camera alert states and checks which one is presented and how its
 * device is described. The other feeds sock alarm properties and checks which alerts reach the
 * presenter.
 */
package alerts

import app.audio.DeviceInfo
import app.ayla.state.AylaProperty2
import app.ayla.state.DeviceProperty
import app.ayla.state.ModuleUpdate
import app.ayla.state.SmartSockModule
import app.preferences.Store
import app.redux.AppState2
import app.redux.rootReducer
import app.sensor.FeatureAvailability
import app.sensor.ReducerKey
import app.sensor.SockLiveDevice
import app.session.PropertyWriter
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.owletcore.core.DevicesAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.smartsock.ayla.state.AylaSmartSockModuleAction
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class InAppNotificationsMiddlewareTest {
    private val presented = mutableListOf<FullScreenAlert>()
    private val store: Store<AppState2> = Store(rootReducer, AppState2(), listOf(InAppNotificationsMiddleware({
        object : AlertPresenter {
            /**
             * Setting the current alert on each present lets the middleware see what is already
             * shown when the next alert comes.
             */
            override fun present(alert: FullScreenAlert) = presented.add(alert).also {
                store.dispatch(InAppNotificationsAction.SetCurrentFullScreenAlert(alert))
            }
        }
    }, { throw AssertionError("no sound to stop") })))

    @Test
    fun aCameraPushOfARoomEventPresentsAnAlertForThatServicesCamera() {
        // A camera device and its service. service-2 has neither a device nor a service record.
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("device-1",
            Reference.Device(id = "device-1", dsn = "CAM0001", type = DeviceTypeStrings.CAMERA_V2)))
        store.dispatch(ServiceAction.DidUpdateService("service-1", Reference.Service(id = "service-1", deviceKey = "device-1")))

        store.dispatch(InAppNotificationsAction.EnterCamAlertState("service-1", EventType.V2_TEMPERATURE_HIGH))
        store.dispatch(InAppNotificationsAction.EnterCamAlertState("service-1", EventType.V2_SOUND))
        store.dispatch(InAppNotificationsAction.EnterCamAlertState("service-2", EventType.V2_HUMIDITY_LOW))

        // Only one alert comes from the three raised states: the first one, for the known service.
        val alert = presented.single()
        assertEquals(AlertType.HighRoomTemperature, alert.type)
        assertEquals("CAM0001", alert.dsn)
        // A CAMERA_V2 device is described as a record-clip base device, with wellness not
        // supported.
        assertEquals(DeviceInfo.BaseDeviceType.DeviceInfoRecordClip, alert.deviceType)
        assertEquals(FeatureAvailability.NotSupported, alert.wellnessAlertState)
    }

    @Test
    fun aSockAlarmIsPresentedWhenRaisedWithItsHeartRateAlarmAsOneAndNeverOverAHigherAlertShown() {
        store.dispatch(DevicesAction.Add(SockLiveDevice("SOCK1").apply {
            // Gives the sock a property module whose writes always succeed, so property updates
            // can be reduced for it.
            reducerStates[ReducerKey.Ayla] = SmartSockModule(object : PropertyWriter {
                override suspend fun setProperty(propertyName: String, value: Any?) = true
            })
        }))
        fun report(property: DeviceProperty) = store.dispatch(
            AylaSmartSockModuleAction("SOCK1", ModuleUpdate.PropertyUpdated(AylaProperty2(property, 1, Date()))))

        report(DeviceProperty.LOW_OX_ALRT)
        // A repeat of the same alarm presents nothing. The heart-rate alarm presents the combined
        // heart-and-oxygen alert. Sock off, raised while that is shown, presents nothing.
        report(DeviceProperty.LOW_OX_ALRT)
        report(DeviceProperty.LOW_HR_ALRT)
        report(DeviceProperty.SOCK_OFF)

        assertEquals(listOf(AlertType.LowOxygen, AlertType.LowHeartLowOxygen), presented.map { it.type })
        // A sock added only by serial, with no device record, is described as legacy.
        assertEquals(DeviceInfo.SockDeviceInfo.Legacy, presented.first().deviceType)
    }
}
