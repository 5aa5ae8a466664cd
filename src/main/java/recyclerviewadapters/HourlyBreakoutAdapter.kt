/*
 * Binds items by position to view holders over inflated hourly-breakout rows; the day title beside
 * them plays no part in binding.
 */
package recyclerviewadapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BreakoutViewHolder
import app.databinding.ItemHourlyBreakoutBinding
import com.galbelia.galbelia.ui.HourlyBreakoutViewData

/**
 * The hourly rows of one day of an HourlyBreakoutView; currentDay is the title of the day shown.
 */
class HourlyBreakoutAdapter(val items: ArrayList<HourlyBreakoutViewData>) : RecyclerView.Adapter<BreakoutViewHolder>() {

    var currentDay: String? = null
        private set

    /**
     * Only sets the title; items are untouched and no notify call is made.
     */
    fun updateDay(day: String) {
        currentDay = day
    }

    /**
     * attachToRoot is false because the RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BreakoutViewHolder(ItemHourlyBreakoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BreakoutViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
