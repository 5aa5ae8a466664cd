/*
 * Fills a DateRangeAdapter's content cell with hourly segment markers. It overrides the adapter's
 * hooks to inflate the cell binding, wrap it in a SegmentHolder, and bind it. Binding passes the
 * adapter's firstSleepStateDate and lastSleepStateDate, so the markers span that range.
 */
package history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.DateSpanUtils
import app.databinding.DreamHourlyLineCellBinding
import java.util.Date

class SleepSegmentAdapter :
    DateRangeAdapter<SleepSegmentAdapter.SegmentHolder, DreamHourlyLineCellBinding, Any>() {

    override fun createContentBinding(parent: ViewGroup): DreamHourlyLineCellBinding {
        val inflater = LayoutInflater.from(parent.context)
        return DreamHourlyLineCellBinding.inflate(inflater, parent, false)
    }

    override fun bindContent(holder: SegmentHolder) {
        holder.bind(firstSleepStateDate, lastSleepStateDate)
    }

    override fun createContentHolder(binding: DreamHourlyLineCellBinding) = SegmentHolder(binding)

    @Suppress("ProtectedInFinal", "PrivatePropertyName")
    class SegmentHolder(private val binding: DreamHourlyLineCellBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(firstSleepStateDate: Date, lastSleepStateDate: Date) {
            binding.apply {
                // The segment count comes from DateSpanUtils.hoursBetween over the same two dates.
                // Because the first segment date is also set, the numbering starts at
                // firstSleepStateDate.
                numberViewGroup.displaySegments = DateSpanUtils.hoursBetween(firstSleepStateDate, lastSleepStateDate)
                numberViewGroup.firstSegmentDate = firstSleepStateDate
            }
        }
    }
}
