package history

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.account.DateSpanUtils
import java.util.Date

/**
 * Base Adapter that lays out data based on date
 */
abstract class DateRangeAdapter<VH : RecyclerView.ViewHolder, B : ViewBinding, T> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Modifiable variables for updating adapter
    protected var firstSleepStateDate: Date = Date()
        private set
    protected var lastSleepStateDate: Date = Date()
        private set
    protected var dataPoints: List<T> = emptyList()
        private set

    /**
     * Abstract functions that allow for reuse
     * of this adapter
     */
    abstract fun createContentBinding(parent: ViewGroup): B
    abstract fun createContentHolder(binding: B): VH
    abstract fun bindContent(holder: VH)

    /**
     * Enum for what type of layout to update
     */
    enum class ViewType {
        Spacer,
        Content
    }

    /**
     * RecyclerView.ViewHolder that represents the leading padding for the horizontal child views
     */
    class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        /**
         * There are always exactly two items: the spacer at position 0 and a single content cell.
         */
        return ViewType.values().size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Grab the view type for this view based on position
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Position 0 is the leading spacer, and every later position is content.
            0 -> ViewType.Spacer
            else -> ViewType.Content
        }.ordinal
    }

    /**
     * Update the data for the adapter
     */
    fun updateData(firstSleepStateDate: Date, lastSleepStateDate: Date, data: List<T>) {
        this.firstSleepStateDate = firstSleepStateDate
        this.lastSleepStateDate = lastSleepStateDate
        this.dataPoints = data

        // Rebinds every item after all three fields have been replaced.
        notifyDataSetChanged()
    }

    /**
     * Display the inflated view for a cell
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is an ordinal from getItemViewType, so it indexes ViewType directly.
        val viewType = ViewType.values()[viewType]

        return when (viewType) {
            ViewType.Spacer -> SpacerViewHolder(createSpacerView(parent))
            ViewType.Content -> {
                val binding: B = createContentBinding(parent)
                applyContentMargins(binding, parent)

                createContentHolder(binding)
            }
        }
    }

    /**
     * Bind viewholder to our data
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = ViewType.values()[getItemViewType(position)]
        when (viewType) {
            ViewType.Spacer -> Unit
            ViewType.Content -> {
                // Content holders only come from createContentHolder, which returns VH.
                holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                    width = DateSpanUtils.getSlotCount(firstSleepStateDate, lastSleepStateDate)
                }
                @Suppress("UNCHECKED_CAST")
                bindContent(holder as VH)
            }
        }
    }

    /**
     * Creates empty View to be used as a spacer
     */
    private fun createSpacerView(parent: ViewGroup): View {
        return View(parent.context).apply {
            // Uses half of parent.width as measured at creation. A parent that has not been laid
            // out yet gives zero width.
            layoutParams = RecyclerView.LayoutParams((parent.width / 2), ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Sets layout parameters for the content bindings
     */
    private fun applyContentMargins(binding: B, parent: ViewGroup) {
        // The cell width is the slot count between the two dates. It is read when the holder
        // is created and again when it is bound.
        val slotWidth = DateSpanUtils.getSlotCount(firstSleepStateDate, lastSleepStateDate)
        val rootView = binding.root
        val layoutParams = RecyclerView.LayoutParams(
            slotWidth,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // A start margin of half the parent's width, the same as the spacer's width.
            val margin = (parent.width / 2)
            updateMarginsRelative(start = margin)
        }

        rootView.layoutParams = layoutParams
    }
}
