package app.home

import android.os.Looper
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.auth.AuthCodeProvider
import app.auth.AylaDeviceWrapper
import app.ayla.state.AylaProperty2
import app.ayla.state.DeviceProperty
import app.logging.SockConnectionListener
import app.sensor.DreamSockNotificationState
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import app.util.MoshiHolder
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.galbelia.owletcore.core.DevicesAction
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.RealTimeData
import java.util.Date
import app.audio.BackendEnvironment
import app.flow.state.MonitoreeStatuses
import com.galbelia.galbelia.ui.SleepWindowViewModel
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.owletcore.firebase.objects.UserAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import server.StandInServer
import app.session.DreamSessionType
import app.sleep.SleepSession
import app.sleep.SleepStateDataPoint
import com.galbelia.galbelia.ui.SleepState
import com.galbelia.galbelia.ui.toSleepStage
import com.galbelia.smartsock.sock.DreamSockAction
import history.SleepHistoryResult
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {

    private val store get() = GalbeLiaApp.store
    private val di get() = GalbeLiaApp.instance.di.direct

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun child(id: String, name: String) = Reference.Monitoree.ChildMonitoree().apply { this.id = id; firstName = name }

    @Test
    fun headerNamesTheSelectedChildOfSeveralAndHidesInPictureInPicture() {
        val header: HomeViewModel = di.instance()
        val ava = child("c1", "Ava")
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", ava))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(ava))
        idle()
        assertFalse(header.uiState.value.shouldShowHeader)

        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c2", child("c2", "Ben")))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(ava))
        idle()
        assertTrue(header.uiState.value.shouldShowHeader)
        assertEquals("Ava", header.uiState.value.childName)

        store.dispatch(NavigationAction.BeginPictureInPicture)
        idle()
        assertFalse(header.uiState.value.shouldShowHeader)
    }

    @Test
    fun noDevicesCardOffersSetupAndEachProductsShopLink() {
        val noDevices: HomeViewModel2 = di.instance()
        store.dispatch(NavigationAction.MonitoreeNavigationAction(child("c1", "Ava")))
        idle()
        assertTrue(noDevices.getUiState().value.shouldShowLearnAboutCam)

        noDevices.openHomeTab()
        assertTrue(store.state.appState.navigationState.fullScreen is NavigationEvent.WhichDeviceDoYouHave)
        noDevices.openCamIntent()
        assertEquals(
            UiEffect.OpenLink("https://vendor.example/products/cam-2?utm_medium=dreamapp"),
            store.state.appState.navigationState.intentAction
        )
        noDevices.openSockIntent()
        assertEquals(
            UiEffect.OpenLink("https://www.vendor.example/products/dream-sock?utm_medium=dreamapp"),
            store.state.appState.navigationState.intentAction
        )
    }

    private object NoVitalsLog : SockConnectionListener {
        override fun onSockConnected(sockDsn: String, isColdStart: Boolean) = Unit
        override fun onSockDisconnected(sockDsn: String) = Unit
        override fun onSockCleared() = Unit
    }

    /** Ava's Dream Sock, registered in the Ayla stand-in and reporting as the device observer feeds it. */
    private fun avasSock(vitals: RealTimeData): SockDevice2 {
        AylaNetworks.initialize(AylaSystemSettings().apply {
            context = RuntimeEnvironment.getApplication()
            deviceDetailProvider = AylaSystemSettings.DeviceDetailProvider { DeviceProperty.names().toTypedArray() }
        })
        AylaNetworks.sharedInstance().loginManager.signIn(AuthCodeProvider("parent-token"), "FirebaseProvider", {}, {})
        idle()
        val devices = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager
        devices.registerDevice("SOCK1", {}, {})
        idle()
        val module = app.ayla.state.SockDevice("SOCK1", AylaDeviceWrapper(devices.devices.first()), NoVitalsLog)
        module.updateProperty(AylaProperty2(DeviceProperty.APP_ACTIVE, 1, Date(System.currentTimeMillis() - 1000)))
        module.updateProperty(AylaProperty2(DeviceProperty.CONNECTION_STATUS, "Online", Date()))
        module.updateProperty(AylaProperty2(DeviceProperty.REAL_TIME_VITALS, MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(vitals), Date()))
        val sock = SockDevice2("SOCK1", DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true)))
        sock.reducerStates[ReducerKey.Ayla] = module
        store.dispatch(NavigationAction.MonitoreeNavigationAction(child("c1", "Ava")))
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock3Sleep", hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("sock1", Reference.Device("sock1", "SOCK1", "Nursery", "smartSock3Sleep")))
        store.dispatch(DevicesAction.Add(sock))
        return sock
    }

    private val worn = RealTimeData(oxygenLevel = 97, heartRate = 120, baseStationOn = 1, sockConnection = 2, batteryTimeRemaining = 600)

    @Test
    fun sockHubShowsTheBaseStationOnAndTurnsItOffOnlyAfterConfirmation() {
        avasSock(worn)
        val hub: SockControlHubViewModel = di.instance()
        idle()
        val connected = hub.state.value as SockConnectionState.MonitoringState.Connected
        assertEquals("Ava", connected.monitoreeName)
        assertEquals(R.string.receiving_readings, connected.sockStatusStringRes)
        assertTrue(connected.isBaseStationOn)

        hub.onBaseOnToggled(false)
        assertTrue((hub.state.value as SockConnectionState.MonitoringState.Connected).shouldShowBaseStationOffDialogConfirmation)
        assertEquals(null, store.state.sockState.aylaState.aylaDevicesSetting["SOCK1"])
        hub.onBaseOffConfirmed(true)
        assertEquals(DreamSockNotificationState.StoppedState, store.state.sockState.aylaState.aylaDevicesSetting["SOCK1"])
    }

    @Test
    fun sleepSessionCardTotalsTheCurrentSessionAndSelectsItsLatestMinuteFromTheFirstUpdate() {
        val start = (System.currentTimeMillis() / 1000).toInt() - 600
        avasSock(worn.copy(monitoringStartTime = start, hardwareVersion = "obs4"))
        val points = listOf(SleepStateDataPoint(start, 3), SleepStateDataPoint(start + 60, 8), SleepStateDataPoint(start + 120, 12))
        val session = SleepSession(start.toLong(), start + 180L, DreamSessionType.Current, 1, 1, 1, 2, 1, 0f)
        store.dispatch(DreamSockAction.UpdateDreamSockDataForCurrentSession(SleepHistoryResult.Success(listOf(session), Date(), session, points), "c1"))
        val graph: SleepGraphViewModel2 = di.instance()
        idle()

        val card = graph.getUiState().value
        assertTrue(card.shouldShowSessionInProgress)
        assertEquals(2, card.totalSleepMinutes)
        assertEquals(2, card.totalWakings)
        // the recorded minutes, then one evaluating minute for each minute since up to now
        assertEquals(listOf(SleepState.AWAKE, SleepState.LIGHT, SleepState.DEEP, SleepState.EVALUATING), card.sessionDataPointGroups.map { it.state })
        assertEquals(card.sessionEndTime, card.selectedTime)
        assertEquals(SleepState.EVALUATING, card.selectedDataPoint.toSleepStage())

        graph.setPercentBetweenStartAndEnd(0f)
        assertEquals(points.first(), graph.getUiState().value.selectedDataPoint)
    }

    @Test
    fun predictiveSleepCardShowsTheServersNextWindowAndAddSleepStartsOneLiveSleep() {
        val context = RuntimeEnvironment.getApplication()
        val firebase = FirebaseApp.getInstance()
        val user = FirebaseAuth.getInstance(firebase).createUserWithEmailAndPassword("home@example.com", "Secret-123").result.user!!
        val token = user.getIdToken(true).result.token!!
        val server = StandInServer.start(0).pointAppHere()
        fun post(path: String, body: String) = OkHttpClient().newCall(Request.Builder().url("${server.url()}/v1/accounts/${user.uid}$path")
            .header("Authorization", token).post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { assertTrue(it.isSuccessful) }
        fun waitUntil(done: () -> Boolean) {
            repeat(250) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); if (done()) return; Thread.sleep(20) }
            throw AssertionError("timed out")
        }
        try {
            store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
            store.dispatch(UserAction.UpdateUser(Reference.User(id = user.uid)))
            // a child of two and a half who woke ten minutes ago: her next window opens 5-6 h later
            post("/profiles?profileId=c1", """{"profileType":"PROFILE_TYPE_CHILD","birthDate":"${LocalDate.now().minusMonths(30)}"}""")
            val woke = OffsetDateTime.now().minusMinutes(10).withNano(0)
            post("/events", """{"profile":"c1","startTime":"${woke.minusHours(2)}","endTime":"$woke","eventType":"EVENT_TYPE_PROFILE_SLEEP"}""")
            val card: SleepWindowViewModel = di.instance()
            store.dispatch(NavigationAction.MonitoreeNavigationAction(child("c1", "Ava").apply { accountKey = user.uid }))
            store.dispatch(ApiSleepWindowAction.BeginPollingForSleepWindow("c1"))
            waitUntil { card.stateFlow.value is SleepWindowViewModel.SleepWindowState.SleepWindowOpenState }
            val next = card.stateFlow.value as SleepWindowViewModel.SleepWindowState.SleepWindowOpenState.NextSleepWindowAvailable
            assertEquals("Ava", next.childName)
            assertTrue(next.sleepWindowStart.isAfter(woke.plusHours(5).minusMinutes(1)) && next.sleepWindowStart.isBefore(woke.plusHours(6).plusMinutes(5)))

            store.dispatch(FeatureFlagAction.Update(mapOf("android-routine-builder" to "enabled")))
            card.onAddSleepClick()
            waitUntil { store.state.core.accountInfo.events.dataOrNull.orEmpty().any { it.endTime == null } }
            idle()
            assertEquals(MonitoreeStatuses.Empty, store.state.appState.navigationState.routineBuilderBottomSheet)
            val live = store.state.core.accountInfo.events.dataOrNull.orEmpty().filter { it.endTime == null }
            assertEquals(listOf("c1"), live.map { it.profileId })
        } finally {
            server.close()
            FirebaseApp.getApps(context).forEach { it.delete() }
        }
    }
}
