/*
 * Checks that DeviceManagerListener turns the account's device records in the store into sock
 * models and drives Ayla device properties. Before each test, the Ayla SDK is initialized, signed
 * in and given three registered socks. The main looper is idled after sign-in and after
 * registration so their callbacks have run before the device manager is read. Each test then
 * builds a listener over a fresh Store, dispatches DeviceInfoActions, and reads the store and the
 * Ayla device properties. The order matters: the listener has to exist before the device records
 * are dispatched.
 */
package app.auth

import android.content.Context
import app.ayla.state.DeviceProperty
import app.logging.SockConnectionListener
import app.preferences.StateMapper
import app.preferences.Store
import app.redux.AppState2
import app.redux.MainStateSelector
import app.redux.rootReducer
import app.sensor.DreamSockNotificationState
import app.sensor.SockDevice2
import app.sensor.SockLiveDevice
import app.sensor.SockState
import com.aylanetworks.aylasdk.AylaDevice
import com.aylanetworks.aylasdk.AylaDeviceManager
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.galbelia.owletcore.core.CoreAppAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.waitOnMainLooper

/**
 * Socks registered in the Ayla stand-in cloud matched with the account's devices: each gets its
 * model in the store and its observer, which keeps the sock told that the app is active.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerListenerTest {
    private val v3 = "AC000W000000003"
    private val v2 = "AC000W000000002"
    private val v4 = "AC000W000000004"
    private lateinit var deviceManager: AylaDeviceManager
    /**
     * A store with the real root reducer and no middleware, so each dispatch reaches the state
     * directly.
     */
    private val store = Store(rootReducer, AppState2(), emptyList())
    /**
     * Gives the listener the sock part of the state.
     */
    private val sockMapper = object : StateMapper<SockState, AppState2>(store) {
        override fun mapState(state: AppState2) = state.sockState
    }

    /**
     * A listener that ignores every connection event, for places that need one but whose events
     * these tests don't check.
     */
    private object NoVitalsLog : SockConnectionListener {
        override fun onSockConnected(sockDsn: String, isColdStart: Boolean) = Unit
        override fun onSockDisconnected(sockDsn: String) = Unit
        override fun onSockCleared() = Unit
    }

    @Before
    fun signInAndRegister() {
        val context: Context = RuntimeEnvironment.getApplication()
        AylaNetworks.initialize(AylaSystemSettings().apply {
            this.context = context
            // Returns DeviceProperty's required and optional names together as one array.
            deviceDetailProvider = AylaSystemSettings.DeviceDetailProvider {
                (DeviceProperty.requiredTokens + DeviceProperty.notRequired).toTypedArray()
            }
        })
        AylaNetworks.sharedInstance().loginManager.signIn(AuthCodeProvider("parent-token"), "FirebaseProvider", {}, {})
        ShadowLooper.idleMainLooper()
        // Only valid after the idle above, once sign-in has completed and created the
        // "FirebaseProvider" session.
        deviceManager = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager
        deviceManager.registerDevice(v3, {}, {})
        deviceManager.registerDevice(v2, {}, {})
        deviceManager.registerDevice(v4, {}, {})
        ShadowLooper.idleMainLooper()
        store.dispatch(CoreAppAction.AppGoingToForegroundAction)
    }

    /**
     * Throws if no registered device has this serial.
     */
    private fun aylaDevice(dsn: String): AylaDevice = deviceManager.devices.first { it.dsn == dsn }

    @Test
    fun eachAccountSockGetsItsModelAndAnObserverThatSendsAppActive() {
        DeviceManagerListener(sockMapper, MainStateSelector(store), deviceManager, NoVitalsLog)
        // Nothing is modeled until a device record for the serial arrives.
        assertNull(store.state.sockState.smartSocks[v3])

        // The type decides the model: SOCK_V3 becomes a SockDevice2 and SOCK_V2 a SockLiveDevice.
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d3", Reference.Device("d3", v3, type = DeviceTypeStrings.SOCK_V3)))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d2", Reference.Device("d2", v2, type = DeviceTypeStrings.SOCK_V2)))

        assertTrue(store.state.sockState.smartSocks[v3] is SockDevice2)
        assertTrue(store.state.sockState.smartSocks[v2] is SockLiveDevice)
        // The property is written asynchronously, so this polls the main looper until it reads 1.
        // The assertion after it reports the value if it never does.
        waitOnMainLooper { aylaDevice(v3).getProperty("APP_ACTIVE")?.value == 1 }
        assertEquals(1, aylaDevice(v3).getProperty("APP_ACTIVE")?.value)

        // a sock swapped for another keeps the device count; the new one gets its model too
        store.dispatch(DeviceInfoAction.DidUpdateAllDevices(mapOf(
            "d3" to Reference.Device("d3", v3, type = DeviceTypeStrings.SOCK_V3),
            "d4" to Reference.Device("d4", v4, type = DeviceTypeStrings.SOCK_DREAM))))
        assertTrue(store.state.sockState.smartSocks[v4] is SockDevice2)
    }

    @Test
    fun pausingTurnsTheBaseOnWithATimestampedCommandThenTheSettingIdles() {
        DeviceManagerListener(sockMapper, MainStateSelector(store), deviceManager, NoVitalsLog)
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d3", Reference.Device("d3", v3, type = DeviceTypeStrings.SOCK_V3)))

        // The setting update is expected to become a write of BASE_STATION_ON_CMD on the v3
        // device.
        store.dispatch(SmartDeviceSettingUpdateAction.UpdateSockSettings(v3, DreamSockNotificationState.PausedState))
        ShadowLooper.idleMainLooper()

        val command = aylaDevice(v3).getProperty("BASE_STATION_ON_CMD")?.value as String
        // The value must have a numeric ts and the string "true" for val, with one space after the
        // comma.
        assertTrue(command, Regex("\\{\"ts\":\\d+, \"val\":\"true\"}").matches(command))
        // After the command is sent, the stored setting for the sock goes back to IdleState.
        assertEquals(DreamSockNotificationState.IdleState, store.state.sockState.aylaState.aylaDevicesSetting[v3])
    }
}
