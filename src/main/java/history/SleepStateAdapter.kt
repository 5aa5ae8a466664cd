/*
 * Specializes DateRangeAdapter for sleep states, whose base shows one spacer and then one content
 * cell sized from the first and last dates. This class inflates the cell binding, wraps it in
 * SleepStateViewHolder and hands the bar the first date and the data points. Those values come
 * from the base class's updateData, so bindContent reads whatever was last passed there.
 */
package history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SleepSessionAdapterData
import app.sleep.SleepStateDataPoint
import java.util.Date

/**
 * Adapter responsible for displaying sleep state
 */
class SleepStateAdapter :
    DateRangeAdapter<SleepStateAdapter.SleepStateViewHolder, SleepSessionAdapterData, SleepStateDataPoint>() {

    override fun createContentBinding(parent: ViewGroup): SleepSessionAdapterData {
        val layoutInflater = LayoutInflater.from(parent.context)
        return SleepSessionAdapterData.inflate(layoutInflater, parent, false)
    }

    override fun createContentHolder(binding: SleepSessionAdapterData): SleepStateViewHolder {
        return SleepStateViewHolder(binding)
    }

    override fun bindContent(holder: SleepStateViewHolder) {
        holder.bindSleepStates(firstSleepStateDate, dataPoints)
    }

    /**
     * ViewHolder that holds the sleep state bar inside the cell
     */
    class SleepStateViewHolder(
        private val binding: SleepSessionAdapterData
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds date and dataPoints to the sleep state bar
         */
        fun bindSleepStates(firstSleepStateDate: Date, sleepStateDataPoints: List<SleepStateDataPoint>) {
            // Both values go to the bar on each bind; the bar receives the whole list, not a slice
            // per cell.
            binding.sleepStateBar.firstSleepStateDateOClock = firstSleepStateDate
            binding.sleepStateBar.sleepStateDataPoints = sleepStateDataPoints
        }
    }
}
