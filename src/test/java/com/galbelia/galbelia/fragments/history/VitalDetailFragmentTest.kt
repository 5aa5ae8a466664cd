/*
 * Robolectric tests that drive MainActivity's History tab through the app-wide GalbeLiaApp.store
 * and check the vital detail pages. Each screen test seeds one child, her ten-minute heart-rate
 * and oxygen readings and her sock alerts, then opens the Graphs section. It then taps a vital
 * header and checks the detail fragment's current reading, axis labels and Avg/Low/High row, then
 * goes back. cursor() pins the time to 12:55 today and dispatches it, and both the readings and
 * the alert timestamps are computed from that same cursor.
 */
package com.galbelia.galbelia.fragments.history

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.flow.state.HomeSection
import app.sensor.DateAndValueToPlot
import app.ui.colorForValue
import app.util.calendarToCalendarDate
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.MainActivity
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.HourlyBreakoutView
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.MonitoreeAction
import com.galbelia.owletcore.firebase.objects.owletBirthDate
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartSockHistoryAction
import com.google.firebase.FirebaseApp
import history.MetricType
import history.VitalHistoryResult
import java.time.Duration
import java.util.Calendar
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.putNotificationsHistory
import testing.sockAlerts
import testing.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class VitalDetailFragmentTest {

    /**
     * Deletes every FirebaseApp registered on the application after each test, so the next
     * activity setup finds none left over.
     */
    @After
    fun tearDown() {
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
    }

    /** Today 12:55, so the hour's readings fall in one hour. */
    private fun cursor() = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 55); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        .also { GalbeLiaApp.store.dispatch(HistoryAction.UpdateCurrentTime(it)) }

    /** Ada's ten-minute readings for the hour up to the History cursor (oldest first), and her sock's alerts. */
    private fun showAdasGraphs(heartRate: List<Int>, oxygen: List<Int>, alerts: Map<String, Any>): MainActivity {
        // The id "c1" keys the monitoree map, the history monitoree id and the vitals data below,
        // so all of them must use the same value.
        val ada = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ada"; type = "child" }
        val cursor = cursor()
        // The cursor in epoch seconds. Readings are placed backwards from it in 600-second
        // (ten-minute) steps.
        val now = (cursor.timeInMillis / 1000).toInt()
        // Value i gets the timestamp now - (size - 1 - i) * 600, so the last value lands on the
        // cursor. For four values the offsets are -1800, -1200, -600 and 0, all inside hour 12.
        // That one timestamp fills all three time fields of the point.
        fun points(values: List<Int>) = values.mapIndexed { i, v -> (now - (values.size - 1 - i) * 600).let { DateAndValueToPlot(v, it, it, it) } }
        // All of this state is dispatched before the activity is built below.
        with(GalbeLiaApp.store) {
            dispatch(MonitoreeAction.DidUpdateAllMonitoree(mapOf("c1" to ada)))
            dispatch(NavigationAction.MonitoreeNavigationAction(ada))
            dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId("c1"))
            // The heart-rate points go in the second argument and the oxygen points in the fifth,
            // with the other series empty. The result is keyed to "c1" and to the cursor's
            // calendar date.
            dispatch(SmartSockHistoryAction.UpdateTenMinVitalsData(VitalHistoryResult.Success(points(heartRate), Date(), emptyList(),
                points(oxygen), emptyList(), emptyList()), "c1", cursor.calendarToCalendarDate()))
        }
        // Stores the given alerts as notification history for "c1" through the test helper.
        putNotificationsHistory("c1", alerts)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.history).performClick()
        // Picks the Graphs entry by HomeSection.Graphs.ordinal, so the switcher's children must
        // follow the enum's order.
        activity.findViewById<ViewGroup>(R.id.historyOverviewSwitcher).getChildAt(HomeSection.Graphs.ordinal).performClick()
        // Runs the main-looper work queued by the two clicks before the activity is handed back.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Polls the main looper in 20 ms steps until the view shows exactly the given text. A missing
     * view or missing text counts as no match yet.
     */
    private fun MainActivity.waitForText(id: Int, text: String) =
        waitOnMainLooper(step = Duration.ofMillis(20)) { findViewById<TextView>(id)?.text?.toString() == text }

    /**
     * The visible History page is the fragment in historyContainer inside HistoryFragment's child
     * manager. The cast throws if tab_container holds any other fragment.
     */
    private fun MainActivity.page() =
        (supportFragmentManager.findFragmentById(R.id.tab_container) as HistoryFragment).childFragmentManager.findFragmentById(R.id.historyContainer)

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theHeartRateHeaderOpensTheDaysHeartRateDetailWithItsAxisWidenedByAHighAlert() {
        // now - 1200 is the timestamp of the second reading, 243 bpm, so the high-heart-rate alert
        // falls on that reading.
        val now = cursor().timeInMillis / 1000
        val activity = showAdasGraphs(listOf(120, 243, 140, 130), listOf(97, 98, 96, 95),
            sockAlerts("SOCK-A", "highHeartRate" to now - 1200))
        activity.findViewById<View>(R.id.heartRateHeader).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.page() is HeartRateDetailFragment)

        // the reading of the ten minutes up to the cursor
        activity.waitForText(R.id.heartRateDetailText, "130 bpm")
        // the axis is 60-220 unless the alerting side's readings pass it: 243 rounds up to 250
        assertEquals("250", activity.text(R.id.range5))
        // The middle label is the midpoint of the widened axis: (60 + 250) / 2 = 155.
        assertEquals("155", activity.text(R.id.range3))
        assertEquals("60", activity.text(R.id.range1))
        // the day's average; the alerting high side shows the highest reading, the low side the lowest hourly average
        val summary = activity.findViewById<View>(R.id.heartRateAvgHighLowView) as android.view.ViewGroup
        // Average is (120 + 243 + 140 + 130) / 4 = 158.25, shown as 158. All four readings fall in
        // one hour, so the lowest hourly average is that same 158.
        assertEquals(listOf("Avg 158", "Low 158", "High 243"), (0 until 3).map { (summary.getChildAt(it) as TextView).text.toString() })

        // back to the graphs
        activity.findViewById<View>(R.id.upNavigation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The up button returns historyContainer to the graphs page.
        assertTrue(activity.page() is HistoryGraphsFragment)
    }

    @Test
    fun theOxygenHeaderOpensTheDaysOxygenDetailWithItsScaleLoweredByALowDay() {
        val now = cursor().timeInMillis / 1000
        // Oxygen readings of 78, 76, 74 and 72 average 300 / 4 = 75, which is below 80. The alert
        // at now - 1200 falls on the 76 reading.
        val activity = showAdasGraphs(listOf(120, 130, 140, 130), listOf(78, 76, 74, 72),
            sockAlerts("SOCK-A", "lowOxygen" to now - 1200))
        activity.findViewById<View>(R.id.oxygenHeader).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.page() is OxygenDetailFragment)

        // the reading of the ten minutes up to the cursor
        activity.waitForText(R.id.percentageText, "72%")
        // the scale runs from 80 unless the day's lowest hourly average is lower: 75 here
        assertEquals(listOf("100", "94", "88", "81", "75"),
            listOf(R.id.scaleTop, R.id.scaleUpper, R.id.scaleMid, R.id.scaleLower, R.id.scaleBottom).map { activity.text(it) })
        // the alerting low side shows the lowest reading, the high side the highest hourly average
        val summary = activity.findViewById<View>(R.id.summaryView) as android.view.ViewGroup
        // With one hour of data the hourly average, 75, is both the average and the high. The low
        // is the lowest single reading, 72.
        assertEquals(listOf("Avg 75", "Low 72", "High 75"), (0 until 3).map { (summary.getChildAt(it) as TextView).text.toString() })

        activity.findViewById<View>(R.id.backButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.page() is HistoryGraphsFragment)
    }

    @Test
    fun anHourlyHeartRateIsFlaggedByTheRangesOfTheChildsAgeInMonths() {
        // Ada is three months old today: 90 bpm is low for her (it would not be at two months)
        val ada = Reference.Monitoree.ChildMonitoree().apply { id = "c1"; firstName = "Ada"; type = "child" }
        // The birth date is set three calendar months before today.
        ada.owletBirthDate = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }
        GalbeLiaApp.store.dispatch(NavigationAction.MonitoreeNavigationAction(ada))
        // colorForValue is given only the value and the metric type. The child's age reaches it
        // only through the navigation action dispatched just above.
        assertEquals(HourlyBreakoutView.AlertColor.YELLOW, 90f.colorForValue(MetricType.HEART))
        assertEquals(HourlyBreakoutView.AlertColor.GREEN, 120f.colorForValue(MetricType.HEART))
    }
}
