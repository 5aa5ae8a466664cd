/*
 * Tests turning wellness alerts off from the sock setup screen, using a real Ayla SDK device
 * manager so the command written to the device's SETTINGS_CMD property can be read back. A
 * SockDevice module seeded with a hardware version and a wellness-alert value of 3 is attached to
 * a SockDevice2 under ReducerKey.Ayla. The store gets a child, a service, device info and the
 * device, all linked through the keys "c1", "s1" and "sock1". The flow is: toggle, then a
 * confirmation naming the child with nothing sent; clearAction and retryConnection then send the
 * command; once the device reports 0, the action clears and syncState becomes Disabled.
 */
package app.viewmodel

import android.os.Looper
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.auth.AuthCodeProvider
import app.auth.AylaDeviceWrapper
import app.ayla.state.AylaProperty2
import app.ayla.state.DeviceProperty
import app.logging.SockConnectionListener
import app.sensor.FeatureAvailability
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import app.viewmodel.SockSetupViewModel.PendingAction
import app.viewmodel.SockSetupViewModel.UiState
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.core.DevicesAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class SockSetupViewModelTest {

    private val store get() = GalbeLiaApp.store

    /**
     * Polls the main looper until done holds.
     */
    private fun waitFor(done: () -> Boolean) = waitOnMainLooper(condition = done)

    /**
     * Ignores every connection callback, because the module's constructor needs a listener.
     */
    private object NoVitalsLog : SockConnectionListener {
        override fun onSockConnected(sockDsn: String, isColdStart: Boolean) = Unit
        override fun onSockDisconnected(sockDsn: String) = Unit
        override fun onSockCleared() = Unit
    }

    @Test
    fun turningWellnessAlertsOffAsksFirstThenSendsTheSockMonitoringOff() {
        AylaNetworks.initialize(AylaSystemSettings().apply {
            context = RuntimeEnvironment.getApplication()
            // The provider lists every DeviceProperty name plus the notRequired ones, so the SDK's
            // device is created with the properties the module reads and writes.
            deviceDetailProvider = AylaSystemSettings.DeviceDetailProvider { (DeviceProperty.names() + DeviceProperty.notRequired).toTypedArray() }
        })
        // Sign-in completes through callbacks on the main looper, which the idle call that follows
        // drains.
        AylaNetworks.sharedInstance().loginManager.signIn(AuthCodeProvider("parent-token"), "FirebaseProvider", {}, {})
        shadowOf(Looper.getMainLooper()).idle()
        val devices = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager
        // Registration is asynchronous as well; after idling, the registered device is the first
        // in the manager's list.
        devices.registerDevice("SOCK1", {}, {})
        shadowOf(Looper.getMainLooper()).idle()
        val base = devices.devices.first()
        val module = app.ayla.state.SockDevice("SOCK1", AylaDeviceWrapper(base), NoVitalsLog)
        module.updateProperty(AylaProperty2(DeviceProperty.HARDWARE_VERSION, "obs4", Date()))
        module.updateProperty(AylaProperty2(DeviceProperty.WELLNESS_ALERT, 3, Date()))
        val sock = SockDevice2("SOCK1", DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = false)))
        sock.reducerStates[ReducerKey.Ayla] = module
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        // The service's map links child c1 to device sock1, which lets the view model find the
        // child's first name.
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock3", hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("sock1", Reference.Device("sock1", "SOCK1", "Nursery", "smartSock3")))
        store.dispatch(DevicesAction.Add(sock))
        val profile: SockSetupViewModel = GalbeLiaApp.instance.di.direct.instance()
        // Selects the device and the service by the keys dispatched above.
        profile.setKeys("sock1", "s1")
        // The cast throws if the state is anything other than UiUpdates.
        fun shown() = profile.state.value as UiState.UiUpdates

        profile.onSockToggle()
        assertEquals(PendingAction.ShowWellnessAlertConfirmDisable("Ava"), shown().action)
        // Nothing has been written yet: the confirmation comes before any command.
        assertEquals(null, base.getProperty("SETTINGS_CMD").value)

        profile.clearAction()
        profile.retryConnection()
        waitFor { base.getProperty("SETTINGS_CMD").value != null }
        // The written command is checked only for the key onm set to 0.
        assertTrue(base.getProperty("SETTINGS_CMD").value.toString().contains("\"onm\":0"))

        // The device now reports the alert value 0, as after a confirmed change, and the waitFor
        // then expects the pending action cleared and sync disabled.
        module.updateProperty(AylaProperty2(DeviceProperty.WELLNESS_ALERT, 0, Date()))
        waitFor { shown().action == PendingAction.None && sock.syncState == FeatureAvailability.Disabled }
    }
}
