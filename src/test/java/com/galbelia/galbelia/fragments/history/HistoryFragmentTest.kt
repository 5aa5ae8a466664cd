package com.galbelia.galbelia.fragments.history

import android.os.Looper
import android.view.View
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
        if (FirebaseApp.getApps(context).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) {
            FirebaseApp.initializeApp(context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("p").build())
        }
    }

    @After
    fun tearDown() {
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    private fun child(id: String, name: String) = Reference.Monitoree.ChildMonitoree().apply { this.id = id; firstName = name; type = "child" }

    @Test
    fun theHistoryTabSwitchesBabiesAndKeepsTheChosenPage() {
        val ada = child("c1", "Ada")
        val bo = child("c2", "Bo")
        GalbeLiaApp.store.dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada, "c2" to bo)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.history).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.findFragmentById(R.id.tab_container) as HistoryFragment
        fun page() = history.childFragmentManager.findFragmentById(R.id.historyContainer)

        // the day overview first; two children and the add-child button in the switcher
        assertTrue(page() is HistoryOverviewPagerFragment)
        val switcher = activity.findViewById<RecyclerView>(R.id.historyBabySwitcher)
        assertEquals(View.VISIBLE, switcher.visibility)
        assertEquals(3, switcher.adapter?.itemCount)
        // Bo's row (the children are listed by name)
        val adapter = switcher.adapter as BabySwitchAdapter
        adapter.onCreateViewHolder(switcher, 0).also { adapter.onBindViewHolder(it, 1) }.itemView.performClick()
        assertEquals("c2", GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.id)

        // the graphs and notifications pages stay once chosen
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryTab(HomeSection.Graphs))
        shadowOf(Looper.getMainLooper()).idle()
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(ada))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page() is HistoryGraphsFragment)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryTab(HomeSection.Notifications))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page() is NotificationsFragment)
    }

    @Test
    fun aSleepSessionOpensTheDaysSleepDetail() {
        val ada = child("c1", "Ada")
        GalbeLiaApp.store.dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada)))
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId("c1"))
        // 30 minutes each awake, in light and in deep sleep up to the cursor
        val cursor = GalbeLiaApp.store.state.appState.historyState.selectedCalendarDay
        val now = (cursor.timeInMillis / 1000).toInt()
        val points = (0 until 90).map { SleepStateDataPoint(now - (90 - it) * 60, if (it < 30) 3 else if (it < 60) 8 else 12) }
        GalbeLiaApp.store.dispatch(SmartSockHistoryAction.UpdateSleepData(
            SleepHistoryResult.Success(null, Date(), null, points), "c1", cursor.calendarToCalendarDate()))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.history).performClick()
        GalbeLiaApp.store.dispatch(NavigationAction.ShowHistoryScreen(SleepGraphState.DreamSleepDetail(now - 5400)))
        shadowOf(Looper.getMainLooper()).idle()
        val history = activity.supportFragmentManager.findFragmentById(R.id.tab_container) as HistoryFragment
        fun page() = history.childFragmentManager.findFragmentById(R.id.historyContainer)

        // the sleep total leaves the awake half hour out; deep sleep at the cursor
        assertTrue(page() is SleepDetailFragment)
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("1h 0m", text(R.id.totalSleepTime))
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
        fun selectedDay() = Calendar.getInstance().apply { time = GalbeLiaApp.store.state.sockState.smartSockHistoryState.selectedDate!! }.calendarToCalendarDate()
        fun daysAgo(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }.calendarToCalendarDate()

        // three days back, then forward to yesterday: each page's own day, whatever day was shown before
        pager.currentItem = pager.adapter!!.count - 4
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(daysAgo(3), selectedDay())
        pager.currentItem = pager.adapter!!.count - 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(daysAgo(1), selectedDay())
    }
}
