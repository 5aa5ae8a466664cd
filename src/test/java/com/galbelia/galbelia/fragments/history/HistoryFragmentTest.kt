/*
 * Robolectric tests of the History tab. The first signs up a user on a local server, writes the
 * account's services, devices, children and alert history to the database, and starts the main
 * screen as at launch. It then drives the child and section switchers, checking the notification
 * titles and graph alert dots for whichever child is picked. The other two seed the global store
 * directly, with sleep data or just a child, and check the sleep detail page and the day pager.
 * setUp makes sure a default FirebaseApp exists; tearDown closes any server and deletes every
 * FirebaseApp, so each test starts afresh.
 */
package com.galbelia.galbelia.fragments.history

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BabySwitchAdapter
import android.widget.TextView
import app.flow.state.HomeSection
import app.flow.state.SleepGraphState
import app.sleep.SleepStateDataPoint
import app.util.calendarToCalendarDate
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import history.SleepHistoryResult
import java.util.Calendar
import java.util.Date
import androidx.viewpager.widget.ViewPager
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import app.adapter.NotificationHistoryAdapter
import app.audio.BackendEnvironment
import com.galbelia.owletcore.core.ConfigurationAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import server.StandInServer
import testing.putNotificationsHistory
import testing.sockAlerts
import testing.mainScreenFromTheStart
import testing.waitOnMainLooper
import com.galbelia.galbelia.fragments.notifications.NotificationsFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.sleep.R
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    /** The overview asks for the camera clips, which reads the signed-in user of the default app. */
    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // initializeApp throws if an app of that name already exists, hence the check; the options
        // only need to be well-formed.
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build())
        }
    }

    /**
     * Null unless a test starts a server; kept in a field so tearDown closes it even when an
     * assertion fails.
     */
    private var server: StandInServer? = null

    @After
    fun tearDown() {
        server?.close()
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    private fun child(id: String, name: String) = Reference.Monitoree.ChildMonitoree().apply { this.id = id; firstName = name; type = "child" }

    /**
     * Signed in with two children, each with a Smart Sock and alerts in the database: from the
     * start, the History tab's switcher opens each page for the child picked, and picking the other
     * child redraws the page.
     */
    @Test
    fun fromTheStartTheSwitcherShowsTheChosenChildsNotificationsAndGraphAlerts() {
        server = StandInServer.start(0).pointAppHere()
        // Task.result throws unless the task is already complete, so the sign-up must finish
        // synchronously here.
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("two@example.com", "Secret-123").result.user!!
        user.sendEmailVerification()
        user.reload()
        // Seconds, since the alert times below are offsets from it: now - 3600 is one hour ago.
        val now = System.currentTimeMillis() / 1000
        // One multi-path write links each child to its own sock: c1 → s1 → d1 → SOCK-A and c2 → s2
        // → d2 → SOCK-B.
        FirebaseDatabase.getInstance().getReference().updateChildren(mapOf(
            "Accounts/${user.uid}" to mapOf("serviceKeys" to mapOf("s1" to true, "s2" to true), "serviceUserKeys" to mapOf("c1" to true, "c2" to true)),
            "Services/s1" to mapOf("deviceKey" to "d1", "type" to "smartSock3", "serviceUserKeys" to mapOf("c1" to true)),
            "Services/s2" to mapOf("deviceKey" to "d2", "type" to "smartSock3", "serviceUserKeys" to mapOf("c2" to true)),
            "Devices/d1" to mapOf("dsn" to "SOCK-A", "name" to "Nursery", "type" to "smartSock3"),
            "Devices/d2" to mapOf("dsn" to "SOCK-B", "name" to "Crib", "type" to "smartSock3"),
            "Monitorees/c1" to mapOf("firstName" to "Ada", "type" to "child"),
            "Monitorees/c2" to mapOf("firstName" to "Bo", "type" to "child")))
        putNotificationsHistory("c1", sockAlerts("SOCK-A", "lowOxygen" to now - 3600, deviceType = "smartSock3"))
        // The second child gets sockOff two hours ago and highHeartRate one hour ago; the list
        // checked below shows the newer first.
        putNotificationsHistory("c2", sockAlerts("SOCK-B", "sockOff" to now - 7200, "highHeartRate" to now - 3600, deviceType = "smartSock3"))
        // the region picked at the last sign-in; online
        GalbeLiaApp.store.dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
        val activity = mainScreenFromTheStart()
        activity.findViewById<View>(R.id.history).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.findFragmentById(R.id.tab_container) as HistoryFragment
        // Looks the page up on each call, so it follows the history fragment's page swaps.
        fun page() = history.childFragmentManager.findFragmentById(R.id.historyContainer)
        val babies = activity.findViewById<RecyclerView>(R.id.historyBabySwitcher)
        val adapter = babies.adapter as BabySwitchAdapter
        // the children are listed by name, then the add-child button
        assertEquals(3, adapter.itemCount)
        // Binds a fresh holder to the position and clicks it, driving the adapter's click handler
        // without laying out the list; positions 0 and 1 are the children, 2 is the add-child
        // button.
        fun pick(child: Int) {
            adapter.onCreateViewHolder(babies, 0).also { adapter.onBindViewHolder(it, child) }.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val pages = activity.findViewById<ViewGroup>(R.id.historyOverviewSwitcher)
        fun show(section: HomeSection) {
            // The switcher's children are reached by HomeSection ordinal, so the enum order must
            // match the child order in the layout.
            pages.getChildAt(section.ordinal).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(page() is HistoryOverviewPagerFragment)
        assertTrue(pages.getChildAt(HomeSection.Overview.ordinal).isSelected)

        // Ada's notifications: her low oxygen; Bo's: his heart rate and his sock's placement
        pick(0)
        show(HomeSection.Notifications)
        assertTrue(page() is NotificationsFragment)
        assertTrue(pages.getChildAt(HomeSection.Notifications.ordinal).isSelected)
        val list = activity.findViewById<RecyclerView>(R.id.notificationsList)
        fun titles() = (list.adapter as NotificationHistoryAdapter).let { rows ->
            (0 until rows.itemCount).map { i -> rows.onCreateViewHolder(list, 0).also { rows.onBindViewHolder(it, i) }
                .itemView.findViewById<TextView>(R.id.notificationTitle).text.toString() } }
        // titles() binds each position into a fresh holder and reads its title. The history
        // arrives asynchronously, so this waits until the titles match; the assertion after
        // repeats the check so a mismatch reports them.
        waitOnMainLooper { titles() == listOf("Low oxygen") }
        assertEquals(listOf("Low oxygen"), titles())
        pick(1)
        // sockOff is listed as "Sock placement", after the high heart rate alert one hour newer.
        assertEquals(listOf("High heart rate", "Sock placement"), titles())

        // the graphs: the red dot of the alerts within 12 hours, on Bo's heart rate, then on Ada's oxygen
        show(HomeSection.Graphs)
        assertTrue(page() is HistoryGraphsFragment)
        // The header's second child is the alert dot; only its visibility is checked.
        fun alert(header: Int) = (activity.findViewById<ViewGroup>(header).getChildAt(1).visibility == View.VISIBLE)
        waitOnMainLooper { alert(R.id.heartRateHeader) }
        // With the second child picked, only heart rate has an alert within the window; after
        // pick(0) only oxygen does.
        assertEquals(listOf(true, false), listOf(alert(R.id.heartRateHeader), alert(R.id.oxygenHeader)))
        pick(0)
        assertEquals(listOf(false, true), listOf(alert(R.id.heartRateHeader), alert(R.id.oxygenHeader)))
    }

    @Test
    fun aSleepSessionOpensTheDaysSleepDetail() {
        val ada = child("c1", "Ada")
        GalbeLiaApp.store.dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada)))
        // Points the history state at c1, the child whose sleep data is dispatched below.
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId("c1"))
        // 30 minutes each awake, in light and in deep sleep up to the cursor
        val cursor = GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay
        // The selected day's calendar in epoch seconds; the sleep points end just before it.
        val now = (cursor.timeInMillis / 1000).toInt()
        // 90 points a minute apart: it = 0 is at now - 5400 with value 3, it = 89 at now - 60 with
        // value 12; the value changes at it = 30 and it = 60, giving three 30-minute phases.
        val points = (0 until 90).map { SleepStateDataPoint(now - (90 - it) * 60, if (it < 30) 3 else if (it < 60) 8 else 12) }
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSleepData(
            SleepHistoryResult.Success(null, Date(), null, points), "c1", cursor.calendarToCalendarDate()))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.history).performClick()
        // Opens the detail for the session starting at the first point.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.DreamSleepDetail(now - 5400)))
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.findFragmentById(R.id.tab_container) as HistoryFragment
        fun page() = history.childFragmentManager.findFragmentById(R.id.historyContainer)

        // the sleep total leaves the awake half hour out; deep sleep at the cursor
        assertTrue(page() is SleepDetailFragment)
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // 60 minutes of light and deep sleep; the 30 awake minutes are left out.
        assertEquals("1h 0m", text(R.id.totalSleepTime))
        // The last point, just before the cursor, is in the deep phase.
        assertEquals("Deep sleep", text(R.id.sleepStateTime))
        assertEquals("30m", text(R.id.lightTimeText))

        // back to the day overview
        activity.findViewById<View>(R.id.rightButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page() is HistoryOverviewPagerFragment)

        // a graph's tooltip shows in place of the page too
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(
            SleepGraphState.ScrubbableGraphTooltipInfo(R.drawable.ic_history_sleep_day, R.string.baby, R.string.dash)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Baby", text(R.id.tooltipLabel))
    }

    @Test
    fun theDayPagerSelectsTheDayOfEachPage() {
        GalbeLiaApp.store.dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to child("c1", "Ada"))))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.history).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager>(R.id.overviewPager)
        // !! fails if no date is selected.
        fun selectedDay() = Calendar.getInstance().apply { time = GalbeLiaApp.store.state.sockState.smartSockHistoryState.selectedDate!! }.calendarToCalendarDate()
        fun daysAgo(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.calendarToCalendarDate()

        // three days back, then forward to yesterday: each page's own day, whatever day was shown before
        pager.currentItem = pager.adapter!!.count - 4
        shadowOf(Looper.getMainLooper()).idle()
        // With the last page as today, count - 4 is three days back and count - 2 below is
        // yesterday, whatever day was selected before.
        assertEquals(daysAgo(3), selectedDay())
        pager.currentItem = pager.adapter!!.count - 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(daysAgo(1), selectedDay())
    }
}
