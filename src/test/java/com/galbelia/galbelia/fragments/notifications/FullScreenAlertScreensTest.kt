/*
 * Raises full-screen alerts against a running MainActivity and checks both the fragment placed in
 * full_screen_container and the shared GalbeLiaApp.store afterwards. Each alert test first seeds
 * one account through account(). It then raises the alert in one of two ways: by handing a
 * FullScreenAlert to the AlertPresenter taken from the app's DI container, or by dispatching a
 * camera alert action. It reads the screen through shown(), clicks its button and ends with
 * assertDismissed(). The reminder test instead finds a bottom sheet by tag and checks the link it
 * starts and the flags it leaves.
 */
package com.galbelia.galbelia.fragments.notifications

import alerts.AlertPresenter
import alerts.AlertType
import alerts.EventType
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.flow.state.SheetChoice
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.HelpLinks
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import app.audio.DeviceInfo
import app.flow.state.NavigationEvent
import app.audio.SockFlavor
import app.sensor.DreamSockNotificationState
import app.sensor.FeatureAvailability
import app.sensor.SockLiveDevice
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.notifications.FullScreenAlert
import com.galbelia.galbelia.redux.InAppNotificationsAction
import com.galbelia.owletcore.core.DevicesAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.DeviceTypeStrings
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Alerts handed to the app's alert presenter open their full-screen screens in MainActivity, and
 * dismissing a screen clears the alert and returns to the child it was about.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenAlertScreensTest {
    /**
     * The activity is built when the test object is constructed, before any test seeds the store,
     * so every screen below appears in reaction to store changes made while the activity is
     * already running.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val store = GalbeLiaApp.store

    /**
     * Links dev-1 (carrying the given DSN and device type) to svc-1, svc-1 to baby-1, and names
     * baby-1 Ada. The screens below show Ada for alerts that name only a DSN or a service key, so
     * all three records are needed.
     */
    private fun account(deviceDsn: String, deviceType: String) {
        store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("dev-1", Reference.Device(id = "dev-1", dsn = deviceDsn, type = deviceType)))
        store.dispatch(ServiceAction.DidUpdateService("svc-1",
            Reference.Service(id = "svc-1", deviceKey = "dev-1", serviceUserKeys = hashMapOf("baby-1" to true))))
        store.dispatch(MonitoreeAction.DidUpdateMonitoree("baby-1", Reference.Monitoree(id = "baby-1", firstName = "Ada")))
    }

    /**
     * The fragment is looked up anew on every call, so this returns whatever is showing now; the
     * !! fails the test when the container is empty.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)!!

    /**
     * The first check compares against a newly built IdleState, so it relies on that type's
     * equals.
     */
    private fun assertDismissed() {
        assertEquals(NavigationEvent.IdleState(), store.state.appState.navigationState.fullScreen)
        assertNull(store.state.appState.inAppNotificationsState.fullScreenAlert)
        assertEquals("baby-1", store.state.appState.navigationState.selectedMonitoree?.id)
    }

    /**
     * Legacy sock info with NotSupported availability leads to the plain NotificationFragment. The
     * SockLiveDevice added for SOCK1 is in the store before the alert is presented, and the test
     * requires present to return true.
     */
    @Test
    fun aSmartSock2LowOxygenAlertShowsTheRedScreenForItsBabyAndDismisses() {
        account("SOCK1", DeviceTypeStrings.SOCK_V2)
        store.dispatch(DevicesAction.Add(SockLiveDevice("SOCK1")))

        val presenter = GalbeLiaApp.instance.di.direct.instance<AlertPresenter>()
        assertTrue(presenter.present(FullScreenAlert(AlertType.LowOxygen, "SOCK1", DeviceInfo.SockDeviceInfo.Legacy, FeatureAvailability.NotSupported)))

        val screen = shown().requireView()
        assertTrue(shown() is NotificationFragment)
        // The name label carries a trailing colon after the first name.
        assertEquals("Ada:", screen.findViewById<TextView>(R.id.babyNameResId).text.toString())
        assertEquals(activity.getString(R.string.low_oxygen_notification), screen.findViewById<TextView>(R.id.title).text.toString())
        val button = screen.findViewById<TextView>(R.id.redNotificationBtn)
        assertEquals(activity.getString(R.string.dismiss_btn), button.text.toString())
        button.performClick()
        assertDismissed()
    }

    /**
     * This uses the same DSN and alert type as the first test, but a Dream sock state with Enabled
     * availability gets GlobalMedicalAlertNotificationFragment instead.
     */
    @Test
    fun aHealthNotificationAlertOpensTheMedicalAlertAndItsStopButtonPausesTheSockAndDismisses() {
        account("SOCK1", DeviceTypeStrings.SOCK_DREAM)
        val sock = DeviceInfo.SockDeviceInfo.SockDeviceState(SockFlavor(isDream = true))
        val presenter = GalbeLiaApp.instance.di.direct.instance<AlertPresenter>()
        assertTrue(presenter.present(FullScreenAlert(AlertType.LowOxygen, "SOCK1", sock, FeatureAvailability.Enabled)))
        // Pending main-looper work is run before the container is read on this path; the first
        // test reads the screen without it.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shown() is GlobalMedicalAlertNotificationFragment)
        val screen = shown().requireView()
        assertEquals(activity.getString(R.string.alert_medical_low_o2_title), screen.findViewById<TextView>(R.id.titleText).text.toString())
        // The instructions embed the child's first name, which comes from account().
        assertEquals("Check on Ada now.", screen.findViewById<TextView>(R.id.instructionsText).text.toString())
        screen.findViewById<View>(R.id.actionButton).performClick()
        assertDismissed()
        // The action button also stores DisabledState for SOCK1 in aylaDevicesSetting; this is the
        // pausing that the test name refers to.
        assertEquals(DreamSockNotificationState.DisabledState, store.state.sockState.aylaState.aylaDevicesSetting["SOCK1"])
    }

    /**
     * No presenter is used here. The camera action carries only the service key, and svc-1 leads
     * through its user keys to Ada.
     */
    @Test
    fun aCameraPushOfAHotRoomOpensTheRoomAlertForTheCamerasBabyAndDismisses() {
        account("CAM1", DeviceTypeStrings.CAMERA_V2)

        store.dispatch(InAppNotificationsAction.EnterCamAlertState("svc-1", EventType.V2_TEMPERATURE_HIGH))

        assertTrue(shown() is DreamRoomDiscomfortNotificationFragment)
        // The camera event type is stored as the alert's AlertType: HighRoomTemperature for
        // V2_TEMPERATURE_HIGH.
        assertEquals(AlertType.HighRoomTemperature, store.state.appState.inAppNotificationsState.fullScreenAlert?.type)
        val screen = shown().requireView()
        assertEquals(activity.getString(R.string.room_discomfort_notification), screen.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(activity.getString(R.string.room_discomfort_notification_description, "Ada"),
            screen.findViewById<TextView>(R.id.description).text.toString())
        screen.findViewById<TextView>(R.id.button).performClick()
        assertDismissed()
    }

    /**
     * No account is needed: the sheet is opened by a navigation action and found by its fragment
     * tag.
     */
    @Test
    fun theCleanSockReminderSheetOpensTheCleaningPageAndIsNotDueAgainOnceClosed() {
        store.dispatch(NavigationAction.ShowCleanSockReminderBottomSheet)
        val sheet = activity.supportFragmentManager.findFragmentByTag("clean-sock-reminder") as CleanSockReminderBottomSheetFragment
        sheet.requireView().findViewById<View>(R.id.learnMoreButton).performClick()
        // The learn-more click starts an activity whose data string is the cleaning help link. The
        // same sheet reference is clicked again below, so the sheet must still be showing.
        assertEquals(HelpLinks().learn_about_cleaning_dream_sock, shadowOf(activity).nextStartedActivity.dataString)

        sheet.requireView().findViewById<View>(R.id.dismissButton).performClick()
        // Idling after the dismiss lets the resulting state changes land before the two checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SheetChoice.Cancel, store.state.appState.navigationState.reminderBottomSheet)
        // Closing the sheet turns sockReminderEnabled off, which is why the reminder is not due
        // again.
        assertFalse(store.state.core.appState.sockReminderEnabled)
    }
}
