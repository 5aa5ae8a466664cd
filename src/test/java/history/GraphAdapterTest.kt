/*
 * Binds GraphAdapter rows for each metric type over the 31 days built by the history reducer and
 * checks which day each graph view draws. Row 0 is a spacer with an empty holder. Each row n from
 * 1 on shows days[n - 1], newest first, and its item id is that day's hash code. A time row is
 * also rebound to another day, to check that its hour labels are replaced rather than added to.
 */
package history

import android.widget.FrameLayout
import app.util.dateStartOfDay
import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.ui.GraphLineBackgroundView
import com.galbelia.galbelia.ui.HeartRateOxygenGraph
import com.galbelia.galbelia.ui.NumberTimeLineViewGroup
import com.galbelia.galbelia.ui.SleepStateGraph
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GraphAdapterTest {

    /**
     * CreateHistory on a fresh HistoryState gives 31 days, newest first, which every test here
     * shares.
     */
    private val days = reduce(HistoryAction.CreateHistory(), HistoryState()).historyByDay.dailyHistory
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    /**
     * Creates the holder for the row's view type and binds it, as happens for a newly shown row.
     */
    private fun boundCell(type: MetricType, position: Int): DailyHistoryHolder {
        val adapter = GraphAdapter(days, type)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun aSpacerLeadsAndEachLaterRowDrawsOneDayNewestFirst() {
        val adapter = GraphAdapter(days, MetricType.HEART)

        // 31 days plus the leading spacer make 32 rows.
        assertEquals(32, adapter.itemCount)
        assertEquals(GraphAdapter.RowType.Spacer.ordinal, adapter.getItemViewType(0))
        assertTrue(boundCell(MetricType.HEART, 0) is DailyHistoryHolder.EmptyHolder)
        // Row 3 maps to days[2] because the spacer takes row 0.
        assertEquals(days[2].calendarDate.hashCode().toLong(), adapter.getItemId(3))

        val cell = boundCell(MetricType.HEART, 3).rootView
        assertEquals(days[2].calendarDate, cell.findViewById<HeartRateOxygenGraph>(R.id.heartRateAndOxygenGraph).calendarDate)
        assertEquals(days[2].calendarDate, cell.findViewById<GraphLineBackgroundView>(R.id.graphLineBackgroundView).calendarDate)
    }

    @Test
    fun sleepOxygenAndTimeCellsDrawTheirDay() {
        assertEquals(days[0].calendarDate, boundCell(MetricType.OXYGEN, 1).rootView.findViewById<HeartRateOxygenGraph>(R.id.graphView).calendarDate)
        assertEquals(days[0].calendarDate, boundCell(MetricType.SLEEP, 1).rootView.findViewById<SleepStateGraph>(R.id.sleepGraph).calendarDate)
        assertEquals(days[0].calendarDate, boundCell(MetricType.SLEEP_DETAIL, 1).rootView.findViewById<SleepStateGraph>(R.id.sleepDetailGraph).calendarDate)

        val time = boundCell(MetricType.TIME, 1)
        val hours = time.rootView.findViewById<NumberTimeLineViewGroup>(R.id.timeView)
        assertEquals(days[0].calendarDate.date.dateStartOfDay(), hours.timeDate)
        // the row, scrolled out and back, is bound to another day: it shows that day's hours alone
        GraphAdapter(days, MetricType.TIME).onBindViewHolder(time, 3)
        // A freshly bound row for the same day has the same label count, so the rebind replaced
        // the first day's labels instead of appending to them.
        assertEquals(boundCell(MetricType.TIME, 3).rootView.findViewById<NumberTimeLineViewGroup>(R.id.timeView).childCount, hours.childCount)
    }
}
