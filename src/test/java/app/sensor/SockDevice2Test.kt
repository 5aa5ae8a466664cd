/*
 * Tests SockDevice2's derived status, its reading levels and its recovery-mode command against an
 * Ayla device registered through the Ayla SDK. signInAndRegister initialises the SDK with the
 * property names to track, signs in, and registers the dsn. It wraps the resulting device in an
 * app.ayla.state.SockDevice module and installs that module in the SockDevice2's reducerStates
 * under ReducerKey.Ayla, where the SockDevice2 reads its values. Tests then push property values
 * into the module with updateProperty. APP_ACTIVE is dated one second in the past, so vitals dated
 * now count as arriving after the app turned active, and vitals dated 60 s ago do not. The
 * coroutine tests advance a test scheduler and the Robolectric main looper together.
 */
package app.sensor

import android.content.Context
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.auth.AuthCodeProvider
import app.auth.AylaDeviceWrapper
import app.ayla.state.AylaProperty2
import app.ayla.state.DeviceProperty
import app.logging.SockConnectionListener
import app.ui.HeartRateLevel
import app.ui.LungStatus
import app.ui.gettingReadingsState
import app.ui.heartRateLevel
import app.ui.oxygenLevel
import app.util.MoshiHolder
import com.aylanetworks.aylasdk.AylaDevice
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.galbelia.smartsock.ayla.state.RealTimeData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * A V3 sock's status and commands through its Ayla module, with the device registered in the Ayla
 * stand-in cloud and its values fed to the module as the device observer does.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SockDevice2Test {
    private val dsn = "AC000W000000001"
    private lateinit var device: AylaDevice
    private lateinit var module: app.ayla.state.SockDevice
    private lateinit var sock: SockDevice2

    /**
     * Ignores every connection callback, so the module can be built with no listener side effects.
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
            // The provider lists every DeviceProperty name plus the two command properties as the
            // names the SDK tracks for the device.
            deviceDetailProvider = AylaSystemSettings.DeviceDetailProvider {
                (DeviceProperty.names() + "APP_CMD_REQUEST" + "SETTINGS_CMD").toTypedArray()
            }
        })
        AylaNetworks.sharedInstance().loginManager.signIn(AuthCodeProvider("parent-token"), "FirebaseProvider", {}, {})
        // Idling the main looper lets the sign-in callbacks run before the session manager is
        // looked up.
        ShadowLooper.idleMainLooper()
        val deviceManager = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager
        deviceManager.registerDevice(dsn, {}, {})
        ShadowLooper.idleMainLooper()
        // first throws if registration added no device with this dsn.
        device = deviceManager.devices.first { it.dsn == dsn }
        module = app.ayla.state.SockDevice(dsn, AylaDeviceWrapper(device), NoVitalsLog)
        sock = SockDevice2(dsn, DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true)))
        // The SockDevice2 reads all of its Ayla values through this module.
        sock.reducerStates[ReducerKey.Ayla] = module
        // APP_ACTIVE is one second old. Vitals sent through the vitals helper are dated now and so
        // arrive after it.
        module.updateProperty(AylaProperty2(DeviceProperty.APP_ACTIVE, 1, Date(System.currentTimeMillis() - 1000)))
        // The device starts Online. The last status case switches it to Offline.
        module.updateProperty(AylaProperty2(DeviceProperty.CONNECTION_STATUS, "Online", Date()))
    }

    /**
     * Serialises RealTimeData to JSON with Moshi and stamps it with the current time, which is
     * after APP_ACTIVE.
     */
    private fun vitals(data: RealTimeData) = module.updateProperty(
        AylaProperty2(
            DeviceProperty.REAL_TIME_VITALS,
            MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(data),
            Date()
        )
    )

    // base on, sock paired and connected, valid readings, 10 h of battery
    private val worn = RealTimeData(oxygenLevel = 97, heartRate = 120, baseStationOn = 1, sockConnection = 2, batteryTimeRemaining = 600)

    @Test
    fun statusFollowsThePriorityTree() {
        vitals(worn)
        // With no alert bits set and valid readings, the status is NORMAL.
        assertEquals(SockStatus.NORMAL, sock.status)

        // low heart rate and low oxygen bits: the combined alert
        vitals(worn.copy(currentAlertsMask = 0x0005))
        assertEquals(SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT, sock.status)

        // charging outranks the alerts
        vitals(worn.copy(currentAlertsMask = 0x0005, sockChargingStatus = 1))
        assertEquals(SockStatus.SOCK_ATTACHED_CHARGING, sock.status)

        // a firmware update outranks charging
        vitals(worn.copy(currentAlertsMask = 0x0005, sockChargingStatus = 1, firmwareUpdateStatus = 1))
        assertEquals(SockStatus.OTA_IN_PROGRESS, sock.status)

        // A base station that is off gives BASE_STATION_OFF even with no alert bits set.
        vitals(worn.copy(baseStationOn = 0))
        assertEquals(SockStatus.BASE_STATION_OFF, sock.status)

        // By the same scale as worn's 600 for 10 h, 120 is two hours, which gives
        // LOW_SOCK_BATTERY.
        vitals(worn.copy(batteryTimeRemaining = 120))
        assertEquals(SockStatus.LOW_SOCK_BATTERY, sock.status)

        module.updateProperty(AylaProperty2(DeviceProperty.CONNECTION_STATUS, "Offline", Date()))
        // Offline wins even though the low-battery vitals are still held.
        assertEquals(SockStatus.BASE_OFFLINE, sock.status)
    }

    @Test
    fun readingLevelsComeFromTheAlarmBitsUnlessTheSockSuppressesAlerts() {
        // The isSaMD flavor shares the same module, so it and the wellness sock see the same
        // vitals.
        val medical = SockDevice2(dsn, DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true, isSaMD = true)))
        medical.reducerStates[ReducerKey.Ayla] = module
        // low oxygen, low and high heart rate: low wins
        vitals(worn.copy(currentAlertsMask = 0x000D))
        assertEquals(HeartRateLevel.Low, medical.heartRateLevel())
        assertEquals(LungStatus.Low, medical.oxygenLevel())
        // the wellness Dream Sock shows no alert levels
        assertEquals(HeartRateLevel.Normal, sock.heartRateLevel())
        assertEquals(LungStatus.Normal, sock.oxygenLevel())

        vitals(worn.copy(currentAlertsMask = 0x0008))
        // Per the masks above, 0x0008 on its own is the high heart-rate alert, which gives High
        // with normal oxygen.
        assertEquals(HeartRateLevel.High, medical.heartRateLevel())
        assertEquals(LungStatus.Normal, medical.oxygenLevel())
        vitals(worn)
        // With no alerts and the sock connected, the UI state is GettingReadings.
        assertEquals(app.ui.SockStatus.GettingReadings, sock.gettingReadingsState())
    }

    @Test
    fun vitalsFromBeforeTheAppTurnedActiveKeepTheAlarmBitsAlreadyShown() {
        val medical = SockDevice2(dsn, DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true, isSaMD = true)))
        medical.reducerStates[ReducerKey.Ayla] = module
        vitals(worn.copy(currentAlertsMask = 0x0004))
        // This mask shows a Low heart rate on the medical sock.
        assertEquals(HeartRateLevel.Low, medical.heartRateLevel())

        // a late report stamped before the app turned active only updates the base power-loss bit
        module.updateProperty(
            AylaProperty2(
                DeviceProperty.REAL_TIME_VITALS,
                MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(worn),
                Date(System.currentTimeMillis() - 60_000)
            )
        )
        // The late report has no alert bits, yet the Low level shown before is kept.
        assertEquals(HeartRateLevel.Low, medical.heartRateLevel())
    }

    @Test
    fun statusWaitsForTheFirstVitalsAfterTheAppTurnsActive() {
        // Before any vitals arrive, the status is NOT_LOADED.
        assertEquals(SockStatus.NOT_LOADED, sock.status)

        // vitals stamped before the app turned active only carry the base power-loss alert
        module.updateProperty(
            AylaProperty2(
                DeviceProperty.REAL_TIME_VITALS,
                MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(worn),
                Date(System.currentTimeMillis() - 60_000)
            )
        )
        // These vitals are 60 s old, older than the one-second-old APP_ACTIVE, so the status does
        // not leave NOT_LOADED.
        assertEquals(SockStatus.NOT_LOADED, sock.status)
    }

    /**
     * runCurrent runs the queued coroutines, idling the looper delivers SDK callbacks posted to
     * the main thread, and the second runCurrent resumes the coroutines those callbacks woke.
     */
    private fun TestScope.step() {
        runCurrent()
        ShadowLooper.idleMainLooper()
        runCurrent()
    }

    @Test
    fun recoveryModeIsSentToTheCloudAndWaitsForTheAckThenTheConfirm() = runTest {
        // The collectors run on the test scheduler, so runCurrent and advanceTimeBy drive them
        // along with the test body.
        val collectors = CoroutineScope(StandardTestDispatcher(testScheduler))
        val result = async { sock.setMonitoringAndVerify(collectors, isEnabled = true) }
        step()

        // The command reaches the device as JSON text in APP_CMD_REQUEST, naming mon_recovery with
        // state on.
        val request = device.getProperty("APP_CMD_REQUEST")!!.value as String
        assertTrue(request, request.contains("\"cmd\":\"mon_recovery\"") && request.contains("\"state\":\"on\""))

        // The ack must name the same cmd. Its ts is in seconds, taken from the current time.
        val ts = System.currentTimeMillis() / 1000
        module.updateProperty(AylaProperty2(DeviceProperty.APP_CMD_RESPONSE, "{\"cmd\":\"mon_recovery\",\"ts\":$ts}", Date()))
        step()
        // acknowledged, now waiting (up to 10 s) for the sock to report recovery mode on
        assertFalse(result.isCompleted)

        // movementRecordStatus 1 in the vitals is the sock's confirmation, which completes the
        // call with true and sets wellnessState to Enabled.
        vitals(worn.copy(movementRecordStatus = 1))
        step()
        assertTrue(result.isCompleted)
        assertTrue(result.await())
        assertEquals(WellnessState.Enabled, sock.wellnessState)
        // The collectors scope is not a child of runTest, so it is cancelled by hand to stop its
        // coroutines.
        collectors.cancel()
    }

    @Test
    fun recoveryModeWithoutAnAckFailsAfterAMinute() = runTest {
        val collectors = CoroutineScope(StandardTestDispatcher(testScheduler))
        val result = async { sock.setMonitoringAndVerify(collectors, isEnabled = true) }
        step()

        // an answer to another command is no ack
        val ts = System.currentTimeMillis() / 1000
        module.updateProperty(AylaProperty2(DeviceProperty.APP_CMD_RESPONSE, "{\"cmd\":\"alarm_preview\",\"ts\":$ts}", Date()))
        // This is virtual time: at 59 s there is still no result, and once past 60 s the call
        // completes with false.
        advanceTimeBy(59_000)
        assertFalse(result.isCompleted)
        advanceTimeBy(2_000)
        runCurrent()
        assertFalse(result.await())
        collectors.cancel()
    }
}
