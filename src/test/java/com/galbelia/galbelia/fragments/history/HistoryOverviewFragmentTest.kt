/*
 * Robolectric tests of the History tab's day overview and sleep event detail. The local server
 * started in the field serves events and clips. Tests sign up a Firebase user, post data with
 * OkHttp under the user's ID token, and seed the global store with environment, user, feature
 * flags and children; they then build MainActivity, open History and wait on the main looper until
 * the pager's pages fill. openTheDaysFirstEvent opens the first listed event's detail, and time
 * builds the posted timestamps. tearDown closes the server and deletes every FirebaseApp; the last
 * test instead binds SleepSessionAdapter3 by hand.
 */
package com.galbelia.galbelia.fragments.history

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.adapter.BabySwitchAdapter
import app.adapter.SleepSessionAdapter3
import app.session.DreamSessionType
import app.sleep.SleepSession
import app.audio.BackendEnvironment
import app.flow.state.MonitoreeStatuses
import app.sensor.DateAndValueToPlot
import app.util.calendarToCalendarDate
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import history.VitalHistoryResult
import java.util.Date
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.UserAction
import com.galbelia.sleep.R
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testing.childOnTheAccount
import testing.firstChildsHome
import testing.mainScreenFromTheStart
import testing.signedInAsAtStart
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class HistoryOverviewFragmentTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own server before any test code
     * runs.
     */
    private val server = StandInServer.start(0).pointAppHere()

    @After
    fun tearDown() {
        server.close()
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    private fun postEvent(user: FirebaseUser, body: String) {
        // getIdToken(true) forces a fresh token, and its task must already be complete for .result
        // to return it.
        val request = Request.Builder().url("${server.url()}/v1/accounts/${user.uid}/events").header("Authorization", user.getIdToken(true).result.token!!)
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // use closes the response; any non-success status fails the test.
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
    }

    /** The History tab from a new main screen, and the first event listed on today's page tapped. */
    private fun openTheDaysFirstEvent(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.history).performClick()
        val pager = activity.findViewById<ViewPager>(R.id.overviewPager)
        // The first dream list row among the pager's created pages, or null while none is laid out
        // yet.
        fun row() = pager.children.mapNotNull { it.findViewById<RecyclerView>(R.id.dreamRecyclerView)?.getChildAt(0) }.firstOrNull()
        // Polls every 20 ms, since the rows appear only once the day's data has arrived.
        waitOnMainLooper(step = Duration.ofMillis(20)) { row() != null }
        // Tapping the row opens its sleep detail; the idle lets it render.
        row()!!.findViewById<View>(R.id.sleepSessionListItemLayout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Today at hour:minute:00 local time in ISO-8601 with offset, e.g. time(0, 15) ends in
     * "T00:15:00+01:00" in a UTC+1 zone; milliseconds are not cleared, but the format drops them.
     */
    private fun time(hour: Int, minute: Int): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(
        Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute); set(Calendar.SECOND, 0) }.time)

    @Test
    fun todaysPageShowsTheChildsSleepEventsFromTheServerAndTheOtherChildsOncePicked() {
        // Sign-up through the default app gives the user whose uid names every path posted to.
        val app = FirebaseApp.getInstance()
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("days@example.com", "Secret-123").result.user!!
        // Same request as postEvent, to any path on the server.
        fun post(path: String, body: String) = Request.Builder().url("${server.url()}/$path").header("Authorization", user.getIdToken(true).result.token!!)
            .post(body.toRequestBody("application/json".toMediaType())).build().let { OkHttpClient().newCall(it).execute().use { assertTrue(it.isSuccessful) } }
        // Both sessions start at 00:15: the first child's ends at 00:45 (30 minutes), the second's
        // at 00:50 (35 minutes), the totals checked below.
        for ((profile, end) in listOf("c1" to time(0, 45), "c2" to time(0, 50))) {
            post("v1/accounts/${user.uid}/events", """{"profile":"accounts/${user.uid}/profiles/$profile","startTime":"${time(0, 15)}","endTime":"$end","eventType":"EVENT_TYPE_PROFILE_SLEEP"}""")
        }
        // a camera's clip of today
        post("v2/accounts/${user.uid}/clips", """{"startTime":"${time(0, 20)}","event":{"eventType":"EVENT_TYPE_SERVICE_CAMERA_CRYING"},
            "uri":"https://video.example/c.mp4","service":"accounts/${user.uid}/services/cam1"}""")
        val ada = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ada"; type = "child" }
        val bo = Reference.Monitoree.ChildMonitoree().apply { id = "c2"; firstName = "Bo"; type = "child" }
        // The user id matches the Firebase uid the data was posted under; the flags turn on the
        // routine builder and video clips.
        with(GalbeLiaApp.store) {
            dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
            dispatch(UserAction.UpdateUser(Reference.User(id = user.uid)))
            dispatch(FeatureFlagAction.Update(mapOf("android-routine-builder" to "enabled", "android-video-clips" to "enabled")))
            dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada, "c2" to bo)))
            dispatch(NavigationAction.MonitoreeNavigationAction(ada))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.history).performClick()

        // today's page: Ada's one session of 30 minutes, listed with its times
        val pager = activity.findViewById<ViewPager>(R.id.overviewPager)
        // First pager page whose dream list has items; pages without the list are skipped by the
        // null-safe chain.
        fun shown() = pager.children.map { it.findViewById<RecyclerView>(R.id.dreamRecyclerView) }
            .firstOrNull { (it?.adapter?.itemCount ?: 0) > 0 }
        waitOnMainLooper(step = Duration.ofMillis(20)) { shown() != null }
        val list = shown()!!
        // Today's page is the last one.
        assertEquals(pager.adapter!!.count - 1, pager.currentItem)
        assertEquals(1, list.adapter?.itemCount)
        // The page view sits two levels above the list.
        val page = list.parent.parent as View
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.sessionsLayout).visibility)
        // 30 minutes shows with a zero hour part.
        assertEquals("0h 30m", page.findViewById<TextView>(R.id.totalSleepDuration).text.toString())

        // Bo picked in the switcher: his session, and the clips bar for the day's clip
        waitOnMainLooper { GalbeLiaApp.store.state.cameraState.clips.orEmpty().isNotEmpty() }
        val babies = activity.findViewById<RecyclerView>(R.id.historyBabySwitcher)
        val adapter = babies.adapter as BabySwitchAdapter
        // Position 1 is the second child; the clips bar needs the clips in the store, which the
        // wait above ensures.
        adapter.onCreateViewHolder(babies, 0).also { adapter.onBindViewHolder(it, 1) }.itemView.performClick()
        // Waits for the total to switch to the second child's 35 minutes.
        waitOnMainLooper { page.findViewById<TextView>(R.id.totalSleepDuration).text.toString() == "0h 35m" }
        // The clip posted at 00:20 falls on today, so the bar shows.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.historyClipsBar).visibility)
    }

    @Test
    fun withoutSleepHistoryTheEmptyStateOpensItsHelpWhichClosesBackToTheDay() {
        // The finally signs out, so a failed assertion still leaves no user signed in for the next
        // test.
        try {
            childOnTheAccount(signedInAsAtStart("no-history@example.com"), "Ada")
            val activity = mainScreenFromTheStart()
            activity.firstChildsHome()
            activity.findViewById<View>(R.id.history).performClick()
            val pager = activity.findViewById<ViewPager>(R.id.overviewPager)
            val message = activity.getString(R.string.dream_sock_empty_state_message)
            // The pager page whose subtext shows the empty-state message, or null until one does.
            fun emptyState() = pager.children.map { it.findViewById<TextView>(R.id.subtextViewDream) }.firstOrNull { it?.text?.toString() == message }
            waitOnMainLooper { emptyState() != null }
            emptyState()!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Tapping the empty-state text opens its help in the full-screen container.
            val help = activity.supportFragmentManager.findFragmentById(R.id.full_screen_container)
            assertTrue(help is DreamNoSleepHistoryHelpInfoFragment)
            help!!.requireView().findViewById<View>(R.id.closeIcon).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Closing the help leaves the full-screen container empty.
            assertEquals(null, activity.supportFragmentManager.findFragmentById(R.id.full_screen_container))
        } finally {
            FirebaseAuth.getInstance().signOut()
        }
    }

    @Test
    fun aSleepEventOfTheDayOpensItsDetailWithItsReadings() {
        val app = FirebaseApp.getInstance()
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("event@example.com", "Secret-123").result.user!!
        // The event's notes are checked on the detail and again on the edit sheet.
        val body = """{"profile":"accounts/${user.uid}/profiles/c1","startTime":"${time(0, 15)}","endTime":"${time(0, 45)}","eventType":"EVENT_TYPE_PROFILE_SLEEP","notes":"Swaddled"}"""
        postEvent(user, body)
        // Ada's ten-minute heart rate from 00:15; the 01:15 reading is after the event
        val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 15); set(Calendar.SECOND, 0) }
        // Readings at 0, 10, 20 and 60 minutes past 00:15 with 140, 150, 160 and 200 bpm, each
        // timestamp in epoch seconds used for all three time fields.
        val heartRate = listOf(0 to 140, 10 to 150, 20 to 160, 60 to 200).map { (minutes, bpm) ->
            ((start.timeInMillis / 1000).toInt() + minutes * 60).let { DateAndValueToPlot(bpm, it, it, it) } }
        val ada = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ada"; type = "child" }
        with(GalbeLiaApp.store) {
            dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
            dispatch(UserAction.UpdateUser(Reference.User(id = user.uid)))
            dispatch(FeatureFlagAction.Update(mapOf("android-routine-builder" to "enabled", "android_sleep_historical_heart_rate" to "on",
                "android-sleep-detail-average-heart-rate" to "enabled", "android-detailed-charts-graph" to "enabled", "android-heart-rate-scrubbable-chart" to "enabled")))
            dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada)))
            dispatch(NavigationAction.MonitoreeNavigationAction(ada))
            // Heart rate goes in the first list; every other series is empty.
            dispatch(SmartSockHistoryAction.UpdateTenMinVitalsData(VitalHistoryResult.Success(heartRate, Date(), emptyList(),
                emptyList(), emptyList(), emptyList()), "c1", start.calendarToCalendarDate()))
        }
        val activity = openTheDaysFirstEvent()

        // the event's times, notes and average of its own readings; the header shows the reading at its end
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertTrue(text(R.id.babyLabel).startsWith("Ada"))
        // 00:15 to 00:45 is 30 minutes.
        assertEquals("30 min", text(R.id.totalSleepTimeTextView))
        assertEquals("Swaddled", text(R.id.notesDetailsTextView))
        // (140 + 150 + 160) / 3 = 150; the 200 at 01:15 is after the 00:45 end and left out.
        assertEquals("150 BPM", text(R.id.hearRateAvgText))
        val heartRateGraph = activity.findViewById<View>(R.id.heartRateGraph)
        // 160 is the reading at 00:35, the last one inside the event.
        assertEquals("160 bpm", heartRateGraph.findViewById<TextView>(R.id.contentText).text.toString())
        assertEquals(View.VISIBLE, heartRateGraph.findViewById<View>(R.id.graphView).visibility)

        // Edit hands the event to the routine builder's sheet; the detail stays
        activity.findViewById<View>(R.id.editSleepDetails).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails unless the sheet state is EventUpdated.
        val edited = GalbeLiaApp.store.state.appState.navigationState.routineBuilderBottomSheet as MonitoreeStatuses.EventUpdated
        assertEquals("Swaddled", edited.event.notes)
        // The detail stays open while the sheet is asked for.
        assertTrue(activity.findViewById<View>(R.id.upNavigation) != null)

        // back to the day's overview
        activity.findViewById<View>(R.id.upNavigation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Up removes the detail, so its up control is gone.
        assertEquals(null, activity.findViewById<View>(R.id.upNavigation))
    }

    @Test
    fun aSleepEventOfExactlyAnHourShowsItsLengthInHoursAlone() {
        val app = FirebaseApp.getInstance()
        val user = FirebaseAuth.getInstance(app).createUserWithEmailAndPassword("hour@example.com", "Secret-123").result.user!!
        // 00:15 to 01:15 is exactly 60 minutes, shown as "1 hr" with no minutes part, against "30
        // min" in the previous test.
        val body = """{"profile":"accounts/${user.uid}/profiles/c1","startTime":"${time(0, 15)}","endTime":"${time(1, 15)}","eventType":"EVENT_TYPE_PROFILE_SLEEP"}"""
        postEvent(user, body)
        val ada = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ada"; type = "child" }
        with(GalbeLiaApp.store) {
            dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
            dispatch(UserAction.UpdateUser(Reference.User(id = user.uid)))
            dispatch(FeatureFlagAction.Update(mapOf("android-routine-builder" to "enabled")))
            dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada)))
            dispatch(NavigationAction.MonitoreeNavigationAction(ada))
        }
        val activity = openTheDaysFirstEvent()

        assertEquals("1 hr", activity.findViewById<TextView>(R.id.totalSleepTimeTextView).text.toString())
    }

    @Test
    fun theChildPickedInTheSwitcherIsTheOneHighlighted() {
        // A user is signed up but nothing is posted; only its uid is dispatched.
        val user = FirebaseAuth.getInstance(FirebaseApp.getInstance()).createUserWithEmailAndPassword("pick@example.com", "Secret-123").result.user!!
        val ada = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ada"; type = "child" }
        val bo = Reference.Monitoree.ChildMonitoree().apply { id = "c2"; firstName = "Bo"; type = "child" }
        with(GalbeLiaApp.store) {
            dispatch(ConfigurationAction.SetEnvironment(BackendEnvironment.Dev))
            dispatch(UserAction.UpdateUser(Reference.User(id = user.uid)))
            dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada, "c2" to bo)))
            dispatch(NavigationAction.MonitoreeNavigationAction(ada))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.history).performClick()
        val babies = activity.findViewById<RecyclerView>(R.id.historyBabySwitcher)
        fun adasRow(): View? {
            // Measures and lays out the switcher at a fixed 1080 × 400 on each call, so
            // findViewHolderForAdapterPosition has laid-out holders to return.
            babies.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            babies.layout(0, 0, 1080, 400)
            return babies.findViewHolderForAdapterPosition(0)?.itemView
        }
        // Waits until the first child's row, selected in the store above, is highlighted.
        waitOnMainLooper { adasRow()?.isSelected == true }
        assertEquals("Ada", adasRow()!!.findViewById<TextView>(R.id.child_name).text.toString())

        // Bo picked: Ada's row is no longer the highlighted one
        val adapter = babies.adapter as BabySwitchAdapter
        // Clicks a fresh holder bound to position 1, the second child.
        adapter.onCreateViewHolder(babies, 0).also { adapter.onBindViewHolder(it, 1) }.itemView.performClick()
        // The click is confirmed through the store before the row is checked.
        waitOnMainLooper { GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.id == "c2" }
        // adasRow lays the list out again before the row is read.
        assertEquals(false, adasRow()!!.isSelected)
    }

    @Test
    fun aDreamSessionOnTheDayAfterTheNightBeforeShowsItsOwnDate() {
        // A fixed evening at 21:00 local time, in epoch seconds.
        val night = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 21, 0, 0) }.timeInMillis / 1000
        // Start and end are hour offsets from that evening; e.g. session(16, 17, …) runs 13:00 to
        // 14:00 the next day.
        fun session(startHour: Int, endHour: Int, type: DreamSessionType) =
            SleepSession(night + startHour * 3600L, night + endHour * 3600L, type, 0, 60, 0, 0, 60, 1f)
        // the night from the 2nd into the 3rd, then a nap on the 3rd
        val adapter = SleepSessionAdapter3().apply { setSessions(listOf(session(0, 9, DreamSessionType.Night), session(16, 17, DreamSessionType.Nap))) }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Position 1, the nap, is bound into a holder under a plain FrameLayout.
        val nap = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 1) }
        assertEquals(View.VISIBLE, nap.datesView.visibility)
        assertTrue(nap.datesView.text.isNotEmpty())
    }
}
