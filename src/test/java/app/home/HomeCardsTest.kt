/*
 * Tests the home screen's cards, their view models and the screens they open, mostly against the
 * app's global store and Kodein graph. Sock tests go through avasSock, which signs in and
 * registers the sock with the Ayla SDK and links it to a child. Its report writes a vitals
 * datapoint and waits until the store holds it. The health-readings cards instead run on a fresh
 * store without middleware, which healthReadings puts in sockStore. Tests that build the whole
 * main screen start a local server and sign in, and undo both in finally. Most others flush the
 * main looper with idle before reading state.
 */
package app.home

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.ui.findSmartSockService
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.auth.AuthCodeProvider
import app.auth.DeviceManagerListener
import app.redux.MainStateSelector
import app.redux.SockStateMapper
import com.aylanetworks.aylasdk.AylaProperty
import com.galbelia.owletcore.core.CoreAppAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import testing.waitOnMainLooper
import app.ayla.state.DeviceProperty
import java.util.Date
import app.logging.SockConnectionListener
import app.sensor.DreamSockNotificationState
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import app.preferences.Store
import app.redux.AppState2
import app.redux.rootReducer
import app.account.SleepStatus
import app.account.SockStatusEvaluator
import app.account.StringResource
import app.camera.setup.DeviceEvent
import app.camera.setup.LiveCamera
import app.camera.setup.Capability
import com.galbelia.owletcore.account.DeviceCapabilitiesAction
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import app.util.MoshiHolder
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaSystemSettings
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.RealTimeData
import app.flow.state.MonitoreeStatuses
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import server.StandInServer
import testing.childOnTheAccount
import testing.firstChildsHome
import testing.mainScreenFromTheStart
import testing.signedInAsAtStart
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
import org.kodein.di.factory
import app.flow.state.CameraAction2
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.home.SockControlHubBluetoothTooltipFragment
import com.galbelia.galbelia.fragments.home.SockControlHubRecoveryModeTooltipFragment
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.audio.DataState
import app.health.ChildTipsViewModel
import app.sleep.SleepEvent
import app.viewmodel.HomeDetailDreamViewModel
import com.galbelia.galbelia.fragments.home.HomeDetailDreamFragment
import com.galbelia.galbelia.fragments.infopages.GlobalHistoricalGraphsHeartRateInfoFragment
import com.galbelia.galbelia.fragments.infopages.TroubleshootingFragment
import com.galbelia.owletcore.account.ApiEventsAction
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.descendants
import java.time.ZonedDateTime
import testing.childOnTheAccount
import testing.dreamSockOnTheAccount
import testing.firstChildsHome
import testing.mainScreenFromTheStart
import testing.signedInAsAtStart

@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {

    /**
     * Getters, so each use reads the application's current store and DI container.
     */
    private val store get() = GalbeLiaApp.store
    private val di get() = GalbeLiaApp.instance.di.direct

    /**
     * Runs everything queued on the main looper; view-model states are read only after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun child(id: String, name: String) = Reference.Monitoree.ChildMonitoree().apply { this.id = id; firstName = name }

    @Test
    fun headerNamesTheSelectedChildOfSeveralAndHidesInPictureInPicture() {
        val header: HomeViewModel = di.instance()
        val ava = child("c1", "Ava")
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c1", ava))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(ava))
        idle()
        // With one child on the account the header stays hidden, even with that child selected.
        assertFalse(header.uiState.value.shouldShowHeader)

        // A second child on the account makes the header show and name the selected one.
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("c2", child("c2", "Ben")))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(ava))
        idle()
        assertTrue(header.uiState.value.shouldShowHeader)
        assertEquals("Ava", header.uiState.value.childName)

        // Picture-in-picture hides the header again, whatever the number of children.
        store.dispatch(NavigationAction.BeginPictureInPicture)
        idle()
        assertFalse(header.uiState.value.shouldShowHeader)
    }

    @Test
    fun aChildWithNoDeviceGetsTheNoDevicesCardWithSetupAndEachProductsShopLink() {
        // Started before sign-in so the app's network calls reach it. It is closed in finally,
        // with every FirebaseApp deleted, even if an assertion fails.
        val server = StandInServer.start(0).pointAppHere()
        try {
            childOnTheAccount(signedInAsAtStart("nodevices@example.com"), "Ava")
            val activity = mainScreenFromTheStart()
            // Binds the Home layout onto the first child's home view to reach its no-devices
            // section.
            val noDevices = app.databinding.HomeBinding.bind(activity.firstChildsHome()).noDevices
            // Polls the main looper until the first card is on screen, before measuring or reading
            // it.
            waitOnMainLooper { noDevices.learnAboutCamCard.isShown }
            // Exact width of 1080 px and a height spec of 0, which is UNSPECIFIED with size 0, so
            // each card measures to its own content height.
            noDevices.root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            // each card shows its picture and says what it is about
            for (card in listOf(noDevices.learnAboutCamCard, noDevices.learnAboutSockCard)) assertTrue(card.measuredHeight > 0)
            // texts walks the views depth-first. The first text in that order is dropped, and the
            // rest must be the two card titles in this order.
            assertEquals(listOf("Learn about the Cam", "Learn about the Dream Sock"), noDevices.root.texts().drop(1))

            // each card opens its product's shop page
            fun opened(): String? = generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull()?.dataString
            noDevices.learnAboutCamCard.performClick()
            idle()
            assertEquals("https://vendor.example/products/cam-2?utm_medium=dreamapp", opened())
            noDevices.learnAboutSockCard.performClick()
            idle()
            assertEquals("https://www.vendor.example/products/dream-sock?utm_medium=dreamapp", opened())
            noDevices.addDeviceButton.performClick()
            // Add-device changes the store's full-screen event instead of starting an activity.
            assertTrue(store.state.appState.navigationState.fullScreen is NavigationEvent.WhichDeviceDoYouHave)
        } finally {
            server.close()
            FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
        }
    }

    /**
     * A connection listener that ignores every callback, used for the DeviceManagerListener that
     * avasSock builds.
     */
    private object NoVitalsLog : SockConnectionListener {
        override fun onSockConnected(sockDsn: String, isColdStart: Boolean) = Unit
        override fun onSockDisconnected(sockDsn: String) = Unit
        override fun onSockCleared() = Unit
    }

    /**
     * Ava's sock of this type, registered in the Ayla stand-in and on the account; the app's device
     * listener gives it its model and observer, and the sock reports [vitals] once told the app is active.
     */
    private fun avasSock(vitals: RealTimeData, type: String = DeviceTypeStrings.SOCK_DREAM): SockDevice2 {
        // Lists every DeviceProperty name to the SDK as the properties a device has.
        AylaNetworks.initialize(AylaSystemSettings().apply {
            context = RuntimeEnvironment.getApplication()
            deviceDetailProvider = AylaSystemSettings.DeviceDetailProvider { DeviceProperty.names().toTypedArray() }
        })
        // Signs in under the session name FirebaseProvider. The lookups below and in report use
        // the same name, and their !! throws if that session does not exist.
        AylaNetworks.sharedInstance().loginManager.signIn(AuthCodeProvider("parent-token"), "FirebaseProvider", {}, {})
        idle()
        val devices = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager
        // Registers the sock by its DSN. The looper is flushed after sign-in and after this so
        // that each callback runs before the next step.
        devices.registerDevice("SOCK1", {}, {})
        idle()
        // The store is moved to the foreground before the listener is built over the device
        // manager.
        sockStore.dispatch(CoreAppAction.AppGoingToForegroundAction)
        DeviceManagerListener(SockStateMapper(sockStore), MainStateSelector(sockStore), devices, NoVitalsLog)
        // Selects the child, links service sock1 to her, and gives device sock1 the DSN SOCK1 and
        // the requested type. The store must then hold a SockDevice2 under SOCK1, or the cast
        // below throws.
        sockStore.dispatch(NavigationAction.MonitoreeNavigationAction(child("c1", "Ava")))
        sockStore.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock3Sleep", hashMapOf("c1" to true))))
        sockStore.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("sock1", Reference.Device("sock1", "SOCK1", "Nursery", type)))
        val sock = sockStore.state.sockState.smartSocks["SOCK1"] as SockDevice2
        // readings count from the app's first APP_ACTIVE on
        waitOnMainLooper { sock.module.lastUpdate.let { it != null && it.time < System.currentTimeMillis() } }
        // The readings go out only after that wait, through the same path later reports use.
        sock.report(vitals)
        return sock
    }

    /**
     * The sock's Ayla reducer state, which holds its last update time and property values.
     */
    private val SockDevice2.module get() = reducerStates[ReducerKey.Ayla] as app.ayla.state.SockDevice

    /** The sock reports new vitals to the sock cloud; the store hears of them from the sock's observer. */
    private fun SockDevice2.report(vitals: RealTimeData) {
        // The vitals travel as Moshi JSON, and the wait below compares against this same string.
        val json = MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(vitals)
        // Finds the SDK device with this sock's DSN; first throws if none is registered.
        val device = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager.devices.first { it.dsn == dsn }
        @Suppress("UNCHECKED_CAST")
        (device.getProperty("REAL_TIME_VITALS") as AylaProperty<String>).createDatapoint(json, null, {}, {})
        // Returns only when the store's copy of the property holds exactly this JSON, so callers
        // can read the new state at once.
        waitOnMainLooper { module.properties[DeviceProperty.REAL_TIME_VITALS]?.value == json }
    }

    /**
     * The store the sock reports to. Signed out, the app's capabilities middleware drops loaded
     * capabilities, so the health-reading cards run on a store of the app's reducers alone.
     */
    private var sockStore: Store<AppState2> = GalbeLiaApp.store

    private fun healthReadings(enabled: Boolean, vitals: RealTimeData = monitoring): Store<AppState2> {
        // A new store with the root reducer and no middleware. Its app state is initialized with
        // the application before the sock is set up on it.
        sockStore = Store(rootReducer, AppState2(), emptyList()).apply { state.core.appState.initialize(RuntimeEnvironment.getApplication()) }
        avasSock(vitals, DeviceTypeStrings.SOCK_DREAM_SAMD)
        // Loads SOCK1's capabilities straight into this store, passing enabled as the third
        // argument.
        sockStore.dispatch(DeviceCapabilitiesAction.AddCapabilities(DeviceCapabilities.SockDeviceCapabilities("SOCK1", true, enabled, null)))
        return sockStore
    }

    /**
     * Readings of a worn sock. monitoringStartTime is not set, and the sleep-status card below
     * counts no session time for it.
     */
    private val worn = RealTimeData(oxygenLevel = 97, heartRate = 120, baseStationOn = 1, sockConnection = 2, batteryTimeRemaining = 600)

    /** Worn for the last 65 minutes. */
    private val monitoring = worn.copy(monitoringStartTime = (System.currentTimeMillis() / 1000).toInt() - 3_900)

    @Test
    fun sockHubShowsTheBaseStationOnAndTurnsItOffOnlyAfterConfirmation() {
        // No healthReadings call here, so sockStore is still the global store and the hub sees
        // this sock.
        avasSock(worn)
        val hub: SockControlHubViewModel = di.instance()
        idle()
        val connected = hub.state.value as SockConnectionState.MonitoringState.Connected
        assertEquals("Ava", connected.monitoreeName)
        assertEquals(R.string.receiving_readings, connected.sockStatusStringRes)
        assertTrue(connected.isBaseStationOn)

        // Toggling off only raises the confirmation flag; nothing is stored for SOCK1 until the
        // user confirms.
        hub.onBaseOnToggled(false)
        assertTrue((hub.state.value as SockConnectionState.MonitoringState.Connected).shouldShowBaseStationOffDialogConfirmation)
        assertEquals(null, store.state.sockState.aylaState.aylaDevicesSetting["SOCK1"])
        hub.onBaseOffConfirmed(true)
        assertEquals(DreamSockNotificationState.StoppedState, store.state.sockState.aylaState.aylaDevicesSetting["SOCK1"])
    }

    @Test
    fun sleepSessionCardTotalsTheCurrentSessionAndSelectsItsLatestMinuteFromTheFirstUpdate() {
        // The session started 600 s, ten minutes, ago, in epoch seconds.
        val start = (System.currentTimeMillis() / 1000).toInt() - 600
        avasSock(worn.copy(monitoringStartTime = start, hardwareVersion = "obs4"))
        // One point a minute: states 3, 8 and 12 at start, start + 60 and start + 120. The card
        // groups them as awake, light and deep.
        val points = listOf(SleepStateDataPoint(start, 3), SleepStateDataPoint(start + 60, 8), SleepStateDataPoint(start + 120, 12))
        val session = SleepSession(start.toLong(), start + 180L, DreamSessionType.Current, 1, 1, 1, 2, 1, 0f)
        store.dispatch(DreamSockAction.UpdateDreamSockDataForCurrentSession(SleepHistoryResult.Success(listOf(session), Date(), session, points), "c1"))
        val graph: SleepGraphViewModel2 = di.instance()
        idle()

        val card = graph.getUiState().value
        assertTrue(card.shouldShowSessionInProgress)
        // Two of the three recorded minutes are sleep (light and deep), which gives 2 sleep
        // minutes.
        assertEquals(2, card.totalSleepMinutes)
        assertEquals(2, card.totalWakings)
        // the recorded minutes, then one evaluating minute for each minute since up to now
        assertEquals(listOf(SleepState.AWAKE, SleepState.LIGHT, SleepState.DEEP, SleepState.EVALUATING), card.sessionDataPointGroups.map { it.state })
        // Before any scrubbing, the selection sits at the session end, on the evaluating minute.
        assertEquals(card.sessionEndTime, card.selectedTime)
        assertEquals(SleepState.EVALUATING, card.selectedDataPoint.toSleepStage())

        // Scrubbing to 0 percent selects the first recorded point.
        graph.setPercentBetweenStartAndEnd(0f)
        assertEquals(points.first(), graph.getUiState().value.selectedDataPoint)
    }

    @Test
    fun predictiveSleepCardOfAChildWhoseSockIsOnIsLoadedForHerAndAddSleepStartsOneLiveSleep() {
        val server = StandInServer.start(0).pointAppHere()
        // Polls the main looper in 20 ms steps until done returns true.
        fun waitUntil(done: () -> Boolean) = waitOnMainLooper(step = Duration.ofMillis(20), condition = done)
        try {
            // The predictive-sleep flag is set before sign-in and before the main screen is built.
            store.dispatch(FeatureFlagAction.Update(mapOf("android-predictive-sleep" to "enabled")))
            val user = signedInAsAtStart("home@example.com")
            dreamSockOnTheAccount(user, "AC000W000000047")
            // its setup put the base on the home Wi-Fi
            AylaNetworks.baseOnline("AC000W000000047")
            // a child of two and a half, made in the app: the backend knows her as a profile of the account
            val ava = childOnTheAccount(user, "Ava", ZonedDateTime.now().minusMonths(30).toEpochSecond().toDouble())
            val main = mainScreenFromTheStart()
            // the sock's profile (Account tab, its row) links it to Ava; it is on her foot, not monitoring yet
            main.findViewById<View>(R.id.account).performClick()
            val devices = main.findViewById<RecyclerView>(R.id.deviceList)
            // The lists fill asynchronously, so each step waits for rows before clicking one.
            waitUntil { devices.childCount > 0 }
            devices.getChildAt(0).performClick()
            val children = main.findViewById<RecyclerView>(R.id.childSelectionList)
            // Waits until there is more than one row, then picks the first.
            waitUntil { children.childCount > 1 }
            children.getChildAt(0).performClick()
            // The link is in place once the database has a sock service for her id.
            waitUntil { store.state.core.firebaseDatabase.findSmartSockService(ava.id) != null }
            main.onBackPressed()
            // After going back, waits for the store to create the sock under its DSN before
            // reporting to it.
            waitUntil { store.state.sockState.smartSocks["AC000W000000047"] != null }
            (store.state.sockState.smartSocks["AC000W000000047"] as SockDevice2).report(worn)
            main.findViewById<View>(R.id.home).performClick()
            val card = main.firstChildsHome().findViewById<View>(R.id.predictiveSleepView)
            // her profile is known (no 404 "could not be loaded"); no finished sleep of hers yet: no window to tell
            waitUntil { card.findViewById<View>(R.id.inactiveCard).isShown }
            // The inactive title is the string resource formatted with the child's name.
            assertEquals(main.getString(R.string.predictive_sleep_inactive_state_title, "Ava"), card.findViewById<TextView>(R.id.inactiveTitle).text.toString())
            // only that state shows: no loading line beside it, and its two buttons say what they do
            assertFalse(card.findViewById<View>(R.id.activePredictiveSleepMessage).isShown)
            // Only the buttons currently shown count, in view order.
            assertEquals(listOf("Add sleep", "Help"), (card as ViewGroup).descendants.filterIsInstance<Button>().filter { it.isShown }.map { it.text.toString() }.toList())

            // The routine-builder flag is turned on just before Add sleep is tapped.
            store.dispatch(FeatureFlagAction.Update(mapOf("android-routine-builder" to "enabled")))
            card.findViewById<View>(R.id.addSleepButton).performClick()
            // An event with no end time is a sleep that is still running.
            waitUntil { store.state.core.accountInfo.events.dataOrNull.orEmpty().any { it.endTime == null } }
            idle()
            // Adding the sleep leaves the routine-builder sheet state at Empty.
            assertEquals(MonitoreeStatuses.Empty, store.state.appState.navigationState.routineBuilderBottomSheet)
            val live = store.state.core.accountInfo.events.dataOrNull.orEmpty().filter { it.endTime == null }
            // Exactly one live event exists, and it belongs to this child's profile id.
            assertEquals(listOf(ava.id), live.map { it.profileId })
            // the card now shows her session, its timer and View session
            waitUntil { card.findViewById<View>(R.id.sessionInProgressCard).isShown }
            assertTrue(card.findViewById<View>(R.id.sessionTimer).isShown && card.findViewById<View>(R.id.sessionButton).isShown)
        } finally {
            FirebaseAuth.getInstance().signOut()
            server.close()
        }
    }

    @Test
    fun sockStatusPutsAlertsBeforeTheRoomAndTheRoomBeforeSleep() {
        val evaluator: SockStatusEvaluator = di.instance()
        // A camera reporting a temperature of 27, which the evaluator rates as hot.
        val hotRoom = LiveCamera("CAM1").apply { propertyUpdated(DeviceEvent.Temperature(27)) }
        val sock = avasSock(worn.copy(sleepState = 8), DeviceTypeStrings.SOCK_DREAM_SAMD)
        // Sleep state 8 reads as light sleep on its own, and the hot room outranks it.
        assertEquals(SleepStatus.LIGHT_SLEEP, evaluator.statusOf(sock, true))
        assertEquals(SleepStatus.ROOM_HOT, evaluator.statusWithCamera(sock, hotRoom, true))

        sock.report(worn.copy(sleepState = 8, currentAlertsMask = 1))
        // Alert mask 1 gives low oxygen, which outranks the hot room.
        assertEquals(SleepStatus.LOW_OXYGEN, evaluator.statusWithCamera(sock, hotRoom, true))
        // without health notifications the alert only reads as uncomfortable
        assertEquals(SleepStatus.UNCOMFORTABLE, evaluator.statusOf(sock, false))

        // sockConnection 1 (worn uses 2) reports a connection issue, which outranks the room too.
        sock.report(worn.copy(sockConnection = 1))
        assertEquals(SleepStatus.SOCK_CONNECTION_ISSUE, evaluator.statusWithCamera(sock, hotRoom, true))
    }

    @Test
    fun liveReadingsShowTheSocksHeartRateAndOxygenAndFlagAnAlert() {
        // The card runs on the fresh store with health readings enabled, not on the global store.
        val cards = healthReadings(enabled = true)
        val sock = cards.state.sockState.smartSocks["SOCK1"] as SockDevice2
        val card = LiveHealthReadingsViewModel(cards, di.instance())
        idle()
        assertEquals(Reading(120, false), card.state.value.heartRateReadingState)
        assertEquals(Reading(97, false), card.state.value.oxygenReadingState)

        // Oxygen 84 with alert mask 1 comes back flagged, and the detail text switches to the
        // low-oxygen status.
        sock.report(monitoring.copy(oxygenLevel = 84, currentAlertsMask = 1))
        idle()
        assertEquals(Reading(84, true), card.state.value.oxygenReadingState)
        assertEquals(StringResource(R.string.global_app_sleep_status_low_oxygen),
            (card.state.value.readingsDetailState as StatusViewState.Visible).detailsTextResource)
    }

    @Test
    fun liveReadingsTurnedOffShowTheDisabledCardEvenOffline() {
        val card = LiveHealthReadingsViewModel(healthReadings(enabled = false), di.instance())
        // Going offline does not replace the disabled state.
        card.onDisconnected()
        idle()
        assertEquals(disabledReadingsState, card.state.value)
    }

    @Test
    fun sleepStatusNamesTheStageAndHowLongTheChildHasSlept() {
        // Sleep state 12 with a session 3,900 s old gives deep sleep, and the 65 minutes show as 1
        // hour and 5 minutes.
        val cards = healthReadings(enabled = true, monitoring.copy(sleepState = 12))
        val card = SleepStatusViewModel(cards, di.instance(), di.instance())
        idle()
        val monitoring = card.uiState.value as SleepStatusViewModel.SleepStatusUiState.Monitoring
        assertEquals(SleepStatus.DEEP_SLEEP, monitoring.monitoreeStatus)
        assertEquals(StringResource(R.string.global_app_sleep_status_deep, listOf("Ava")), monitoring.titleTextResource)
        assertEquals(StringResource(R.string.global_app_sleep_session_length, listOf(1, 5)), monitoring.detailsTextResource)
    }

    @Test
    fun roomComfortRatesTheChildsCameraRoomAndLeavesAnUntrackedHumidityOut() {
        // This test uses the global store, with a camera service and device linked to the selected
        // child.
        store.dispatch(NavigationAction.MonitoreeNavigationAction(child("c1", "Ava")))
        store.dispatch(ServiceAction.DidUpdateService("s2", Reference.Service("s2", "cam1", "owletCam2", hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device("cam1", "CAM1", "Nursery", "owletCam2")))
        // The store has a live camera for CAM1 only after the device info above; the !! throws
        // otherwise.
        val camera = store.state.cameraState.cameraServiceState.getLiveCamera("CAM1")!!
        val card: RoomComfortViewModel = di.instance()
        camera.propertyUpdated(DeviceEvent.Temperature(21))
        // The readings of 21 and 70 are set before the camera has the humidity capability.
        camera.propertyUpdated(DeviceEvent.Humidity(70))
        idle()
        val comfortable = card.state.value as RoomComfortViewModel.UiState.Connected
        assertEquals(R.string.global_camera_readings_card_view_room_status_comfortable, comfortable.roomStatusStringRes)
        // Without that capability, humidity shows as Disabled and does not count against the room.
        assertEquals(RoomComfortViewModel.ReadingState.Disabled, comfortable.humidityReading)

        // Granting the capability lets 70 percent count: the room turns uncomfortable, the reading
        // is flagged, and the status takes the warning color.
        camera.capabilities = setOf(Capability.Humidity)
        idle()
        val humid = card.state.value as RoomComfortViewModel.UiState.Connected
        assertEquals(R.string.global_camera_readings_card_view_room_status_uncomfortable, humid.roomStatusStringRes)
        assertEquals(RoomComfortViewModel.ReadingState.Value.Reading(70, R.string.global_camera_single_reading_unit_percentage, true), humid.humidityReading)
        assertEquals(R.color.global_app_warning_color, humid.statusColor)
    }

    @Test
    fun sleepQualityShowsTheSocksPulseOxygenAndMovement() {
        // Movement 10 maps to wiggling. Both realtime flags are on, so pulse and oxygen show.
        avasSock(monitoring.copy(movement = 10))
        store.dispatch(FeatureFlagAction.Update(mapOf("android_sleep_realtime_heart_rate" to "on", "android_sleep_realtime_oxygen_level" to "on")))
        val card: SleepDetailViewModel = di.instance()
        idle()
        val indicators = card.state.value
        assertTrue(indicators.shouldShowSleepQualityIndicators)
        assertEquals(120, indicators.pulseRate)
        assertEquals(SleepDetailViewModel.OxygenState.Available(97f), indicators.oxygen)
        assertEquals(SleepDetailViewModel.Movement.WIGGLING, indicators.movement)
    }

    @Test
    fun sleepStatusOfASockThatHasNotStartedASessionCountsNoTime() {
        // worn has no session start, so the session length shows 0 and 0.
        avasSock(worn.copy(sleepState = 8))
        val card: SleepStatusViewModel2 = di.instance()
        idle()
        assertEquals(StringResource(R.string.sleep_status_subvalue_session, listOf(0, 0)),
            (card.state.value as SleepStatusViewModel2.ViewState.Monitoring).detailsTextResource)
    }

    @Test
    fun homeSaysPushNotificationsAreOffWhenTheSystemHasThemOffWhileTheSockMonitors() {
        // Notifications are switched off in the shadow notification manager before the activity
        // starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        avasSock(monitoring)
        idle()
        // Binds the Home layout onto the fragment in the tab container to reach its banner.
        val home = app.databinding.HomeBinding.bind(activity.supportFragmentManager.findFragmentById(R.id.tab_container)!!.requireView())
        assertTrue(home.pushNotificationsDisabled.root.isShown)
    }

    /**
     * Builds HomeViewModel3 through its Kodein factory. Each of the thirteen bundle arguments is
     * resolved by its parameter type.
     */
    private fun home(): HomeViewModel3 = di.factory<HomeViewModel3.ViewModelBundle, HomeViewModel3>()(
        HomeViewModel3.ViewModelBundle(di.instance(), di.instance(), di.instance(), di.instance(), di.instance(), di.instance(),
            di.instance(), di.instance(), di.instance(), di.instance(), di.instance(), di.instance(), di.instance()))

    @Test
    fun homeShowsThePredictiveSleepCardOnlyWhileAWornSockIsNotMonitoringAndPredictiveSleepIsOn() {
        val sock = avasSock(worn)
        store.dispatch(FeatureFlagAction.Update(mapOf("android-predictive-sleep" to "enabled")))
        val home = home()
        idle()
        // Worn but not monitoring, with the flag on: the card is not forced hidden.
        assertFalse(home.uiState.value.shouldForcePredictiveSleepCardToHide)

        sock.report(monitoring)
        idle()
        // Once the sock reports a session, the card is forced hidden.
        assertTrue(home.uiState.value.shouldForcePredictiveSleepCardToHide)

        sock.report(worn)
        // Back to worn, but the flag now reads notEnabled, so the card stays hidden.
        store.dispatch(FeatureFlagAction.Update(mapOf("android-predictive-sleep" to "notEnabled")))
        idle()
        assertTrue(home.uiState.value.shouldForcePredictiveSleepCardToHide)
    }

    @Test
    fun homeShowsThePredictiveSleepCardOfAChildWithNoSockOnlyWithACam2() {
        store.dispatch(FeatureFlagAction.Update(mapOf("android-predictive-sleep" to "enabled")))
        store.dispatch(NavigationAction.MonitoreeNavigationAction(child("c1", "Ava")))
        val home = home()
        idle()
        // With no sock and no camera for the child, the card is hidden.
        assertTrue(home.uiState.value.shouldForcePredictiveSleepCardToHide)

        // A camera service of this type linked to the child, plus its device, lets the card show.
        store.dispatch(ServiceAction.DidUpdateService("s2", Reference.Service("s2", "cam1", "owletCam2", hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device("cam1", "CAM1", "Nursery", "owletCam2")))
        idle()
        assertFalse(home.uiState.value.shouldForcePredictiveSleepCardToHide)
    }

    @Test
    fun homeOpensTheSockHubTooltipsOverTheMainScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = home()
        // The tooltip opens in the activity's info container, and its close button sets the info
        // page to Closed.
        home.onBluetoothInfoClicked()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.info_container) is SockControlHubBluetoothTooltipFragment)
        activity.findViewById<android.view.View>(R.id.closeButton).performClick()
        assertEquals(CameraAction2.Closed, store.state.appState.navigationState.infoPage)

        home.onRecoveryModeInfoClicked()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.info_container) is SockControlHubRecoveryModeTooltipFragment)
    }

    /**
     * Collects the text of every TextView, buttons included, depth-first in child order.
     */
    private fun View.texts(): List<String> = when (this) {
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        is TextView -> listOf(text.toString())
        else -> emptyList()
    }

    @Test
    fun sleepQualityCardOpensTheDreamHomeDetailWithTheSocksReadingsAndLoggedEvents() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // a sock with health notifications on, whose readings show live
        val healthy = monitoring.copy(movement = 50, hardwareVersion = "obs4", wellnessAlert = 3)
        val sock = avasSock(healthy)
        store.dispatch(FeatureFlagAction.Update(mapOf("android_sleep_realtime_heart_rate" to "on", "android_sleep_realtime_oxygen_level" to "on")))
        idle()
        // Tapping the home indicators opens the dream detail in the full-screen container.
        activity.findViewById<View>(R.id.sleepQualityIndicators).performClick()
        idle()
        // The cast fails if any other fragment sits in that container.
        val detail = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container) as HomeDetailDreamFragment
        val view = detail.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals("Ava", text(R.id.childName))
        assertTrue(view.findViewById<View>(R.id.mainLayout).isShown)
        assertTrue(view.findViewById<View>(R.id.sleepQualityIndicators).isShown)
        // the sock's heart rate and oxygen readings, not its charge status
        assertTrue(view.findViewById<View>(R.id.heartRateRow).isShown && view.findViewById<View>(R.id.oxygenRow).isShown)
        assertEquals("120 bpm", text(R.id.heartRateValue))
        assertEquals("97%", text(R.id.oxygenValue))
        assertEquals("Active", text(R.id.movementValue))

        // The events load as empty first, then one profile sleep event is created. The text is
        // searched across the whole window.
        store.dispatch(ApiEventsAction.ListEventsLoaded(DataState.Success(emptyList())))
        store.dispatch(ApiEventsAction.EventCreated(
            SleepEvent(startTime = "2026-01-01T20:00:00Z", name = "e1", profileId = "c1", eventType = SleepEvent.EventType.EVENT_TYPE_PROFILE_SLEEP)))
        idle()
        assertTrue("Event logged" in activity.window.decorView.texts())

        // Its heart-rate info is the historical graphs' page, beside its oxygen info.
        view.findViewById<View>(R.id.heartRateInfoButton).performClick()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.info_container) is GlobalHistoricalGraphsHeartRateInfoFragment)

        // the heart-rate and oxygen rows hide while the sock's battery is low
        sock.report(healthy.copy(batteryTimeRemaining = 100))
        // The reported battery time drops from 600 to 100.
        idle()
        assertFalse(view.findViewById<View>(R.id.heartRateRow).isShown || view.findViewById<View>(R.id.oxygenRow).isShown)
    }

    @Test
    fun dreamHomeDetailShowsTroubleshootingOnlyAfterTheSockStaysOfflineAMinute() {
        store.dispatch(NavigationAction.MonitoreeNavigationAction(child("c1", "Ava")))
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock3Sleep", hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("sock1", Reference.Device("sock1", "SOCK1", "Nursery", "smartSock3Sleep")))
        val detail: HomeDetailDreamViewModel = di.instance()
        idle()
        fun content() = detail.uiState.value.uiContent
        // Right after setup the sock has not reported yet: the loading card shows, without
        // troubleshooting.
        assertTrue(content().showLoadingCard)
        assertFalse(content().showSockTroubleshootingInfo)

        // Advances the looper clock 61 s, past the one-minute offline wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(content().showSockTroubleshootingInfo)

        // A monitoring report clears both the troubleshooting and the loading states.
        avasSock(monitoring)
        idle()
        assertFalse(content().showSockTroubleshootingInfo)
        assertFalse(content().showLoadingCard)
    }

    @Test
    fun homeTroubleshootingCardOpensItsPage() {
        store.dispatch(NavigationAction.MonitoreeNavigationAction(child("c1", "Ava")))
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "sock1", "smartSock3Sleep", hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("sock1", Reference.Device("sock1", "SOCK1", "Nursery", "smartSock3Sleep")))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()

        // The card shows after the sock has been offline a minute by the system clock, which the test can't move.
        activity.findViewById<View>(R.id.sockTroubleshootingCard).performClick()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.info_container) is TroubleshootingFragment)
        activity.findViewById<View>(R.id.close).performClick()
        assertEquals(CameraAction2.Closed, store.state.appState.navigationState.infoPage)
    }

    @Test
    fun oxygenTipsFollowTheLiveAndTenMinuteOxygenFlags() {
        store.dispatch(NavigationAction.MonitoreeNavigationAction(child("c1", "Ava")))
        // global app mode hides the live readings, so no live oxygen tip
        assertEquals(ChildTipsViewModel.UiState("Ava", false, false), di.instance<ChildTipsViewModel>().uiState.value)

        // Turning global app mode off brings back the live oxygen tip.
        store.dispatch(FeatureFlagAction.Update(mapOf("android-global-app-mode" to "off")))
        // A view model is resolved after each flag change and read at once, with no looper flush.
        assertEquals(ChildTipsViewModel.UiState("Ava", true, false), di.instance<ChildTipsViewModel>().uiState.value)

        // Turning live oxygen off and setting the ten-minute average to show swaps the two tips.
        store.dispatch(FeatureFlagAction.Update(mapOf("android_sleep_realtime_oxygen_level" to "off", "android-ten-minute-average-oxygen" to "show")))
        assertEquals(ChildTipsViewModel.UiState("Ava", false, true), di.instance<ChildTipsViewModel>().uiState.value)
    }
}
