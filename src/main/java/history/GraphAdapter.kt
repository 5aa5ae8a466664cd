/*
 * Lays out a row of day cells for one metric: position 0 is a spacer half the parent's width, and
 * positions 1..items.size each show one DailyHistory in a cell twice the parent's width. The
 * metric type given at construction picks both the binding that is inflated and the holder class,
 * so every content cell in one adapter shares one layout. Binding passes null for the spacer and
 * the matching day otherwise.
 */
package history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding.HeartRateTimelineCellBinding
import app.databinding.HourlylineCellBinding
import app.databinding.OxygenTimelineCellBinding
import app.databinding.SleepDetailTimelineCellBinding
import app.databinding.SleepTimelineCellBinding

/**
 * Adapter responsible for displaying generic metric
 */
class GraphAdapter(
    val items: List<DailyHistory>,
    private val graphType: MetricType
) : RecyclerView.Adapter<DailyHistoryHolder>() {

    /**
     * Enum for what type of layout to update
     */
    enum class RowType {
        Spacer,
        TimelineCell,
    }

    override fun getItemCount(): Int {
        // One extra slot for the leading spacer; with two items the count is 3, with the items at
        // positions 1 and 2.
        return items.size + 1
    }

    override fun getItemId(position: Int): Long {
        // Content ids come from the date's hash, so they follow dates rather than positions; the
        // spacer is 0 and out-of-range positions give -1.
        return when (position) {
            0 -> 0L
            in 1..items.size -> items[position - 1].calendarDate.hashCode().toLong()
            else -> -1L
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> RowType.Spacer
            in 1..items.size -> RowType.TimelineCell
            else -> RowType.Spacer
        }.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyHistoryHolder {

        val viewType = RowType.values()[viewType]

        val inflater = LayoutInflater.from(parent.context)

        val binding: ViewBinding = when (graphType) {
            MetricType.OXYGEN -> OxygenTimelineCellBinding.inflate(inflater, parent, false)
            MetricType.HEART -> HeartRateTimelineCellBinding.inflate(inflater, parent, false)
            MetricType.SLEEP -> SleepTimelineCellBinding.inflate(inflater, parent, false)
            MetricType.SLEEP_DETAIL -> SleepDetailTimelineCellBinding.inflate(inflater, parent, false)
            MetricType.TIME -> HourlylineCellBinding.inflate(inflater, parent, false)
        }

        return when (viewType) {
            RowType.Spacer -> {
                DailyHistoryHolder.EmptyHolder(View(parent.context).apply {
                    layoutParams =
                        RecyclerView.LayoutParams((parent.width / 2), ViewGroup.LayoutParams.MATCH_PARENT)
                })
            }
            RowType.TimelineCell -> {
                // Content cells span twice the parent width; a 540 px parent gives 1080 px cells
                // and 270 px spacers.
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    parent.width * 2,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Each cast matches because the binding was inflated from the same graphType
                // above.
                when (graphType) {
                    MetricType.OXYGEN -> DailyHistoryHolder.GraphCalendarHolder(binding as OxygenTimelineCellBinding)
                    MetricType.HEART -> DailyHistoryHolder.GraphDayHolder(binding as HeartRateTimelineCellBinding)
                    MetricType.SLEEP -> DailyHistoryHolder.SleepHolder(binding as SleepTimelineCellBinding)
                    MetricType.SLEEP_DETAIL -> DailyHistoryHolder.SleepDetailHolder(binding as SleepDetailTimelineCellBinding)
                    MetricType.TIME -> DailyHistoryHolder.TimeHolder(binding as HourlylineCellBinding)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: DailyHistoryHolder, position: Int) {
        // Marked non-recyclable before each bind, so the RecyclerView does not reuse these holders
        // for other positions.
        holder.setIsRecyclable(false)
        holder.bind((if (position in 1..items.size) items[position - 1] else null))
    }
}
