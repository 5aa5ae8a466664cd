/*
 * Checks SleepSegmentAdapter's two rows, a spacer then one content cell, for a span from 21:40 to
 * 00:10. The content cell's layout width must equal DateSpanUtils' slot count for the span. Its
 * hour labels start at the hour of the first date. Binding twice, or creating the cell before
 * updateData, must still leave the width and labels for the current dates.
 */
package history

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.DateSpanUtils
import app.util.formatLocalizedTime
import com.galbelia.galbelia.ui.DreamNumberTimeLineViewGroup
import com.galbelia.sleep.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SleepSegmentAdapterTest {

    @Test
    fun contentCellSpansTheSlotsAndLabelsEachHourFromTheFirstDate() {
        val first = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 21, 40, 0) }
        // 150 minutes after 21:40 is 00:10 the next day.
        val last = (first.clone() as Calendar).apply { add(Calendar.MINUTE, 150) }
        val adapter = SleepSegmentAdapter()
        // The third argument is an empty list, so only the dates shape the cell.
        adapter.updateData(first.time, last.time, emptyList())
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        assertEquals(2, adapter.itemCount)
        assertEquals(DateRangeAdapter.ViewType.Spacer.ordinal, adapter.getItemViewType(0))
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        // bound again, as a row scrolled out and back is
        adapter.onBindViewHolder(holder, 1)

        val width = (holder.itemView.layoutParams as RecyclerView.LayoutParams).width
        // The cell's layout width equals the number of slots the span covers.
        assertEquals(DateSpanUtils.getSlotCount(first.time, last.time), width)
        val labels = holder.itemView.findViewById<DreamNumberTimeLineViewGroup>(R.id.numberViewGroup)
        // 21:00 to 00:10 is 3.17 hours, rounded up to 4 labels starting on the hour.
        assertEquals(4, labels.childCount)
        // The first label is the start date's hour with minutes cleared, 21:00.
        val nine = (first.clone() as Calendar).apply { set(Calendar.MINUTE, 0) }
        assertEquals(nine.time.formatLocalizedTime(), (labels.getChildAt(0) as TextView).text)
    }

    @Test
    fun aContentCellMadeBeforeTheDatesArriveTakesTheWidthOfTheNewDates() {
        val adapter = SleepSegmentAdapter()
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Created and bound before updateData, while the adapter has no dates yet.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)

        val first = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 21, 40, 0) }
        val last = (first.clone() as Calendar).apply { add(Calendar.MINUTE, 150) }
        adapter.updateData(first.time, last.time, emptyList())
        // Rebinding the same holder after updateData must replace the width set at the first bind.
        adapter.onBindViewHolder(holder, 1)

        val width = (holder.itemView.layoutParams as RecyclerView.LayoutParams).width
        assertEquals(DateSpanUtils.getSlotCount(first.time, last.time), width)
    }
}
