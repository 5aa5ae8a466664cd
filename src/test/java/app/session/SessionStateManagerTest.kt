/*
 * Follows the sock-cloud login from the app store through to live vitals. The test signs up a
 * Firebase user, sets the Dev environment, moves the app to the foreground and records a V3 sock
 * on the account, all before DidAuthenticate. It then waits on the main looper for the Ayla
 * authentication state to become Ready. After registering the dsn with the SDK's device manager,
 * it waits for the store to hold a SockDevice2 whose Ayla module has received values. Finally it
 * writes a vitals datapoint to the device's REAL_TIME_VITALS property and waits for the module's
 * readings to match it.
 */
package app.session

import app.audio.BackendEnvironment
import app.ayla.state.AylaAuthState
import app.ayla.state.SockDevice
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import app.util.MoshiHolder
import com.aylanetworks.aylasdk.AylaProperty
import com.galbelia.owletcore.core.CoreAppAction
import com.galbelia.smartsock.ayla.state.RealTimeData
import com.aylanetworks.aylasdk.AylaNetworks
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.waitOnMainLooper

/**
 * The sock-cloud login as the app starts it: once Firebase has signed in with a sock on the
 * account, the ID token is minified by the stand-in server and opens the Ayla stand-in session,
 * whose socks then get their model in the store, and their live vitals.
 */
@RunWith(RobolectricTestRunner::class)
class SessionStateManagerTest {
    private lateinit var app: FirebaseApp
    private lateinit var server: StandInServer
    private val store get() = GalbeLiaApp.store

    @Before
    fun setUp() {
        app = FirebaseApp.getInstance()
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun tearDown() {
        server.close()
        app.delete()
    }

    /**
     * The condition is checked again after the wait, and that result is what the caller asserts.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        waitOnMainLooper(condition = condition)
        return condition()
    }

    private val dsn = "AC000W000000031"

    @Test
    fun signedInWithASockTheSessionOpensAndTheSocksLiveVitalsReachTheStore() {
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("sock@example.com", "Secret-123").result.user!!
        store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
        // in the foreground the app tells each sock it is active, and the sock's vitals count from then on
        store.dispatch(CoreAppAction.AppGoingToForegroundAction)
        // The sock is on the account as SOCK_V3 before authentication, which the login flow
        // requires.
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d1", Reference.Device("d1", dsn, type = DeviceTypeStrings.SOCK_V3)))
        store.dispatch(AuthenticationAction.DidAuthenticate(user))

        assertTrue(waitFor { store.state.sockState.aylaState.authentication.state is AylaAuthState.Ready })

        AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager.registerDevice(dsn, {}, {})
        assertTrue(waitFor { store.state.sockState.smartSocks[dsn] is SockDevice2 })

        // Reads the store again on each call, so it always looks at the module in the latest
        // state.
        val module = { (store.state.sockState.smartSocks[dsn] as SockDevice2).reducerStates[ReducerKey.Ayla] as SockDevice }
        // A non-null lastUpdate means the module has received device values.
        assertTrue(waitFor { module().lastUpdate != null })
        val device = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager.devices.first { it.dsn == dsn }
        val vitals = MoshiHolder.instance.adapter(RealTimeData::class.java)
            .toJson(RealTimeData(oxygenLevel = 97, heartRate = 121, baseStationOn = 1, sockConnection = 2))
        // The SDK returns the property with an unchecked type, so it is cast to a String property
        // to write the JSON.
        @Suppress("UNCHECKED_CAST")
        (device.getProperty("REAL_TIME_VITALS") as AylaProperty<String>).createDatapoint(vitals, null, {}, {})

        // Heart rate 121 reaching the module shows the datapoint went from the device to the
        // store.
        assertTrue(waitFor { module().heartRate?.value == 121 })
        assertEquals(97, module().oxygenLevel?.value)
    }
}
