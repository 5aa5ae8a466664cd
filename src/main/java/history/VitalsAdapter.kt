/*
 * Fills a DateRangeAdapter's content cell with a vitals graph. It overrides the hooks that inflate
 * the binding, create the holder and bind it. Each bind gives the graph the adapter's
 * firstSleepStateDate, the fixed minValue and maxValue from the constructor, and the dataPoints
 * list.
 */
package history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VitalsHistoryBinding
import app.sensor.DateAndValueToPlot
import java.util.Date

/**
 * minValue and maxValue are fixed for the adapter's lifetime and go to the graph on every bind.
 */
class VitalsAdapter(val minValue: Int, val maxValue: Int) :
    DateRangeAdapter<VitalsAdapter.VitalsHolder, VitalsHistoryBinding, DateAndValueToPlot>() {

    override fun createContentBinding(parent: ViewGroup): VitalsHistoryBinding {
        val inflater = LayoutInflater.from(parent.context)
        return VitalsHistoryBinding.inflate(inflater, parent, false)
    }

    override fun bindContent(holder: VitalsHolder) {
        holder.bind(firstSleepStateDate, minValue, maxValue, dataPoints)
    }

    override fun createContentHolder(binding: VitalsHistoryBinding) = VitalsHolder(binding)

    @Suppress("ProtectedInFinal", "PrivatePropertyName")
    inner class VitalsHolder(private val binding: VitalsHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            firstSleepStateDate: Date,
            minValue: Int,
            maxValue: Int,
            vitalsDataPoints: List<DateAndValueToPlot>
        ) {
            binding.apply {
                vitalsGraph.firstSleepStateDateOClock = firstSleepStateDate
                vitalsGraph.minValue = minValue
                vitalsGraph.maxValue = maxValue
                vitalsGraph.setDataPoints(
                    vitalsDataPoints,
                    this@VitalsAdapter.lastSleepStateDate
                )
            }
        }

    }
}
