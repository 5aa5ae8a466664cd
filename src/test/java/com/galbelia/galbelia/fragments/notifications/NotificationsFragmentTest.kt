/*
 * Checks the notifications tab of MainActivity for one child, Ada, against history records written
 * by testing.putNotificationsHistory. showAdasNotifications seeds the shared store with Ada and
 * with sock A's device and service, writes the history, builds the activity and switches to the
 * Notifications section. Each test then reads a NotificationHistoryAdapter directly, binding rows
 * itself through onCreateViewHolder and onBindViewHolder. It then checks the route that a click
 * leaves in navigationState.notificationsTabScreen. Alert times are Unix seconds counted back from
 * now.
 */
package com.galbelia.galbelia.fragments.notifications

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NotificationHistoryAdapter
import app.flow.state.HomeSection
import app.flow.state.NavigationEvent
import app.flow.state.NotificationRoute
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import com.galbelia.sleep.R
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.putNotificationsHistory
import testing.sockAlerts

@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {

    /**
     * Every FirebaseApp is deleted after each test, so the next setup finds none and initializes a
     * new one.
     */
    @After
    fun tearDown() {
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    /**
     * This value is in seconds, not milliseconds; the month check in the history test multiplies
     * back by 1000 to build a Date.
     */
    private val now = System.currentTimeMillis() / 1000
    private val sockA = sockAlerts("SOCK-A", "lowOxygen" to now - 3600)
    /**
     * 7 * 86400 is 604 800 seconds, more than the 432 000 seconds of five days, so only the
     * heart-rate alert falls outside the five-day list. The 3600 s and 7200 s alerts fall inside
     * it.
     */
    private val sockB = sockAlerts("SOCK-B", "sockOff" to now - 7200, "highHeartRate" to now - 7 * 86400)

    /** Ada with a Smart Sock: a low oxygen from sock A an hour ago, sock B's placement two hours ago and a week-old high heart rate. */
    private fun showAdasNotifications(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        // The app is initialized only when absent, because a second default FirebaseApp cannot be
        // created; the options carry fixed minimal ids.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build())
        val ada = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ada"; type = "child" }
        with(GalbeLiaApp.store) {
            dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada)))
            // Selects Ada as the child whose notifications the tab shows.
            dispatch(NavigationAction.MonitoreeNavigationAction(ada))
            // Only sock A's serial gets a device and service here. Sock B's records are added only
            // by the yellow-notification test.
            dispatch(ServiceAction.DidUpdateService("s1", Reference.Service("s1", "d1", "smartSock3", hashMapOf("c1" to true))))
            dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d1", Reference.Device("d1", "SOCK-A", "Nursery", "smartSock3")))
        }
        putNotificationsHistory("c1", sockA, sockB)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The switcher child is picked by HomeSection.Notifications.ordinal, so this step depends
        // on the switcher's children being in the enum's order.
        activity.findViewById<View>(R.id.history).performClick()
        activity.findViewById<ViewGroup>(R.id.historyOverviewSwitcher).getChildAt(HomeSection.Notifications.ordinal).performClick()
        // Drains queued main-thread work so the lists are filled before a test reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Rows run newest first. After the extra SOCK-A alert 60 s old is added, position 0 is that
     * alert, position 1 is the low oxygen (3600 s) and position 2 is sock B's placement (7200 s).
     * View type 0 is used to build a holder outside the list's layout.
     */
    @Test
    fun theLastFiveDaysListEachSocksNotificationsOnce() {
        val activity = showAdasNotifications()

        // low oxygen from sock A and sock B's placement; the week-old heart rate is left out
        val list = activity.findViewById<RecyclerView>(R.id.notificationsList)
        val adapter = list.adapter as NotificationHistoryAdapter
        // Three alerts give two rows; the notifications badge is expected to be visible alongside
        // them.
        assertEquals(2, adapter.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notificationsBadge).visibility)

        // a new notification adds one row (the newest); the earlier ones are not listed again
        putNotificationsHistory("c1", sockA, sockB, sockAlerts("SOCK-A", "sockDisconnected" to now - 60))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, adapter.itemCount)
        // sock B's row opens with sock B's serial
        adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 2) }.itemView.performClick()
        val route = GalbeLiaApp.store.state.appState.navigationState.notificationsTabScreen as NotificationRoute.OxygenRoute
        assertEquals("SOCK-B", route.dsnLabel)
    }

    /**
     * The history shows two of the three alerts. Sock B's placement is missing, so only red
     * notifications are listed, each under a subtitle for its period.
     */
    @Test
    fun theHistoryListsEveryRedNotificationByMonthAndGoesBack() {
        val activity = showAdasNotifications()
        activity.findViewById<View>(R.id.historyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // the low oxygen under the last five days, the week-old heart rate under its month
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as NotificationHistoryAdapter
        // Each position is bound into its own new holder, so every row can be read without laying
        // out the list.
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView).let { list ->
            (0 until adapter.itemCount).map { adapter.onCreateViewHolder(list, 0).also { holder -> adapter.onBindViewHolder(holder, it) }.itemView }
        }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Low oxygen", "High heart rate"), rows.map { it.text(R.id.notificationTitle) })
        assertEquals("Notifications from the last 5 days", rows[0].text(R.id.notificationSubtitle))
        // The month label is computed from the same alert time in the default locale; seconds
        // times 1000 give the Date its milliseconds.
        assertEquals(SimpleDateFormat("MMMM yyyy").format(Date((now - 7 * 86400) * 1000)), rows[1].text(R.id.notificationSubtitle))

        activity.findViewById<View>(R.id.backButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Back returns the tab to the Notifications route and shows the five-day list again.
        assertEquals(NotificationRoute.Notifications, GalbeLiaApp.store.state.appState.navigationState.notificationsTabScreen)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notificationsList).visibility)
    }

    /**
     * Position 0 of the history is the low oxygen row. Clicking it stores a HeartRateRoute, whose
     * timestamp string is read back from the store.
     */
    @Test
    fun aRedNotificationOfTheHistoryOpensItsDetail() {
        val activity = showAdasNotifications()
        activity.findViewById<View>(R.id.historyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as NotificationHistoryAdapter
        adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 0) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val date = (GalbeLiaApp.store.state.appState.navigationState.notificationsTabScreen as NotificationRoute.HeartRateRoute).timestamp
        // The expected text is built from that route timestamp, so this check does not depend on
        // how the date is formatted.
        assertEquals("Ada's oxygen level dropped on $date", activity.findViewById<TextView>(R.id.redNotificationText).text.toString())
        activity.findViewById<View>(R.id.backLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Back from the detail lands on the History route.
        assertEquals(NotificationRoute.History, GalbeLiaApp.store.state.appState.navigationState.notificationsTabScreen)
    }

    /**
     * Position 1 of the five-day list is sock B's placement, which is 7200 s old and so comes
     * after the 3600 s low oxygen.
     */
    @Test
    fun aYellowNotificationOpensItsDetailAndTheSocksProfile() {
        val activity = showAdasNotifications()
        // Sock B gets device d2 and service s2, linked to Ada, only after the tab is shown; the
        // profile event checked below carries exactly these two ids.
        GalbeLiaApp.store.dispatch(DeviceInfoAction.DidUpdateDeviceInfo("d2", Reference.Device("d2", "SOCK-B", "Crib", "smartSock3")))
        GalbeLiaApp.store.dispatch(ServiceAction.DidUpdateService("s2", Reference.Service("s2", "d2", "smartSock3", hashMapOf("c1" to true))))
        val list = activity.findViewById<RecyclerView>(R.id.notificationsList)
        val adapter = list.adapter as NotificationHistoryAdapter
        adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, 1) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // sock B's placement shows its date; low vital signs opens sock B's profile
        val route = GalbeLiaApp.store.state.appState.navigationState.notificationsTabScreen as NotificationRoute.OxygenRoute
        // The date label shows the route's timestamp string unchanged.
        assertEquals(route.timestamp, activity.findViewById<TextView>(R.id.dateTextView).text.toString())
        activity.findViewById<View>(R.id.lowVitalSignsSign).performClick()
        assertEquals(NavigationEvent.DeviceSockProfile("d2", "s2"), GalbeLiaApp.store.state.appState.navigationState.fullScreen)
        activity.findViewById<View>(R.id.backLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NotificationRoute.History, GalbeLiaApp.store.state.appState.navigationState.notificationsTabScreen)
    }
}
