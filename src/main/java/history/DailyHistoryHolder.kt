/*
 * View holders for a RecyclerView that show one day of history per cell, one subclass per cell
 * layout, each built from its generated binding. Every subclass except EmptyHolder does nothing
 * when bind gets null; otherwise it passes the day's calendarDate into the cell's graph views.
 * TimeHolder instead sets a time view. Some holders also look up a background view by id, and the
 * sleep holders update their graph only when the root view carries a matching tag.
 */
package history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HourlylineCellBinding
import app.databinding.HeartRateTimelineCellBinding
import app.databinding.OxygenTimelineCellBinding
import app.databinding.SleepDetailTimelineCellBinding
import app.databinding.SleepTimelineCellBinding
import app.util.dateStartOfDay
import com.galbelia.galbelia.ui.GraphLineBackgroundView
import com.galbelia.sleep.R

sealed class DailyHistoryHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * A null day is allowed; the holders then change nothing, so a reused cell keeps whatever an
     * earlier bind set.
     */
    abstract fun bind(dailyHistory: DailyHistory?)

    class GraphCalendarHolder(private val binding: OxygenTimelineCellBinding) :
        DailyHistoryHolder(binding.root) {

        override fun bind(dailyHistory: DailyHistory?) {

            if (dailyHistory == null) {
                return
            }
            // The background view is found by id rather than through the binding; the ?. call
            // skips the assignment when this layout has no such view.
            rootView.findViewById<GraphLineBackgroundView>(R.id.graphLineBackgroundView)?.apply {
                calendarDate = dailyHistory.calendarDate
            }
            binding.apply {
                graphView.calendarDate = dailyHistory.calendarDate
            }
        }
    }

    class TimeHolder(private val binding: HourlylineCellBinding) :
        DailyHistoryHolder(binding.root) {

        override fun bind(dailyHistory: DailyHistory?) {

            if (dailyHistory == null) {
                return
            }
            binding.apply {
                // The time view gets the day's date passed through dateStartOfDay, not the
                // CalendarDate object that the graph holders receive.
                timeView.timeDate = dailyHistory.calendarDate.date.dateStartOfDay()
            }
        }
    }

    class GraphDayHolder(private val binding: HeartRateTimelineCellBinding) :
        DailyHistoryHolder(binding.root) {

        override fun bind(dailyHistory: DailyHistory?) {

            if (dailyHistory == null) {
                return
            }
            rootView.findViewById<GraphLineBackgroundView>(R.id.graphLineBackgroundView)?.apply {
                calendarDate = dailyHistory.calendarDate
            }
            binding.apply {
                heartRateOxygenGraph.calendarDate = dailyHistory.calendarDate
            }
        }
    }

    class SleepHolder(private val binding: SleepTimelineCellBinding) :
        DailyHistoryHolder(binding.root) {

        override fun bind(dailyHistory: DailyHistory?) {

            if (dailyHistory == null) {
                return
            }

            rootView.findViewById<GraphLineBackgroundView>(R.id.graphLineBackgroundView)
                .apply {
                    calendarDate = dailyHistory.calendarDate
                }

            // The sleep graph is set only when the root view's tag equals "sleep"; any other tag
            // leaves it unchanged.
            if (rootView.tag == "sleep") binding.apply {
                sleepGraph.calendarDate = dailyHistory.calendarDate
            }

        }
    }

    class SleepDetailHolder(private val binding: SleepDetailTimelineCellBinding) :
        DailyHistoryHolder(binding.root) {

        override fun bind(dailyHistory: DailyHistory?) {

            if (dailyHistory == null) {
                return
            }

            rootView.findViewById<GraphLineBackgroundView>(R.id.graphLineBackgroundView)
                .apply {
                    calendarDate = dailyHistory.calendarDate
                }

            // As in SleepHolder, the detail graph is set only when the root tag equals
            // "sleep_detail".
            if (rootView.tag == "sleep_detail") binding.apply {
                sleepDetailGraph.calendarDate = dailyHistory.calendarDate
            }

        }
    }

    /**
     * For cells with no day-driven content; bind ignores its argument, null included.
     */
    class EmptyHolder(view: View) : DailyHistoryHolder(view) {
        override fun bind(dailyHistory: DailyHistory?) {
        }
    }
}
