/*
 * Robolectric tests for the info pages that MainActivity shows in info_container. Each test
 * dispatches a navigation action to the global store: an info page, a deep link or a full-screen
 * event. It then reads the resulting view and checks its texts, its visibility and any outside
 * activity started from Robolectric's shadow. Most tests end with assertClosedBy, which taps the
 * page's own close control and expects navigationState.infoPage to be CameraAction2.Closed.
 * childWith seeds a selected child plus a service and device record tying a device key and DSN to
 * that child, which the camera and sock pages use.
 */
package com.galbelia.galbelia.fragments.infopages

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.viewmodel.AlertType
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.HelpLinks
import com.galbelia.owletcore.firebase.Reference
import app.audio.DeviceInfo
import app.audio.SockFlavor
import app.sensor.SockDevice2
import app.camera.setup.Capability
import com.galbelia.owletcore.core.DevicesAction
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InfoPagesTest {

    /**
     * A getter, so each use reads GalbeLiaApp.store afresh rather than holding one captured
     * reference.
     */
    private val store get() = GalbeLiaApp.store
    /**
     * Built when the test instance is created. JUnit 4 creates one instance per test method, so
     * each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Returns the root view of whatever fragment sits in info_container right after the dispatch,
     * without idling the looper. The !! fails the test if the container is empty.
     */
    private fun showInfo(page: CameraAction2): View {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(page))
        return activity.supportFragmentManager.findFragmentById(R.id.info_container)!!.requireView()
    }

    /**
     * Passes only if that click alone resets the store's info page to Closed.
     */
    private fun assertClosedBy(view: View) {
        view.performClick()
        assertEquals(CameraAction2.Closed, store.state.appState.navigationState.infoPage)
    }

    @Test
    fun batteryAndPulseOxPagesCloseBackToTheMainScreen() {
        // The two battery pages close through closeButton. The HistoryInfo page closes through a
        // view with the id close.
        assertClosedBy(showInfo(CameraAction2.Battery).findViewById(R.id.closeButton))
        assertClosedBy(showInfo(CameraAction2.BatteryV3).findViewById(R.id.closeButton))
        assertClosedBy(showInfo(CameraAction2.HistoryInfo).findViewById(R.id.close))
    }

    @Test
    fun predictiveSleepInfoNamesTheChild() {
        // No child is dispatched in this test, and the expected text formats the string with
        // "Baby".
        val page = showInfo(CameraAction2.InfoDestination2)
        assertEquals(
            activity.getString(R.string.routine_builder_predictive_sleep_tracking_sock_info, "Baby"),
            page.findViewById<TextView>(R.id.sockInfoText).text.toString()
        )
        assertClosedBy(page.findViewById(R.id.closeButton))
    }

    @Test
    fun liveHealthReadingsInfoLinksTheHealthyChildrenSiteAndClosesOnUp() {
        val page = showInfo(CameraAction2.HeartRateInfoDestination)
        val text = page.findViewById<TextView>(R.id.heartRateContent)
        val spanned = text.text as android.text.Spanned
        // single() fails unless the text carries exactly one ClickableSpan, and the linked words
        // must read "healthychildren.org".
        val link = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single()
        assertEquals("healthychildren.org", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString())

        // Clicking the span starts an activity, which Robolectric records. Its data string is
        // checked against the default HelpLinks value.
        link.onClick(text)

        assertEquals(HelpLinks().healthy_children, shadowOf(activity).nextStartedActivity.dataString)
        assertClosedBy(page.findViewById(R.id.upNavigationButton))
    }

    @Test
    fun liveHealthReadingsInfoFollowsTheRemoteConfigurationsLink() {
        // Only helpLinks is given here; every other UpdateValues argument is read from the same
        // object's properties in order.
        val remote = model.GuideViewHolder(helpLinks = HelpLinks(healthy_children = "https://healthychildren.org/remote"))
        store.dispatch(with(remote) {
            com.galbelia.owletcore.core.RemoteConfigAction.UpdateValues(smartSockHistoryEnabled, smartSock3SetupEnabled, aylaEnabledField, aylaEnabledDev,
                versioningAppBuild, versioningDreamAppBuild, drawerPin, loggingLevels, cameraDasaVersion, soundMotionVersion, cameraConnectionTimeout,
                helpLinks, customerSupportPhone, customerSupportEmail, customerSupportSockPromoURL, customerSupportDreamSockPromoURL,
                customerSupportCamPromoURL, productReviewUrls)
        })
        val text = showInfo(CameraAction2.HeartRateInfoDestination).findViewById<TextView>(R.id.heartRateContent)
        val spanned = text.text as android.text.Spanned
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single().onClick(text)

        assertEquals("https://healthychildren.org/remote", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun cameraAlertInfoShowsRecordClipRowsForACam2AndNotForRoomComfort() {
        // The device is keyed "cam1" with DSN "CAM1", and the full-screen events below address the
        // camera by that DSN.
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("cam1", Reference.Device(id = "cam1", dsn = "CAM1", type = "owletCam2")))

        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraNotificationsInfo(AlertType.Cry, "CAM1")))
        assertEquals(activity.getString(R.string.cry_detection), activity.findViewById<TextView>(R.id.header).text)
        assertTrue(activity.findViewById<View>(R.id.recordClipHeader).isVisible)

        // Switching the alert type on the same camera swaps the header and hides both the
        // record-clip and low-sensitivity rows.
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraNotificationsInfo(AlertType.RoomComfort, "CAM1")))
        assertEquals(activity.getString(R.string.room_comfort), activity.findViewById<TextView>(R.id.header).text)
        assertFalse(activity.findViewById<View>(R.id.recordClipHeader).isVisible)
        assertFalse(activity.findViewById<View>(R.id.lowSensitivityHeader).isVisible)
    }

    /**
     * Service "s1" links deviceKey to child "c1" through the map entry "c1" to true. The device
     * record supplies the DSN and the room name "Nursery" that the pages show.
     */
    private fun childWith(deviceKey: String, dsn: String, type: String) {
        store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        store.dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", deviceKey, type, hashMapOf("c1" to true))))
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo(deviceKey, Reference.Device(deviceKey, dsn, "Nursery", type)))
    }

    @Test
    fun cameraDeepLinksOpenTheWifiAndAudioPagesOfTheChildsCamera() {
        childWith("cam1", "CAM1", "owletCam")

        // The deep link alone must set the info page to SnapshotAction. showInfo then
        // re-dispatches the same page to get its view.
        store.dispatch(NavigationAction.RouteToAction("galbelia://info/cameraWifi"))
        assertEquals(CameraAction2.SnapshotAction, store.state.appState.navigationState.infoPage)
        // The click goes to the first child of the Wi-Fi button group and must open the camera
        // Wi-Fi help link.
        showInfo(CameraAction2.SnapshotAction).findViewById<android.view.ViewGroup>(R.id.buttonWifiConnectivity).getChildAt(0).performClick()
        assertEquals(HelpLinks().learn_about_camera_wifi, shadowOf(activity).nextStartedActivity.dataString)

        store.dispatch(NavigationAction.RouteToAction("galbelia://info/cameraAudio"))
        assertEquals(CameraAction2.SpeakerAction, store.state.appState.navigationState.infoPage)
        // The route has already put SpeakerAction in the container, so the view is read without
        // another dispatch.
        val audio = activity.supportFragmentManager.findFragmentById(R.id.info_container)!!.requireView()
        assertEquals(activity.getString(R.string.camera_audio_on, "Nursery"), audio.findViewById<TextView>(R.id.audioOnBody).text)
    }

    @Test
    fun cameraVideoQualityInfoDescribesAutoModeOnlyForACameraInAutoMode() {
        childWith("cam1", "CAM1", "owletCam2")
        // The live camera is looked up by DSN, so it depends on the childWith records. Its
        // capabilities are then set directly on the object, not through the store.
        val camera = store.state.cameraState.cameraServiceState.getLiveCamera("CAM1")!!
        camera.capabilities = setOf(Capability.Dasa)
        assertFalse(showInfo(CameraAction2.PauseAction).findViewById<View>(R.id.autoTitle).isVisible)

        // The page is hidden, the camera's capabilities are changed in place, and the same page is
        // shown again.
        store.dispatch(NavigationAction.HideInfoNavigationAction)
        camera.capabilities = setOf(Capability.DasaAuto)
        val page = showInfo(CameraAction2.PauseAction)
        assertTrue(page.findViewById<View>(R.id.autoDescription).isVisible)
        assertClosedBy(page.findViewById(R.id.close))
    }

    @Test
    fun sockPagesNameTheChildAndFollowItsSock() {
        childWith("sock1", "SOCK1", "smartSock3Sleep")
        // Adds a sock device with DSN "SOCK1", matching the device record, whose flavor is marked
        // as dream.
        store.dispatch(DevicesAction.Add(SockDevice2("SOCK1", DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true)))))

        val status = showInfo(CameraAction2.BabyStatus)
        assertEquals(activity.getString(R.string.baby_status_info_title, "Ava"), status.findViewById<TextView>(R.id.headerStatus).text)
        // Tapping the links container must open the help link about red notifications.
        status.findViewById<View>(R.id.linksContainer).performClick()
        assertEquals(HelpLinks().v3_learn_about_red_notifications, shadowOf(activity).nextStartedActivity.dataString)

        val wifi = showInfo(CameraAction2.SockWifi)
        assertEquals(activity.getString(R.string.dream_sock_wifi_connectivity_description), wifi.findViewById<TextView>(R.id.wifiHeaderDescription).text)
        // For this sock the Wi-Fi page shows the dream description and hides the range text.
        assertFalse(wifi.findViewById<View>(R.id.wifiRangeText).isVisible)
    }

    @Test
    fun intendedUseTooltipTellsTheAgeOfANewbornAndTheRangeInTheUsersUnits() {
        // The weight is 3500 and the birth date is the current time in epoch seconds as a Double,
        // so the child's age is 0.
        val child = Reference.Monitoree.ChildMonitoree(weight = 3500).apply {
            id = "c1"; firstName = "Ava"; birthDate = (System.currentTimeMillis() / 1000).toDouble()
        }
        store.dispatch(com.galbelia.owletcore.firebase.objects.MonitoreeAction.DidUpdateMonitoree("c1", child))

        val page = showInfo(CameraAction2.MonitoreeDetail("c1"))

        // The title is formatted with the name and age 0. The approaching-limit subtitle stays
        // hidden, and the weight range is the imperial string.
        assertEquals(activity.getString(R.string.global_outside_age_tooltip_title, "Ava", 0), page.findViewById<TextView>(R.id.titleTextView).text)
        assertFalse(page.findViewById<View>(R.id.approachingIntendedUseRangeLimitSubtitle).isVisible)
        assertEquals(activity.getString(R.string.global_intended_use_weight_range_imperial), page.findViewById<TextView>(R.id.detailsTextView).text)
        assertClosedBy(page.findViewById(R.id.closeButton))
    }

    @Test
    fun cameraNotificationsInfoOpensTheNotificationSettingsOfTheChildsCamera() {
        childWith("cam1", "CAM1", "owletCam2")

        val page = showInfo(CameraAction2.MuteAction)
        // The first child of the settings button must set the full-screen state to the
        // notification settings of "CAM1", the DSN from childWith.
        page.findViewById<android.view.ViewGroup>(R.id.settingButton).getChildAt(0).performClick()

        assertEquals(NavigationEvent.CameraNotifications("CAM1"), store.state.appState.navigationState.fullScreen)
        assertClosedBy(page.findViewById(R.id.back))
    }

    @Test
    fun sleepSessionInfoExplainsEachStageOnASampleSessionOfTheChild() {
        store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))

        val page = showInfo(CameraAction2.SleepInfo)
        // The main looper is idled before reading, so work posted during inflation has run.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.global_sleep_session_info_title, "Ava"), page.findViewById<TextView>(R.id.sleepSessionInfoTitle).text)
        // The wakings count of 1 comes from the sample session the page builds, since no sleep
        // data is dispatched.
        assertEquals("1", page.findViewById<TextView>(R.id.wakingsValue).text)
        val deepBars = page.findViewById<com.galbelia.galbelia.ui.GlobalHorizontalSleepGraph>(R.id.sleepSessionInfoDeepSleepBarsPreview)
        assertEquals(com.galbelia.galbelia.ui.SleepState.DEEP, deepBars.sleepState)
        assertClosedBy(page.findViewById(R.id.closeButton))
    }

    @Test
    fun sleepQualityCardsInfoExplainsTheIndicatorsForTheChild() {
        store.dispatch(NavigationAction.MonitoreeNavigationAction(Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ava" }))
        val page = showInfo(CameraAction2.InfoDestination)

        assertEquals(activity.getString(R.string.sleep_quality_indicators_tooltip_title, "Ava"), page.findViewById<TextView>(R.id.titleTooltip).text)
        assertClosedBy(page.findViewById(R.id.buttonClose))
    }
}
