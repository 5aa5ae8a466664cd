/*
 * Walks the sock and Dream Sock setup screens of MainActivity under Robolectric, driving them
 * through the shared GalbeLiaApp.store and reading whatever fragment sits in
 * full_screen_container. open dispatches ShowFullScreen with a NavigationEvent, while click and
 * pickFirst act on the current page and return the next one. All three end in shown(), which
 * drains the main looper first, so a whole path can be written as one chained expression. Base
 * stations in range are entries in the static AylaSetup.inRange list, cleared after every test,
 * and settingUp tells the store which sock is being set up before a flow opens. Tests that
 * register or pair start a StandInServer, sign in, poll with waitUntil, and sign out and close the
 * server in finally.
 */
package com.galbelia.galbelia.fragments.setup

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics2.EntryPoint
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.fragments.deviceprofile.WhichDeviceDoYouHaveFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupPairFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupSelectBaseAccessPointFragment
import com.galbelia.owletcore.core.HelpLinks
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsConnectTheBaseStationV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupLetsSetupV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupPlugInBaseV3Fragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupEnterWifiPasswordFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectBaseAccessPointFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectWifiRouterFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupLetsConnectTheBaseStationV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupPlugInBaseV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupConnectingToWifiV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupPairingV3Fragment
import java.time.Duration
import com.galbelia.galbelia.ui.TextInputLayoutView
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.aylanetworks.aylasdk.setup.AylaSetup
import androidx.recyclerview.widget.RecyclerView
import com.galbelia.sleep.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupRegisterV3Fragment
import app.ayla.state.SetupDevice
import app.ayla.state.WifiSecurity
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupRegisterFragment
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.google.firebase.auth.FirebaseAuth
import server.StandInServer
import android.widget.CheckBox
import android.widget.TextView
import app.ayla.state.AylaSetupState
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSafetyContentFragmentV2
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupConnectingToWifiV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.WifiConnectionFailedV2Fragment
import app.ayla.state.AylaProperty2
import app.ayla.state.DeviceProperty
import app.ayla.state.SockDevice.AlertLevel
import com.galbelia.owletcore.core.DevicesAction
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import app.session.PropertyWriter
import app.logging.SockConnectionListener
import com.galbelia.galbelia.fragments.smartsocksetupshared.AssignChildToSockFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupCantFindDeviceFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupOtaUpdatingV3Fragment
import java.util.Date
import app.util.MoshiHolder
import com.galbelia.smartsock.ayla.state.RealTimeData
import android.app.AlertDialog
import app.sensor.ConversionStatus
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockCareConversionBuyDreamSockFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockCareConversionRequiredFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockConvertingCareSockFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupIntroFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialIntroFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupSelectWifiRouterFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupWifiMissingFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupWifiPasswordFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSafetyContentFragmentV3
import com.galbelia.galbelia.fragments.smartsocksetupv2.SkipWifiSetupV2Fragment
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import java.util.Locale
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.junit.Test
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupManualWifiConnectionInfoFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupRegisterV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.RegistrationWasSuccessfulV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupChargingV2Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupOtaUpToDateV3Fragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationPlacement
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationNotifications
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockV3SetupEducationReadings
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import testing.waitOnMainLooper
import testing.childOnTheAccount
import testing.signedInAsAtStart
import com.galbelia.galbelia.fragments.home.HomeGlobalFragment
import com.aylanetworks.aylasdk.AylaNetworks
import com.aylanetworks.aylasdk.AylaProperty
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceSetupTest {
    /**
     * The controller is kept so a test can take the activity through pause, stop, restart and
     * resume.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    private fun shown(): Fragment {
        // Idling first lets fragment transactions and posted UI work finish, so the container
        // holds the page the last action led to; the !! fails the test when the container is
        // empty.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)!!
    }

    private fun open(event: NavigationEvent): Fragment {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(event))
        return shown()
    }

    /**
     * requireView throws when the fragment has no view, so this helper only works on a page that
     * is still showing.
     */
    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /**
     * Returns the page shown after the click. This can be the same fragment when a page changes
     * its content in place, as the Dream password test checks with ===.
     */
    private fun Fragment.click(id: Int): Fragment {
        view(id).performClick()
        return shown()
    }

    /**
     * Measuring and laying out the list in a 1000 by 1000 box makes it create its row views;
     * without that step getChildAt(0) is null and the click fails.
     */
    private fun Fragment.pickFirst(id: Int): Fragment {
        val list = view(id) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        return shown()
    }

    /**
     * inRange is shared by every test in the run, so the bases one test adds must be removed
     * before the next test starts.
     */
    @After
    fun leaveRange() = AylaSetup.inRange.clear()

    private fun settingUp(flavor: SockFlavor) = settingUp(DeviceInfo.SockDeviceInfo.SockDeviceState(flavor))

    /**
     * Only the sock kind is given; the second argument stays null.
     */
    private fun settingUp(sock: DeviceInfo.SockDeviceInfo) =
        GalbeLiaApp.store.dispatch(DeviceSetupAction.BeginDeviceSetup(sock, null))

    /**
     * Without the android-dream-experience flag, the Dream tile leads to
     * SockSetupLetsSetupV3Fragment. With the flag on, a test further down sees
     * DreamSockSetupIntroFragment instead.
     */
    @Test
    fun devicePickerOffersTheDreamSockAndStartsItsSetup() {
        val picker = open(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.HOME_TAB))
        assertTrue(picker is WhichDeviceDoYouHaveFragment)
        // This app sets up Dream Socks and cameras; the Smart Sock tiles stay hidden.
        assertEquals(View.VISIBLE, picker.view(R.id.sockVDreamLayout).visibility)
        assertEquals(View.GONE, picker.view(R.id.smartSockSelectionLayout).visibility)
        assertEquals(View.GONE, picker.view(R.id.sockV3Layout).visibility)

        val start = picker.click(R.id.sockVDreamLayout)
        assertTrue(start is SockSetupLetsSetupV3Fragment)
        // The tile click also records the Dream sock state as the setup's device type.
        assertEquals(
            DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true)),
            GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.deviceType
        )
    }

    /**
     * No settingUp happens here. The path is get started, then plug in, then the connect page. Its
     * Next button sets SockSetupStart, the event that shows the base picker in the tests below.
     */
    @Test
    fun sockSetupGoesFromGetStartedToPlugInToConnectingTheBase() {
        // The permission is granted before the first page, as sendDreamHomeWifi also does before
        // it reaches the base list.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val plugIn = open(NavigationEvent.ProfileStart).click(R.id.nextButton)
        assertTrue(plugIn is SockSetupPlugInBaseV3Fragment)
        val connect = plugIn.click(R.id.button)
        assertTrue(connect is SockSetupLetsConnectTheBaseStationV3Fragment)
        // No sock on the account yet: the Wi-Fi setup may be skipped.
        assertEquals(View.VISIBLE, connect.view(R.id.skipWifiSetup).visibility)
        connect.click(R.id.nextButton)
        assertEquals(NavigationEvent.SockSetupStart, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
    }

    /**
     * Two bases with different last arguments are in range, but only one is listed for the default
     * flavor. The one picked is the second base, and the setup state must hold its serial.
     */
    @Test
    fun pickingTheBaseStationInRangeJoinsItAndMovesOnToTheHomeWifi() {
        AylaSetup.inRange += AylaSetup.BaseStation("Sleepsock-12", "02:00:00:00:00:01", "AC000W000000002", "SS2")
        AylaSetup.inRange += AylaSetup.BaseStation("Wren-3-4455", "02:00:00:00:00:02", "AC000W000000003", "Wren3")
        settingUp(SockFlavor())
        val picker = open(NavigationEvent.SockSetupStart)
        assertTrue(picker is SockSetupSelectBaseAccessPointFragment)
        val list = picker.view(R.id.ssids) as RecyclerView
        // Only the base of this sock's generation is offered.
        assertEquals(1, list.adapter!!.itemCount)
        val router = picker.pickFirst(R.id.ssids)
        assertTrue(router is SockSetupSelectWifiRouterFragment)
        val state = GalbeLiaApp.store.state
        assertEquals(NavigationEvent.SockSetupDone, state.appState.navigationState.fullScreen)
        assertEquals("AC000W000000003", state.appState.sockSetupState.setupDevice?.dsn)
    }

    /**
     * Makes the WifiManager report a completed connection to the given SSID, so any page reading
     * the phone's current network sees it.
     */
    private fun phoneOnWifi(ssid: String) {
        val info = org.robolectric.shadows.ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED)
        shadowOf(activity.applicationContext.getSystemService(android.content.Context.WIFI_SERVICE) as android.net.wifi.WifiManager).setConnectionInfo(info)
    }

    /**
     * The base is in range when the picker opens, so it is listed, and gone when it is picked. It
     * is added back only after the pick, so the manual page that follows can join it.
     */
    @Test
    fun aBaseThatStopsAnsweringIsJoinedByHandFromTheManualWifiPage() {
        val base = AylaSetup.BaseStation("Wren-3-5566", "02:00:00:00:00:05", "AC000W000000012", "Wren3")
        AylaSetup.inRange += base
        settingUp(SockFlavor())
        val picker = open(NavigationEvent.SockSetupStart)
        // The phone stays on the base's own network while the base does not answer.
        phoneOnWifi("Wren-3-5566")
        AylaSetup.inRange.clear()
        picker.pickFirst(R.id.ssids)
        AylaSetup.inRange += base
        // The latest dialog is the one raised after the pick; its positive button leads to the
        // manual Wi-Fi page.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The manual page joins the picked base, and the joined base goes on to the home Wi-Fi.
        val router = shown()
        val fragments = activity.supportFragmentManager
        // These are the names of all back stack entries. The manual page must be among them, which
        // shows the router page was reached through it; the list doubles as the failure message.
        val keys = (0 until fragments.backStackEntryCount).map { fragments.getBackStackEntryAt(it).name }
        assertTrue(keys.toString(), "select-sock-manual-wifi-connection-info" in keys)
        assertTrue(router is SockSetupSelectWifiRouterFragment)
        assertEquals("AC000W000000012", GalbeLiaApp.store.state.appState.sockSetupState.setupDevice?.dsn)
    }

    /**
     * On the phone's home network the continue button of the manual page is not clickable.
     */
    @Test
    fun theManualWifiPageContinuesOnlyOnASmartSockNetwork() {
        settingUp(SockFlavor())
        phoneOnWifi("Home")
        assertFalse(open(NavigationEvent.SockSetupRetry).view(R.id.continueWifiSetup).isClickable)
        // Full screen goes back to IdleState before the second open, so the retry page is opened
        // again after the phone has changed networks.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        // the page opens for the bases whose own network is a "Wren-" one (the timeout dialog)
        phoneOnWifi("Wren-3-5566")
        val manual = open(NavigationEvent.SockSetupRetry)
        assertTrue(manual is SockSetupManualWifiConnectionInfoFragment)
        assertTrue(manual.view(R.id.continueWifiSetup).isClickable)
        assertTrue(manual.click(R.id.continueWifiSetup) is SockSetupSelectWifiRouterFragment)
    }

    /**
     * With AylaSetup.inRange empty, the picker shows its no-devices view and offers skipping. The
     * skip leaves ProfileRemove as the event while showing SkipWifiSetupV2Fragment.
     */
    @Test
    fun noBaseStationInRangeOffersSkippingTheWifiSetup() {
        settingUp(SockFlavor())
        val picker = open(NavigationEvent.SockSetupStart)
        assertEquals(View.VISIBLE, picker.view(R.id.noNearbyDevices).visibility)
        val skip = picker.click(R.id.skipWifiSetup)
        assertEquals(NavigationEvent.ProfileRemove, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        // The Smart Sock 3 goes on without the Wi-Fi to the sleep safety consent.
        assertTrue(skip is SkipWifiSetupV2Fragment)
        assertTrue(skip.click(R.id.nextBar) is SockSafetyContentFragmentV3)
    }

    /**
     * The base's name and model come from sock.forVersion, so one helper serves both the default
     * flavor and the Legacy sock. Home accepts only "secret", which is why passing "wrong" makes
     * the base refuse. The path runs from the base picker to its first base, then the first
     * network (Home, the only one), then the password page and connect. The page shown after
     * connect is returned.
     */
    private fun sendHomeWifi(password: String, sock: DeviceInfo.SockDeviceInfo = DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor()), dsn: String = "AC000W000000004"): Fragment {
        val base = AylaSetup.BaseStation(sock.forVersion("Sleepsock-01", "Wren-S-0101", ""), "02:00:00:00:00:03", dsn, sock.forVersion("SS2", "Wren3", ""))
        base.networks["Home"] = "secret"
        AylaSetup.inRange += base
        settingUp(sock)
        val passwordPage = open(NavigationEvent.SockSetupStart).pickFirst(R.id.ssids).pickFirst(R.id.accessPointsRecyclerView)
        assertTrue(passwordPage is SockSetupEnterWifiPasswordFragment)
        (passwordPage.view(R.id.wifiPassword) as TextInputLayoutView).setText(password)
        return passwordPage.click(R.id.connectButton)
    }

    /**
     * After the stop and restart, the test reads the fragment reference taken before the stop, and
     * its Continue button must still be visible.
     */
    @Test
    fun theBaseStationJoinsTheHomeWifiWithItsPassword() {
        val connecting = sendHomeWifi("secret")
        assertTrue(connecting is SockSetupConnectingToWifiV3Fragment)
        shown()
        assertEquals(View.VISIBLE, connecting.view(R.id.connectedLabel).visibility)
        assertEquals(View.VISIBLE, connecting.view(R.id.continueButton).visibility)
        // The app goes to the background and comes back to this screen: Continue is still offered.
        controller.pause().stop()
        controller.restart().resume()
        shown()
        assertEquals(View.VISIBLE, connecting.view(R.id.continueButton).visibility)
        // Next: registering the base to the account.
        assertTrue(connecting.click(R.id.continueButton) is SockSetupRegisterV3Fragment)
    }

    /**
     * The base refuses "wrong", so the flow goes to SockPairingRetry and marks the credentials
     * invalid instead of showing the connecting page.
     */
    @Test
    fun aWrongWifiPasswordIsRefusedAndMarkedForRetry() {
        sendHomeWifi("wrong")
        val state = GalbeLiaApp.store.state
        assertEquals(NavigationEvent.SockPairingRetry, state.appState.navigationState.fullScreen)
        assertTrue(state.appState.sockSetupState.invalidCredentials)
    }

    /**
     * Without settingUp, ProfileSave opens the Smart Sock 3 pairing page. 21 seconds of looper
     * time is one second past the 20-second limit. Continue puts the same fragment back to busy.
     */
    @Test
    fun pairingGivesUpAfterTwentySecondsAndCanBeRetried() {
        val pairing = open(NavigationEvent.ProfileSave)
        assertTrue(pairing is SockSetupPairingV3Fragment)
        assertEquals(View.VISIBLE, pairing.view(R.id.busyLayout).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(View.VISIBLE, pairing.view(R.id.errorLayout).visibility)
        assertEquals(View.GONE, pairing.view(R.id.busyLayout).visibility)
        pairing.click(R.id.continueButton)
        assertEquals(View.VISIBLE, pairing.view(R.id.busyLayout).visibility)
    }

    /**
     * Only the Dream picker lists bases in devicesRecyclerView; picking the "WrenS" base stores
     * its serial as the setup device.
     */
    @Test
    fun dreamSockBasePickerJoinsTheDreamBase() {
        AylaSetup.inRange += AylaSetup.BaseStation("Wren-S-7788", "02:00:00:00:00:04", "AC000W000000005", "WrenS")
        settingUp(SockFlavor(isDream = true))
        val picker = open(NavigationEvent.SockSetupStart)
        assertTrue(picker is DreamSockSetupSelectBaseAccessPointFragment)
        picker.pickFirst(R.id.devicesRecyclerView)
        assertEquals("AC000W000000005", GalbeLiaApp.store.state.appState.sockSetupState.setupDevice?.dsn)
    }

    /**
     * With the Dream flavor set up, the same ProfileSave event opens DreamSockSetupPairFragment
     * instead of the Smart Sock 3 pairing page.
     */
    @Test
    fun dreamSockPairingShowsItsProgressAndOpensThePairingHelp() {
        settingUp(SockFlavor(isDream = true))
        val pairing = open(NavigationEvent.ProfileSave)
        assertTrue(pairing is DreamSockSetupPairFragment)
        assertEquals(View.VISIBLE, pairing.view(R.id.busyLayout).visibility)
        pairing.click(R.id.helpButton)
        assertEquals(HelpLinks().dream_sock_pairing_help, shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * The Smart Sock 2 pages use primaryButton for both steps, and the connect page's
     * no-Smart-Sock button leads to ChildHistoryEmpty.
     */
    @Test
    fun smartSock2SetupGoesFromGetStartedToPlugInToConnectingTheBase() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val plugIn = open(NavigationEvent.DeviceSetupDone).click(R.id.primaryButton)
        assertTrue(plugIn is SockSetupPlugInBaseV2Fragment)
        val connect = plugIn.click(R.id.primaryButton)
        assertTrue(connect is SockSetupLetsConnectTheBaseStationV2Fragment)
        connect.click(R.id.noSmartSockBtn)
        assertEquals(NavigationEvent.ChildHistoryEmpty, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
    }

    /**
     * Runs the whole Smart Sock 2 path against a server started here and a signed-in account. The
     * finally block signs out and closes the server even when an assertion fails, so later tests
     * start signed out.
     */
    @Test
    fun smartSock2JoinsTheHomeWifiIsRegisteredChargesThenAsksForTheSleepSafetyConsent() {
        val server = StandInServer.start(0).pointAppHere()
        try {
            signedInAsAtStart("ss2@example.com")
            // A serial of its own: the sock cloud stand-in keeps the bases other tests set up.
            val dsn = "AC000W000000014"
            val connecting = sendHomeWifi("secret", DeviceInfo.SockDeviceInfo.Legacy, dsn)
            assertTrue(connecting is SockSetupConnectingToWifiV2Fragment)
            shown()
            assertEquals(View.VISIBLE, connecting.view(R.id.connectedMessage).visibility)
            // The base is on the home Wi-Fi: it is registered to the account next.
            val register = connecting.click(R.id.actionButton)
            assertTrue(register is SockSetupRegisterV2Fragment)
            // The register page stores the base's serial in the setup state before the success
            // page appears.
            waitOnMainLooper { GalbeLiaApp.store.state.appState.sockSetupState.dsn == dsn }
            assertEquals(dsn, GalbeLiaApp.store.state.appState.sockSetupState.dsn)
            // The backend lists the Smart Sock 2 base on the account: registration has succeeded.
            waitUntil { shown() is RegistrationWasSuccessfulV2Fragment }
            val success = shown()
            assertTrue(success is RegistrationWasSuccessfulV2Fragment)
            // The registration is expected to have set sockServiceKey; the service it names in the
            // Firebase state must be typed SOCK_V2.
            val service = GalbeLiaApp.store.state.core.firebaseDatabase.services.getValue(GalbeLiaApp.store.state.appState.sockSetupState.sockServiceKey!!)
            assertEquals(DeviceTypeStrings.SOCK_V2, service.type)
            // The base joined the sock cloud on the home Wi-Fi, so the app follows the sock there.
            waitUntil { GalbeLiaApp.store.state.sockState.smartSocks[dsn] is app.sensor.SockLiveDevice }
            assertTrue(GalbeLiaApp.store.state.sockState.smartSocks[dsn] is app.sensor.SockLiveDevice)
            // didAddSmartSockDate counts as set when its time is after the epoch.
            assertTrue(GalbeLiaApp.store.state.core.appState.didAddSmartSockDate.time > 0)
            val charging = success.click(R.id.nextBar)
            assertTrue(charging is SockSetupChargingV2Fragment)
            val safety = charging.click(R.id.nextBar)
            assertTrue(safety is SockSafetyContentFragmentV2)
            // Next stays disabled until the consent box is ticked.
            assertFalse(safety.view(R.id.nextBar).isEnabled)
            (safety.view(R.id.safetyConsentCheckBox) as CheckBox).isChecked = true
            // No child on the account yet: one is set up next.
            safety.click(R.id.nextBar)
            assertEquals(NavigationEvent.ChildProfileIntro, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        } finally {
            FirebaseAuth.getInstance().signOut()
            server.close()
        }
    }

    /**
     * The setup state is made NotInLan before the register page opens. The registration result
     * below then raises a dialog whose positive button offers the other app, and declining it
     * returns the Ayla setup state to Idle.
     */
    @Test
    fun aSmartSock2BaseOfAKindThisAppCannotSetUpAsksForTheOtherApp() {
        settingUp(DeviceInfo.SockDeviceInfo.Legacy)
        GalbeLiaApp.store.dispatch(AylaSetupAction.SetupStateChanged(AylaSetupState.AylaSetupStateNotInLan))
        // Leaving returns to connecting the base.
        open(NavigationEvent.ChildHistory)
        val register = open(NavigationEvent.SleepSafetyReview)
        assertTrue(register is SockSetupRegisterV2Fragment)
        // The registration service names no sock kind for the base.
        GalbeLiaApp.store.dispatch(AylaSetupAction.SetupStateChanged(AylaSetupState.RegistrationCompleted("AC000W000000010", null, null, null)))
        shown()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(activity.getString(R.string.get_app), dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        shown()
        assertEquals(AylaSetupState.Idle, GalbeLiaApp.store.state.sockState.aylaState.aylaSetupState)
    }

    /**
     * Clearing inRange after the connecting page leaves nothing for the registration to find. The
     * flow therefore lands on the can't-find page with NotificationsOptOut as its event, and Back
     * from there exits the flow.
     */
    @Test
    fun aSmartSock2BaseTheRegistrationServiceDoesNotKnowIsNotFound() {
        val server = StandInServer.start(0).pointAppHere()
        try {
            signedInAsAtStart("ss2-unknown@example.com")
            val connecting = sendHomeWifi("secret", DeviceInfo.SockDeviceInfo.Legacy, "AC000W000000019")
            shown()
            // The base is gone before it is registered: the registration service knows no base by its serial.
            AylaSetup.inRange.clear()
            connecting.click(R.id.actionButton)
            waitUntil { shown() is SockSetupCantFindDeviceFragment }
            assertEquals(NavigationEvent.NotificationsOptOut, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
            activity.onBackPressed()
            assertEquals(NavigationEvent.ExitFlow, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        } finally {
            FirebaseAuth.getInstance().signOut()
            server.close()
        }
    }

    /**
     * For a Legacy sock, a refused password shows WifiConnectionFailedV2Fragment with the failure
     * message. Retry returns to the password page and resets the Ayla setup state to Waiting.
     */
    @Test
    fun aRefusedPasswordOnTheSmartSock2BaseIsAskedForAgain() {
        val failed = sendHomeWifi("wrong", DeviceInfo.SockDeviceInfo.Legacy)
        assertTrue(failed is WifiConnectionFailedV2Fragment)
        assertEquals(activity.getString(R.string.wifi_connection_failed_message), (failed.view(R.id.messageText) as TextView).text)
        val password = failed.click(R.id.retryButton)
        assertTrue(password is SockSetupEnterWifiPasswordFragment)
        assertEquals(AylaSetupState.Waiting, GalbeLiaApp.store.state.sockState.aylaState.aylaSetupState)
    }

    /**
     * Turning on android-dream-experience points the Dream tile at an introduction whose pages
     * change in place. The heading view read on the first page shows step 3 after two Next clicks,
     * and the third Next opens the Smart Sock 3 connect page.
     */
    @Test
    fun theDreamSockSetupOpensWithItsIntroductionPagesThenConnectsTheBase() {
        GalbeLiaApp.store.dispatch(FeatureFlagAction.Update(mapOf("android-dream-experience" to "on")))
        val intro = open(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)).click(R.id.sockVDreamLayout)
        assertTrue(intro is DreamSockSetupIntroFragment)
        val heading = intro.view(R.id.heading) as TextView
        assertEquals(activity.getString(R.string.sock_dream_setup_intro_title_step1), heading.text.toString())
        intro.click(R.id.nextButton).click(R.id.nextButton)
        assertEquals(activity.getString(R.string.sock_dream_setup_intro_title_step3), heading.text.toString())
        assertTrue(intro.click(R.id.nextButton) is SockSetupLetsConnectTheBaseStationV3Fragment)
    }

    /** From the device picker, the Dream Sock base in range joined, its home network picked and this password sent. */
    private fun sendDreamHomeWifi(password: String, dsn: String = "AC000W000000007"): Fragment {
        // The base is a "WrenS" one that accepts "secret" for Home. From the Dream tile, four
        // clicks lead to the Dream base picker, where the first base is picked.
        val base = AylaSetup.BaseStation("Wren-S-0202", "02:00:00:00:00:07", dsn, "WrenS")
        base.networks["Home"] = "secret"
        AylaSetup.inRange += base
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val router = open(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)).click(R.id.sockVDreamLayout)
            .click(R.id.nextButton).click(R.id.button).click(R.id.nextButton).pickFirst(R.id.devicesRecyclerView)
        assertTrue(router is DreamSockSetupSelectWifiRouterFragment)
        val page = router.pickFirst(R.id.accessPointsRecyclerView)
        assertTrue(page is DreamSockSetupWifiPasswordFragment)
        (page.view(R.id.wifiPassword) as TextInputLayoutView).setText(password)
        // The page returned is whatever shows after connect; in these tests it is the same
        // password fragment, with a changed title.
        page.click(R.id.connectButton)
        return shown()
    }

    /** The sock on the baby reports these readings through its base to the sock cloud. */
    private fun sockReports(dsn: String, vitals: RealTimeData) {
        // first throws when the Ayla session has no device with this serial. The readings are
        // serialized to JSON with Moshi and written as a datapoint of the real-time vitals
        // property; the success and failure callbacks do nothing.
        val device = AylaNetworks.sharedInstance().getSessionManager("FirebaseProvider")!!.deviceManager.devices.first { it.dsn == dsn }
        @Suppress("UNCHECKED_CAST")
        (device.getProperty(DeviceProperty.REAL_TIME_VITALS.name) as AylaProperty<String>)
            .createDatapoint(MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(vitals), null, {}, {})
    }

    /** From the device picker, the Dream Sock base at [dsn] joined to the home Wi-Fi, registered, and its sock paired and reporting: the pairing page. */
    private fun pairedDreamSock(dsn: String): Fragment {
        // The title check confirms the Wi-Fi step succeeded before the connect button, which now
        // goes on to registration, is clicked.
        val page = sendDreamHomeWifi("secret", dsn)
        assertEquals(activity.getString(R.string.next_well_get_registered), (page.view(R.id.title) as TextView).text.toString())
        val register = page.click(R.id.connectButton)
        assertTrue(register is DreamSockSetupRegisterFragment)
        // The backend lists the registered base on the account, and the page goes on by itself.
        waitUntil { register.view(R.id.successLayout).visibility == View.VISIBLE }
        val pairing = register.click(R.id.pendingScreenButton)
        assertTrue(pairing is DreamSockSetupPairFragment)
        // The base joined the sock cloud on the Wi-Fi; once told the app is active, the sock put on pairs and reports.
        val module = { ((GalbeLiaApp.store.state.sockState.smartSocks[dsn] as? SockDevice2)?.reducerStates?.get(ReducerKey.Ayla) as? app.ayla.state.SockDevice) }
        // Waits until the module has a last update time that is not in the future before any
        // readings are reported.
        waitUntil { module()?.lastUpdate.let { it != null && it.time < System.currentTimeMillis() } }
        sockReports(dsn, RealTimeData(oxygenLevel = 97, heartRate = 120, baseStationOn = 1, sockConnection = 2, batteryTimeRemaining = 600))
        waitUntil { pairing.view(R.id.successLayout).visibility == View.VISIBLE }
        return pairing
    }

    /**
     * Closing the Dream Sock tutorial leaves the setup for the child list, where a tap on the first child's row (a child
     * made in the setup has no picture to tap) opens her Home: her sock's hub shows the readings coming in.
     */
    private fun tutorialClosedHomeShowsTheReadings(tutorial: Fragment) {
        // Dismissing the tutorial leaves the full-screen container empty.
        tutorial.view(R.id.dismissNavigation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.full_screen_container))
        val list = activity.findViewById<RecyclerView>(R.id.monitoreeList)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The list is laid out at 1080 by 1920 so its first row exists to be clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.tab_container) is HomeGlobalFragment }
        val home = activity.supportFragmentManager.findFragmentById(R.id.tab_container)!!.requireView()
        // Uses ?. because the status view may not be in the Home layout yet while the wait runs.
        val status = { home.findViewById<TextView>(R.id.sockStatusTextView)?.text?.toString() }
        waitUntil { status() == activity.getString(R.string.receiving_readings) }
        assertEquals(activity.getString(R.string.receiving_readings), status())
    }

    /**
     * This test needs both the server and the android-dream-sock-setup flag. Ada is on the account
     * before pairing, so pairing leads to the child assignment page.
     */
    @Test
    fun aDreamSockSetUpThroughItsScreensIsRegisteredPairedAndLinkedAndHomeShowsItsReadings() {
        val server = StandInServer.start(0).pointAppHere()
        try {
            GalbeLiaApp.store.dispatch(FeatureFlagAction.Update(mapOf("android-dream-sock-setup" to "on")))
            val user = signedInAsAtStart("dream@example.com")
            childOnTheAccount(user, "Ada")
            // A serial of its own: the sock cloud stand-in keeps the bases other tests set up.
            val assign = pairedDreamSock("AC000W000000017").click(R.id.nextButton)
            assertTrue(assign is AssignChildToSockFragment)
            // Ada is given the sock; a Dream Sock whose health notifications are not offered goes on to its tutorial.
            assign.pickFirst(R.id.childSelectionList)
            assign.view(R.id.next).performClick()
            // The full-screen event is OtaUpdateDone, while the page actually shown is the
            // tutorial intro.
            assertEquals(NavigationEvent.OtaUpdateDone, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
            val tutorial = shown()
            assertTrue(tutorial is DreamSockTutorialIntroFragment)
            tutorialClosedHomeShowsTheReadings(tutorial)
        } finally {
            FirebaseAuth.getInstance().signOut()
            server.close()
        }
    }

    /**
     * With no child on the account, the flow after pairing asks whether the baby is born and then
     * opens the child form.
     */
    @Test
    fun aChildMadeInADreamSockSetupOnAnAccountWithNoChildIsGivenTheSock() {
        val server = StandInServer.start(0).pointAppHere()
        try {
            GalbeLiaApp.store.dispatch(FeatureFlagAction.Update(mapOf("android-dream-sock-setup" to "on")))
            signedInAsAtStart("noa@example.com")
            // With no child on the account, pairing goes on to making one: born yet? yes -> the new child form.
            pairedDreamSock("AC000W000000018").click(R.id.nextButton).click(R.id.poppedOutYesButton)
            activity.findViewById<TextInputLayoutView>(R.id.firstNameView).setText("Noa")
            // Tapping the birth date field opens a DatePickerDialog, found as the latest dialog;
            // its date is set and then confirmed with the positive button.
            activity.findViewById<TextInputLayoutView>(R.id.birthDateView).editText.performClick()
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).apply {
                updateDate(2026, 0, 15)
                getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            }
            activity.findViewById<TextInputLayoutView>(R.id.weightView).editText.performClick()
            // The weight sheet lives in the child fragment manager of the form page and is found
            // by its tag.
            val sheet = shown().childFragmentManager.findFragmentByTag("ChildWeightBottomSheetFragment")!!.requireView()
            sheet.findViewById<android.widget.NumberPicker>(R.id.poundsNumberPicker).value = 7
            sheet.findViewById<View>(R.id.okButton).performClick()
            activity.findViewById<View>(R.id.btnContinue).performClick()
            waitUntil { GalbeLiaApp.store.state.appState.navigationState.fullScreen is NavigationEvent.ChildProfileAddPicture }
            // "Add a picture of Noa": skipped, her sock (not offering health notifications) goes on to its tutorial.
            val tutorial = shown().click(R.id.nextButton)
            assertEquals(NavigationEvent.OtaUpdateDone, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
            tutorialClosedHomeShowsTheReadings(tutorial)
        } finally {
            FirebaseAuth.getInstance().signOut()
            server.close()
        }
    }

    /**
     * A refused password keeps the same page, now titled with the failure message. Connect on it
     * returns to password entry in place, and the right password then brings up the registration
     * title on that same fragment.
     */
    @Test
    fun aRefusedDreamSockWifiPasswordIsTypedAgainOnTheSameScreen() {
        val page = sendDreamHomeWifi("wrong")
        assertEquals(activity.getString(R.string.wifi_connection_failed_message), (page.view(R.id.title) as TextView).text.toString())
        assertTrue(GalbeLiaApp.store.state.appState.sockSetupState.invalidCredentials)
        assertTrue(page.click(R.id.connectButton) === page)
        assertEquals(activity.getString(R.string.setup_enter_wifi_password), (page.view(R.id.pageTitle) as TextView).text.toString())
        (page.view(R.id.wifiPassword) as TextInputLayoutView).setText("secret")
        page.click(R.id.connectButton)
        shown()
        assertEquals(activity.getString(R.string.next_well_get_registered), (page.view(R.id.title) as TextView).text.toString())
    }

    /**
     * With the Dream flavor and no base in range, the picker's skip button leads through the Wi-Fi
     * missing page to the Smart Sock 3 consent page. Ticking the consent leads to
     * ChildProfileIntro.
     */
    @Test
    fun withoutADreamSockBaseTheWifiIsSkippedForTheSleepSafetyConsent() {
        settingUp(SockFlavor(isDream = true))
        val missing = open(NavigationEvent.SockSetupStart).click(R.id.skipButton)
        assertTrue(missing is DreamSockSetupWifiMissingFragment)
        val safety = missing.click(R.id.nextBar)
        assertTrue(safety is SockSafetyContentFragmentV3)
        (safety.view(R.id.safetyConsentCheckBox) as CheckBox).isChecked = true
        safety.click(R.id.nextBar)
        assertEquals(NavigationEvent.ChildProfileIntro, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
    }

    /**
     * Only the condition is passed, so waitOnMainLooper's other parameters keep their defaults.
     */
    private fun waitUntil(done: () -> Boolean) = waitOnMainLooper(condition = done)

    /** The Dream Sock setup signed in and registering a Smart Sock 3 base in range: a care sock's. */
    private fun registerCareSock(email: String): Fragment {
        // The SetupDevice dispatched below carries the same MAC and serial as this base.
        AylaSetup.inRange += AylaSetup.BaseStation("Wren-3-0303", "02:00:00:00:00:08", "AC000W000000008", "Wren3")
        signedInAsAtStart(email)
        // the account's first capabilities load has ended (without devices it stays LoadingState): the
        // reload the conversion asks for is dropped while it runs
        waitUntil { ShadowLog.getLogsForTag("AppLog").any { it.msg.startsWith("device_capabilities: initial_device_capabilities_success") } }
        settingUp(SockFlavor(isDream = true))
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateSetupState(SetupDevice("Wren-S-0303", "02:00:00:00:00:08", WifiSecurity.WPA2, dsn = "AC000W000000008")))
        open(NavigationEvent.NextSetupStep)
        // registered, the care sock is to be converted (US, Canada) or a Dream Sock bought
        waitUntil { GalbeLiaApp.store.state.appState.navigationState.fullScreen.let { it == NavigationEvent.GuideIntro || it == NavigationEvent.GuideEnd } }
        return shown()
    }

    /**
     * In the default US locale, the registered care sock goes to the conversion-required page.
     * Confirming the dialog starts the conversion, and success is checked both on the page and in
     * the store's conversion status for the serial.
     */
    @Test
    fun aCareSockFoundByTheDreamSockSetupIsConvertedThenPaired() {
        val server = StandInServer.start(0).pointAppHere()
        try {
            val required = registerCareSock("care@example.com")
            assertTrue(required is DreamSockCareConversionRequiredFragment)
            required.view(R.id.convertSockButton).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            val converting = shown()
            assertTrue(converting is DreamSockConvertingCareSockFragment)
            waitUntil { converting.view(R.id.successLayout).visibility == View.VISIBLE }
            assertEquals(activity.getString(R.string.debug_drawer_device_conversion_complete),
                ((converting.view(R.id.successLayout) as android.view.ViewGroup).getChildAt(0) as TextView).text.toString())
            assertEquals(ConversionStatus.FINISHED, GalbeLiaApp.store.state.sockState.deviceConversionState.statuses["AC000W000000008"])
            assertTrue(converting.click(R.id.nextButton) is DreamSockSetupPairFragment)
        } finally {
            FirebaseAuth.getInstance().signOut()
            server.close()
        }
    }

    /**
     * Locale.UK is set before registering, so the buy page appears instead. The finally block sets
     * Locale.US back, the locale the conversion test expects.
     */
    @Test
    fun outsideTheUsACareSockOffersBuyingADreamSock() {
        Locale.setDefault(Locale.UK)
        val server = StandInServer.start(0).pointAppHere()
        try {
            val buy = registerCareSock("care-uk@example.com")
            assertTrue(buy is DreamSockCareConversionBuyDreamSockFragment)
            buy.view(R.id.purchaseDreamSockButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(HelpLinks().purchaseLinkOutsideUs, shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            Locale.setDefault(Locale.US)
            FirebaseAuth.getInstance().signOut()
            server.close()
        }
    }

    /**
     * For a Legacy sock, CameraSetupReset opens a page whose next button leads to the can't-find
     * page. Retry goes back to SockSetupStart, and exit from a can't-find page opened with
     * SetupMode.None ends the flow.
     */
    @Test
    fun aSmartSock2ThatIsNotFoundCanBeSearchedForAgainOrLeft() {
        settingUp(DeviceInfo.SockDeviceInfo.Legacy)
        open(NavigationEvent.CameraSetupReset).view(R.id.next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This read has no !!, so the type check below fails the test when the container is empty.
        val cantFind = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)
        assertTrue(cantFind is SockSetupCantFindDeviceFragment)
        // Retry searches for the base station again.
        cantFind!!.view(R.id.retryButton).performClick()
        assertEquals(NavigationEvent.SockSetupStart, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        open(NavigationEvent.SockSetupCantFind(app.setup.SetupMode.None)).view(R.id.exit).performClick()
        assertEquals(NavigationEvent.ExitFlow, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
    }

    /**
     * A writer that records nothing and reports false for every property.
     */
    private object Unwritable : PropertyWriter {
        override suspend fun setProperty(propertyName: String, value: Any?): Boolean? = false
    }

    /**
     * Ignores every sock connection callback.
     */
    private object NoVitalsLog : SockConnectionListener {
        override fun onSockConnected(sockDsn: String, isColdStart: Boolean) = Unit
        override fun onSockDisconnected(sockDsn: String) = Unit
        override fun onSockCleared() = Unit
    }

    /** The sock of [dsn], its base station online and reporting to the app as the device observer feeds it. */
    private fun reporting(dsn: String): app.ayla.state.SockDevice {
        // APP_ACTIVE is dated one second in the past and the connection is Online. The module is
        // stored as the Ayla reducer state of a default-flavor SockDevice2, which is added to the
        // store. The module is returned so tests can push later properties into it.
        val module = app.ayla.state.SockDevice(dsn, Unwritable, NoVitalsLog)
        module.updateProperty(AylaProperty2(DeviceProperty.APP_ACTIVE, 1, Date(System.currentTimeMillis() - 1000)))
        module.updateProperty(AylaProperty2(DeviceProperty.CONNECTION_STATUS, "Online", Date()))
        val sock = SockDevice2(dsn, DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor()))
        sock.reducerStates[ReducerKey.Ayla] = module
        GalbeLiaApp.store.dispatch(DevicesAction.Add(sock))
        return module
    }

    /** The base station reports the firmware update stage it entered [minutesAgo]. */
    private fun app.ayla.state.SockDevice.firmware(status: AlertLevel, minutesAgo: Long = 0) {
        // Only firmwareUpdateStatus is set in the vitals JSON. With minutesAgo 3, FW_UPDATE_TIME
        // is set 180 000 ms before now; with 0 it is left as it was. The argument-less
        // DevicesAction.Add is dispatched after the updates, and the open page is expected to
        // change once it and shown() have run.
        val vitals = MoshiHolder.instance.adapter(RealTimeData::class.java).toJson(RealTimeData(firmwareUpdateStatus = status.value))
        updateProperty(AylaProperty2(DeviceProperty.REAL_TIME_VITALS, vitals, Date()))
        if (minutesAgo > 0) {
            val since = Date(System.currentTimeMillis() - minutesAgo * 60_000)
            updateProperty(AylaProperty2(DeviceProperty.FW_UPDATE_TIME, since, since))
        }
        GalbeLiaApp.store.dispatch(DevicesAction.Add())
    }

    private fun title(page: Fragment) = (page.view(R.id.titleText) as TextView).text.toString()

    /**
     * The serial is handed to the setup state, and a reporting base is created before the pairing
     * page opens. Because the base is already receiving an image, the button leads to the updating
     * page. Reporting no firmware stage then moves the flow to SockTutorialIntro, with the
     * up-to-date page shown.
     */
    @Test
    fun afterPairingTheBaseStationUpdatesItsFirmwareThenTheTutorialStarts() {
        val dsn = "AC000W000000008"
        settingUp(SockFlavor())
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateDsn(dsn))
        val base = reporting(dsn)
        base.firmware(AlertLevel.ReceivingImage)
        val ota = open(NavigationEvent.ProfileSave).click(R.id.button)
        assertTrue(ota is SockSetupOtaUpdatingV3Fragment)
        shown()
        assertEquals(activity.getString(R.string.sock_v3_setup_ota_updating_title), title(ota))
        base.firmware(AlertLevel.None)
        val upToDate = shown()
        assertEquals(NavigationEvent.SockTutorialIntro, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        assertTrue(upToDate is SockSetupOtaUpToDateV3Fragment)
        assertTrue(upToDate.click(R.id.nextButton) is SockV3SetupEducationPlacement)
    }

    /**
     * The registration result names this serial, so the education pages send their commands to
     * this sock's module. Writes go into a LinkedBlockingQueue so the test can wait up to 60
     * seconds for one; poll returns null on timeout, and the !! then fails the test.
     */
    @Test
    fun theSmartSock3EducationTestsTheRegisteredSocksLightsAndEndsTheSetup() {
        val dsn = "AC000W000000011"
        val written = java.util.concurrent.LinkedBlockingQueue<String>()
        val module = app.ayla.state.SockDevice(dsn, object : PropertyWriter {
            override suspend fun setProperty(propertyName: String, value: Any?): Boolean? {
                written += "$propertyName $value"
                return false
            }
        }, NoVitalsLog)
        val sock = SockDevice2(dsn, DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isUkCe = true)))
        sock.reducerStates[ReducerKey.Ayla] = module
        GalbeLiaApp.store.dispatch(DevicesAction.Add(sock))
        GalbeLiaApp.store.dispatch(AylaSetupAction.SetupStateChanged(AylaSetupState.RegistrationCompleted(dsn, null, null, null)))
        val placement = open(NavigationEvent.WellnessDone)
        assertTrue(placement is SockV3SetupEducationPlacement)
        val notifications = placement.click(R.id.nextBar)
        assertTrue(notifications is SockV3SetupEducationNotifications)
        assertEquals(View.VISIBLE, notifications.view(R.id.flashingRedTestSoundButton).visibility)
        notifications.view(R.id.flashingRedTestSoundButton).performClick()
        // Red is the high preview alarm, sent to the sock that was just registered.
        val command = written.poll(60, java.util.concurrent.TimeUnit.SECONDS)!!
        // Each recorded write is "name value"; the check needs the app-command property and the
        // high preview.
        assertTrue(command, command.startsWith("APP_CMD_REQUEST") && command.contains("preview_high"))
        val readings = notifications.click(R.id.nextBar)
        assertTrue(readings is SockV3SetupEducationReadings)
        readings.view(R.id.uiSecondary).performClick()
        assertEquals(NavigationEvent.ExitFlow, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        // Leaving through uiSecondary ends the flow and records the education as shown.
        assertTrue(GalbeLiaApp.store.state.core.appState.didShowInSetupV3Education)
    }

    /**
     * The charge wait began one minute ago, inside the limit, so the page shows the paused title.
     * Moving that start three minutes back passes the two-minute limit and raises a dialog. Its
     * positive button continues to WellnessDone and clears otaUpdateInSetupNeedsFollowup.
     */
    @Test
    fun aFirmwareUpdateThatOutlastsItsStageFailsAndSetupGoesOn() {
        val dsn = "AC000W000000009"
        settingUp(SockFlavor())
        GalbeLiaApp.store.dispatch(SockSetupAction.UpdateDsn(dsn))
        val base = reporting(dsn)
        base.firmware(AlertLevel.AwaitingCharge, 1)
        val ota = open(NavigationEvent.SockSetupOtaUpdatingV3(app.setup.SetupMode.None))
        assertEquals(activity.getString(R.string.sock_v3_setup_ota_update_paused_title), title(ota))
        // Waiting for the charge gives up after two minutes.
        base.firmware(AlertLevel.AwaitingCharge, 3)
        shown()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shown()
        assertEquals(NavigationEvent.WellnessDone, GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        assertEquals(false, GalbeLiaApp.store.state.appState.navigationState.deviceSetupState.otaUpdateInSetupNeedsFollowup)
    }
}
