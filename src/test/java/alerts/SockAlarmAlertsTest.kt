/*
 * End-to-end checks under Robolectric. A local server from StandInServer serves the account, the
 * database and the sock cloud, and the app starts from its main screen. A sock property report
 * must then open the matching full-screen fragment and start its sound. start creates and verifies
 * a user and writes the account's services, devices and child to the database. It then switches
 * the store to Dev and waits for the sock cloud session and the first readings. Sounds are found
 * through the MediaPlayer create listener by their raw resource and STARTED state.
 */
package alerts

import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import app.audio.BackendEnvironment
import app.ayla.state.AylaAuthState
import app.ayla.state.PropertyModule
import app.sensor.ReducerKey
import app.sensor.SockDevice
import app.util.MoshiHolder
import com.aylanetworks.aylasdk.AylaNetworks
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.notifications.DreamChildDiscomfortNotificationFragment
import com.galbelia.galbelia.fragments.notifications.GlobalMedicalAlertNotificationFragment
import com.galbelia.galbelia.fragments.notifications.NotificationFragment
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.RealTimeData
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import server.StandInServer
import testing.mainScreenFromTheStart
import testing.waitOnMainLooper

/**
 * From the app's start, signed in with Ada's socks: an alarm a sock reports to the sock cloud opens
 * the full-screen alert of its kind, with its sound until dismissed.
 */
@RunWith(RobolectricTestRunner::class)
class SockAlarmAlertsTest {
    private val store get() = GalbeLiaApp.store
    private val players: MutableList<MediaPlayer> = Collections.synchronizedList(mutableListOf())
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // Every source gets a duration so the shadow players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        // Started on port 0, so the system chooses a free port. The server is kept so it can be
        // closed after each test.
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun tearDown() {
        server.close()
        // Deleting every FirebaseApp lets the next test set up Firebase again.
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    /** Ada's socks (serial to type) on the account and the sock cloud; the app started and its socks active. */
    private fun start(vararg socks: Pair<String, String>) {
        // The user is created, sent a verification and reloaded before any data is written, and
        // its uid keys the account record.
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("alarm@example.com", "Secret-123").result.user!!
        user.sendEmailVerification()
        user.reload()
        // Sock i gets service s{i} and device d{i} with its serial and type, each linked to child
        // c1. The account lists every service and the child. For example, two socks give s0 with
        // d0 and s1 with d1.
        FirebaseDatabase.getInstance().getReference().updateChildren(socks.withIndex().flatMap { (i, sock) -> listOf(
            "Services/s$i" to mapOf("deviceKey" to "d$i", "type" to sock.second, "serviceUserKeys" to mapOf("c1" to true)),
            "Devices/d$i" to mapOf("dsn" to sock.first, "name" to "Nursery", "type" to sock.second)) }.toMap() + mapOf(
            "Accounts/${user.uid}" to mapOf("serviceKeys" to socks.indices.associate { "s$it" to true }, "serviceUserKeys" to mapOf("c1" to true)),
            "Monitorees/c1" to mapOf("firstName" to "Ada", "type" to "child")))
        // Set before the main screen is opened, so the app starts in Dev.
        store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
        main = mainScreenFromTheStart()
        // Sock cloud authentication must be ready before the devices can be registered below.
        waitOnMainLooper { store.state.sockState.aylaState.authentication.state is AylaAuthState.Ready }
        // the socks were set up on the account's sock cloud
        socks.forEach { (dsn, _) -> AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager.registerDevice(dsn, {}, {}) }
        // their readings count from the app's first APP_ACTIVE on
        waitOnMainLooper { socks.all { (dsn, _) -> module(dsn)?.lastUpdate.let { it != null && it.time < System.currentTimeMillis() } } }
    }

    /**
     * Null while the sock isn't in the store, isn't a SockDevice, or has no property module.
     */
    private fun module(dsn: String) = (store.state.sockState.smartSocks[dsn] as? SockDevice)?.reducerStates?.get(ReducerKey.Ayla) as? PropertyModule

    /** The sock reports a property to the sock cloud. */
    private fun report(dsn: String, property: String, value: Any) {
        // Writes a datapoint to the sock cloud's copy of the device, as the sock itself would. Its
        // callbacks are ignored.
        AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager.devices.first { it.dsn == dsn }
            .getProperty(property).createDatapoint(value, null, {}, {})
    }

    /**
     * Serialized with the app's own Moshi instance, so the JSON matches what the app parses.
     */
    private fun vitals(data: RealTimeData) = MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(data)

    /**
     * The fragment in the full-screen container, or null when none is shown.
     */
    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.full_screen_container)

    /** The player of this sound once it plays, or null. */
    private fun playing(sound: Int): MediaPlayer? {
        // Matches both the raw resource and STARTED, so an earlier player of the same sound that
        // has stopped doesn't count.
        fun player() = players.firstOrNull { shadowOf(it).sourceResId == sound && shadowOf(it).state == ShadowMediaPlayer.State.STARTED }
        waitOnMainLooper { player() != null }
        return player()
    }

    @Test
    fun aSmartSocksLowOxygenSoundsTheRedAlertWithItsChildsNameUntilDismissed() {
        start("SOCK-2" to DeviceTypeStrings.SOCK_V2)

        // Sets the low-oxygen alarm property to 1.
        report("SOCK-2", "LOW_OX_ALRT", 1)
        waitOnMainLooper { shown() is NotificationFragment }
        val screen = shown()!!.requireView()
        // The child's first name is shown followed by a colon.
        assertEquals("Ada:", screen.findViewById<TextView>(R.id.babyNameResId).text.toString())
        assertEquals(main.getString(R.string.low_oxygen_notification), screen.findViewById<TextView>(R.id.title).text.toString())
        val alarm = playing(R.raw.tone_alarm)!!

        // Dismissing the alert ends the alarm's player, whose shadow state reaches END.
        screen.findViewById<View>(R.id.redNotificationBtn).performClick()
        waitOnMainLooper { shadowOf(alarm).state == ShadowMediaPlayer.State.END }
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm).state)
    }

    @Test
    fun aDreamSocksDiscomfortShowsItsDreamScreenAndACapableSocksLowOxygenTheMedicalAlert() {
        // Two dream socks, both linked to the same child.
        start("SOCK-D" to DeviceTypeStrings.SOCK_DREAM, "SOCK-M" to DeviceTypeStrings.SOCK_DREAM)
        // One worn-sock reading that each report copies, changing only the alert mask and the
        // hardware.
        val worn = RealTimeData(oxygenLevel = 97, heartRate = 120, baseStationOn = 1, sockConnection = 2, batteryTimeRemaining = 600)

        // This mask alone opens the dream discomfort screen with its chirp.
        report("SOCK-D", "REAL_TIME_VITALS", vitals(worn.copy(currentAlertsMask = 0x1000)))
        waitOnMainLooper { shown() is DreamChildDiscomfortNotificationFragment }
        assertNotNull(playing(R.raw.three_tone_chirp))

        // health notifications come with the sock's hardware
        report("SOCK-M", "REAL_TIME_VITALS", vitals(worn.copy(currentAlertsMask = 1, hardwareVersion = "obs4")))
        // With the hardware version set, the same kind of report opens the medical alert, which
        // names the child in its instruction and plays the high alert sound.
        waitOnMainLooper { shown() is GlobalMedicalAlertNotificationFragment }
        assertEquals("Check on Ada now.", shown()!!.requireView().findViewById<TextView>(R.id.instructionsText).text.toString())
        assertNotNull(playing(R.raw.alert_high))
    }
}
