package com.galbelia.galbelia.fragments.deviceprofile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ayla.state.AylaAuthState
import app.audio.BackendEnvironment
import app.util.MoshiHolder
import com.aylanetworks.aylasdk.AylaNetworks
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.education.OpportunisticNotificationEducationFragment
import com.galbelia.galbelia.fragments.education.WellnessAlertTestFragment
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.RealTimeData
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import java.net.HttpURLConnection
import java.net.URL
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testing.mainScreenFromTheStart
import testing.waitOnMainLooper

/**
 * From the app's start: health notifications turned on from a Smart Sock 4's profile go through the
 * child's details, the sock education and the wellness alert test, which has the sock turn them on.
 */
@RunWith(RobolectricTestRunner::class)
class HealthNotificationsOnTest {
    private val store get() = GalbeLiaApp.store
    private val dsn = "AC000W000000041"
    private lateinit var server: StandInServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = StandInServer.start(0).pointAppHere()
    }

    @After
    fun tearDown() {
        server.close()
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    private val socks get() = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager

    /** The sock reports a property to the sock cloud. */
    private fun report(property: String, value: Any) =
        socks.devices.first { it.dsn == dsn }.getProperty(property).createDatapoint(value, null, {}, {})

    /** What the app last wrote to the sock's property. */
    private fun written(property: String) = socks.devices.first { it.dsn == dsn }.getProperty(property)?.value?.toString().orEmpty()

    private var readings = 0

    /** A fresh reading of the worn sock, with its health notification setting (onm). */
    private fun vitals(onm: Int) = report("REAL_TIME_VITALS", MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(RealTimeData(
        oxygenLevel = 97, heartRate = 120 + readings++ % 2, baseStationOn = 1, sockConnection = 2, batteryTimeRemaining = 600,
        hardwareVersion = "obs4", wellnessAlert = onm)))

    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.full_screen_container)

    private fun tap(id: Int) = main.findViewById<View>(id).performClick()

    /** Account tab, the sock's row: its profile, once it tells its health notifications. */
    private fun openSockProfile(): TextView {
        tap(R.id.account)
        val devices = main.findViewById<RecyclerView>(R.id.deviceList)
        waitOnMainLooper { devices.childCount > 0 }
        devices.getChildAt(0).performClick()
        val wellness = main.findViewById<TextView>(R.id.wellnessAlarmStateTv)
        waitOnMainLooper { main.findViewById<View>(R.id.wellnessAlarmLayout).isShown }
        return wellness
    }

    @Test
    fun turningHealthNotificationsOnTestsTheAlertAndTheSockTurnsThemOn() {
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("hn@example.com", "Secret-123").result.user!!
        user.sendEmailVerification()
        user.reload()
        // Ada's Smart Sock 4, registered on the account (the backend writes its records), linked to Ada
        (URL("${server.url()}/sock/$dsn").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            setRequestProperty("Authorization", user.getIdToken(false).result.token)
            outputStream.use { it.write("""{"environment":"dev","deviceType":"DEVICE_TYPE_SMARTSOCK4"}""".toByteArray()) }
            assertEquals(200, responseCode)
        }
        val database = FirebaseDatabase.getInstance().getReference()
        val service = database.child("Accounts/${user.uid}/serviceKeys").get().result.children.single().key
        database.updateChildren(mapOf(
            "Services/$service/serviceUserKeys" to mapOf("c1" to true),
            "Accounts/${user.uid}/serviceUserKeys" to mapOf("c1" to true),
            "Monitorees/c1" to mapOf("firstName" to "Ada", "type" to "child", "weight" to 4500,
                "birthDate" to ZonedDateTime.now().minusMonths(3).toEpochSecond().toDouble())))
        store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
        main = mainScreenFromTheStart()
        waitOnMainLooper { store.state.sockState.aylaState.authentication.state is AylaAuthState.Ready }
        socks.registerDevice(dsn, {}, {})
        waitOnMainLooper { store.state.sockState.smartSocks[dsn] != null }
        vitals(onm = 0)

        val wellness = openSockProfile()
        assertEquals(main.getString(R.string.off), wellness.text.toString())
        tap(R.id.wellnessAlertSwitch)
        // Ada's details, confirmed
        waitOnMainLooper { shown() is ChildInfoConfirmationFragment }
        tap(R.id.noMedicalIssuesCheckbox)
        waitOnMainLooper { main.findViewById<View>(R.id.confirmationButton).isEnabled }
        tap(R.id.confirmationButton)
        waitOnMainLooper { shown() is OpportunisticNotificationEducationFragment }
        tap(R.id.gotItButton)
        waitOnMainLooper { shown() is WellnessAlertTestFragment }

        // the practice alarm: the sock plays it, then acknowledges it and reads on, by turns until
        // heard (the app keeps no report for a listener that comes later)
        tap(R.id.practiceAlarmButton)
        waitOnMainLooper { written("APP_CMD_REQUEST").contains("alarm_preview") }
        val enable = main.findViewById<View>(R.id.enableHealthNotificationButton)
        var turn = 0
        waitOnMainLooper {
            if (turn++ % 2 == 0) report("APP_CMD_RESPONSE", """{"cmd":"alarm_preview","ts":${System.currentTimeMillis() / 1000}}""")
            else vitals(onm = 0)
            enable.isEnabled
        }
        enable.performClick()

        // the app sends the sock its setting, which the sock takes and reports; done, the flow closes
        waitOnMainLooper { written("SETTINGS_CMD").contains("\"onm\":3") }
        assertTrue(written("SETTINGS_CMD"), written("SETTINGS_CMD").contains("\"onm\":3"))
        waitOnMainLooper { vitals(onm = 3); shown() == null }
        assertNull(shown())
        val profile = openSockProfile()
        waitOnMainLooper { profile.text == main.getString(R.string.on) }
        assertEquals(main.getString(R.string.on), profile.text.toString())
    }
}
