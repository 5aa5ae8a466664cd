/*
 * Binds one hourly breakout row from view data: the hour label, a value text worded by alert
 * level, divider visibility and a colored marker behind the number. All of this comes from the
 * data passed to bind, so a recycled holder is fully reset on each call.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemHourlyBreakoutBinding
import app.sensor.AlertLevel
import app.util.formatHour
import com.galbelia.galbelia.ui.HourlyBreakoutViewData
import com.galbelia.galbelia.ui.HourlyBreakoutView
import com.galbelia.sleep.R
import history.MetricType

class BreakoutViewHolder(private val binding: ItemHourlyBreakoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(breakoutValues: HourlyBreakoutViewData) {
        binding.artifexTextview.text =
            breakoutValues.date.formatHour(binding.root.context)

        val isOxygen = breakoutValues.graphType == MetricType.OXYGEN

        // For HIGH_AND_LOW the wording depends on the metric: an oxygen row reads as a low value
        // and any other metric as a high value. NONE uses the average wording.
        val text = when (breakoutValues.type) {
            AlertLevel.HIGH_AND_LOW -> {
                if (isOxygen)
                    R.string.low_value
                else
                    R.string.high_value
            }
            AlertLevel.HIGH -> R.string.high_value
            AlertLevel.LOW -> R.string.low_value
            AlertLevel.NONE -> R.string.avg_value
        }
        // The chosen string is a format resource and receives num as its argument.
        binding.maecenasTextview.text = binding.root.context.resources.getString(
            text, breakoutValues.num
        )
        // Each branch sets both divider views, so no visibility from an earlier binding survives:
        // TOP shows only the spacer, BOTTOM only middle, TOP_AND_BOTTOM both and NONE neither.
        when (breakoutValues.position) {
            HourlyBreakoutView.DividerPosition.TOP -> {
                binding.magnaDividerSpacerView.visibility = View.VISIBLE
                binding.middle.visibility = View.GONE
            }
            HourlyBreakoutView.DividerPosition.TOP_AND_BOTTOM -> {
                binding.magnaDividerSpacerView.visibility = View.VISIBLE
                binding.middle.visibility = View.VISIBLE
            }
            HourlyBreakoutView.DividerPosition.BOTTOM -> {
                binding.middle.visibility = View.VISIBLE
                binding.magnaDividerSpacerView.visibility = View.GONE
            }
            HourlyBreakoutView.DividerPosition.NONE -> {
                binding.middle.visibility = View.GONE
                binding.magnaDividerSpacerView.visibility = View.GONE
            }
        }

        // GREEN and YELLOW draw an oval and RED a triangle behind the number; GREY clears the
        // background so a recycled row loses its previous marker.
        when (breakoutValues.range) {
            HourlyBreakoutView.AlertColor.GREEN ->
                binding.quamNumberTextview
                    .background = binding.root.context.getDrawable(
                    R.drawable.ic_oval_green
                )
            HourlyBreakoutView.AlertColor.YELLOW ->
                binding.quamNumberTextview.background = binding.root
                    .context
                    .getDrawable(
                        R.drawable.ic_oval_yellow
                    )
            HourlyBreakoutView.AlertColor.RED ->
                binding.quamNumberTextview
                    .background =
                    binding.root
                        .context.getDrawable(
                            R.drawable.ic_red_triangle_notification
                        )
            HourlyBreakoutView.AlertColor.GREY -> binding.quamNumberTextview.background = null
        }
    }
}
