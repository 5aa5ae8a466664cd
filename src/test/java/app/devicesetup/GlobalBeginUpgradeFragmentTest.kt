/*
 * Runs the upgrade flow end to end in MainActivity, using the app's global store and a
 * StandInServer. Before the UI is built, the test registers the sock with the server, then
 * dispatches the environment, the signed-in user, the child, and the service linking device sock1
 * to that child. It waits for capabilities to load and then adds the device record and the online
 * sock model. The UI steps must run in order: the Guide card, the upgrade screen, the upgrade
 * button becoming enabled, the conversion, and finally the tutorial screen. Each step waits on the
 * main looper, because store updates and server calls finish asynchronously.
 */
package app.devicesetup

import account.store.DeviceCapabilitiesState
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.audio.BackendEnvironment
import com.galbelia.owletcore.core.ConfigurationAction
import app.audio.DeviceInfo
import app.ayla.state.AylaProperty2
import app.ayla.state.DeviceProperty
import app.ayla.state.SockDevice
import app.logging.SockConnectionListener
import app.sensor.ConversionStatus
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import app.audio.SockFlavor
import app.session.PropertyWriter
import app.util.MoshiHolder
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialIntroFragment
import com.galbelia.galbelia.fragments.education.GlobalBeginUpgradeFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.AuthenticationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.RealTimeData
import com.galbelia.owletcore.core.DevicesAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testing.waitOnMainLooper

/**
 * The Dream Sock 3 to 4 upgrade: the Guide tab's card for the child's Dream Sock 3 opens the
 * upgrade screen, where the online sock is eligible and the upgrade button has the accounts server
 * convert that sock.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalBeginUpgradeFragmentTest {
    private lateinit var app: FirebaseApp
    private lateinit var server: StandInServer
    /**
     * A getter rather than a stored value, so it always reads the app's current global store.
     */
    private val store get() = GalbeLiaApp.store
    private val dsn = "AC000W000000051"

    @Before
    fun setUp() {
        // The default Firebase app is deleted after the test so the next test starts without this
        // user.
        app = FirebaseApp.getInstance()
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun tearDown() {
        server.close()
        app.delete()
    }

    /** The sock as the device sync models it, online with its base on and readings coming in. */
    private fun onlineDreamSock() = SockDevice2(dsn, DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true))).apply {
        // The writer always reports success, so property writes from the UI never fail here.
        val module = SockDevice(dsn, object : PropertyWriter {
            override suspend fun setProperty(propertyName: String, value: Any?): Boolean? = true
        }, object : SockConnectionListener {
            override fun onSockConnected(sockDsn: String, isColdStart: Boolean) = Unit
            override fun onSockDisconnected(sockDsn: String) = Unit
            override fun onSockCleared() = Unit
        })
        // The module's properties become the sock's Ayla-side state.
        reducerStates[ReducerKey.Ayla] = module
        // APP_ACTIVE is stamped one second ago; the other properties are stamped now.
        module.updateProperty(AylaProperty2(DeviceProperty.APP_ACTIVE, 1, Date(System.currentTimeMillis() - 1000)))
        module.updateProperty(AylaProperty2(DeviceProperty.CONNECTION_STATUS, "Online", Date()))
        val vitals = RealTimeData(oxygenLevel = 97, heartRate = 120, baseStationOn = 1, sockConnection = 2, batteryTimeRemaining = 600)
        // The vitals are stored as a JSON string made with the app's Moshi adapter, the form the
        // property value takes.
        module.updateProperty(AylaProperty2(DeviceProperty.REAL_TIME_VITALS, MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(vitals), Date()))
    }

    @Test
    fun theGuideCardOfADreamSock3OpensTheUpgradeWhichConvertsTheChildsOnlineSock() {
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("sock@example.com", "Secret-123").result.user!!
        // a Dream Sock 3 on the account: no health notifications until it is a Dream Sock 4
        (URL("${server.url()}/sock/$dsn").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            setRequestProperty("Authorization", user.getIdToken(false).result.token)
            outputStream.use { it.write("""{"environment":"dev","deviceType":"DEVICE_TYPE_SMARTSOCK3_SLEEP"}""".toByteArray()) }
            // Reading responseCode sends the request, so this is where the registration actually
            // happens.
            assertEquals(200, responseCode)
        }
        store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
        store.dispatch(AuthenticationAction.DidAuthenticate(user))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock3Sleep", hashMapOf("c1" to true))))
        // The device record is dispatched only after capabilities load, matching the order in
        // which the capabilities middleware hands it on.
        waitUntil { store.state.core.deviceCapabilitiesState is DeviceCapabilitiesState.DidLoadCapabilities }
        // the device, as the capabilities middleware hands it on once capabilities have loaded
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("sock1", Reference.Device("sock1", dsn, "Nursery", "smartSock3Sleep")))
        // Adds the online model before the activity is built, so the Guide card can see the sock.
        store.dispatch(DevicesAction.Add(onlineDreamSock()))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.guide).performClick()
        // Idling runs the fragment transactions the click queued.
        shadowOf(Looper.getMainLooper()).idle()
        // The header is formatted with the child's first name from the navigation action.
        assertEquals(activity.getString(R.string.global_upgrade_available_header, "Ava"), activity.findViewById<TextView>(R.id.upgradeHeader).text.toString())
        activity.findViewById<View>(R.id.upgradeActionButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)
        assertTrue(page is GlobalBeginUpgradeFragment)
        // the sock cloud's session (signed in with the region) keeps its own socks; this one is online
        store.dispatch(DevicesAction.Add(onlineDreamSock()))
        val button = page!!.requireView().findViewById<android.widget.Button>(R.id.upgradeButton)
        // The button is enabled asynchronously, once the sock is found eligible.
        waitUntil { button.isEnabled }
        assertTrue(button.isEnabled)

        button.performClick()

        // the server converted this sock (a refusal, such as an unknown serial, fails it): a Dream Sock 4 has health notifications
        waitUntil { store.state.sockState.deviceConversionState.statuses[dsn].let { it != null && it != ConversionStatus.STARTED } }
        assertEquals(ConversionStatus.FINISHED, store.state.sockState.deviceConversionState.statuses[dsn])
        // now capable of health notifications, the sock gets their tutorial
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is DreamSockTutorialIntroFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) is DreamSockTutorialIntroFragment)
    }

    /**
     * Polls the main looper until the condition holds.
     */
    private fun waitUntil(done: () -> Boolean) = waitOnMainLooper(condition = done)
}
