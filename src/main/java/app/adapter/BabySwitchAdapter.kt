/*
 * Keeps a RecyclerView list of child monitorees, followed by an add-child button, in step with the
 * app store. While attached to a RecyclerView, the adapter is subscribed to GalbeLiaApp.store.
 * Each new state first updates the remembered selected monitoree from navigation state, then
 * rebuilds the sorted monitoree list from the database state. The list is redrawn only when the
 * monitorees or the selected position changed, and the redraw is posted to the main thread through
 * a scope tied to uiJob. Detaching cancels that job and unsubscribes.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.ReferenceStore
import app.audio.MonitoreeLookup
import app.databinding.BabySwitcherItemBinding
import app.flow.state.NavigationState
import app.preferences.StateListener
import app.redux.AppState2
import app.ui.loadAvatar
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.sleep.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BabySwitchAdapter : RecyclerView.Adapter<BabySwitchAdapter.BabySwitchViewHolder>(), StateListener<AppState2> {
    /**
     * Assigned in onAttachedToRecyclerView before subscribing; because it is lateinit, calling
     * getUiScope before the first attach throws.
     */
    private lateinit var uiJob: Job
    /**
     * Held only while attached; buildItems reads its context for the button label and uses an
     * empty label when it is null.
     */
    private var recyclerView: View? = null
    /**
     * Last sorted list that was rendered; it is the baseline monitoreesChanged compares new data
     * against.
     */
    private var monitorees: List<Reference.Monitoree> = listOf()
    private var items: List<BabySwitchItem> = listOf()

    /**
     * Index of the selected monitoree in monitorees, which matches its item position because the
     * button comes after them; -1 when the selected monitoree is absent, so no row is marked
     * selected.
     */
    private var selectedIndex = 0

    override fun getItemCount() : Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BabySwitchViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = BabySwitcherItemBinding.inflate(layoutInflater, parent, false)
        return BabySwitchViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView

        uiJob = Job()

        // The identity selector hands the whole AppState2 to newState.
        with(GalbeLiaApp.store) {
            subscribe(this@BabySwitchAdapter) { it }
        }
    }

    override fun newState(state: AppState2) {
        updateSelectedMonitoree(state.appState.navigationState)
        updateFromState(state.core.firebaseDatabase)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancelling first drops any notifyDataSetChanged that was launched but has not run yet.
        uiJob.cancel()

        with(GalbeLiaApp.store) {
            unsubscribe(this@BabySwitchAdapter)
        }

        this.recyclerView = null

        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: BabySwitchViewHolder, position: Int) {
        val item = items[position]

        holder.nameView.text = item.title
        holder.item = item
        bindItemImage(holder, item)

        holder.itemView.isSelected = selectedIndex == position
        // The position is captured at bind time, and the click handler reads items at that index.
        holder.itemView.setOnClickListener { this.onItemClicked(holder, this, position, it) }
    }

    private var selectedMonitoree: Reference.Monitoree? = null

    /**
     * A null navigation state or null selection keeps the previous monitoree, so the highlight
     * survives states that carry none.
     */
    private fun updateSelectedMonitoree(navigationState: NavigationState?) {
        selectedMonitoree = navigationState?.selectedMonitoree ?: selectedMonitoree
    }

    // Main-thread scope that is cancelled together with uiJob.
    fun getUiScope() = CoroutineScope(Dispatchers.Main + uiJob)

    private fun updateFromState(state: ReferenceStore) {
        val newMonitorees = MonitoreeLookup.childMonitorees(state)
            .values.sortedWith(MonitoreeNameComparator())

        // Update the ui if the monitorees list / data has changed
        val updateUI = monitoreesChanged(newMonitorees)

        // Set the selected index based on the recently selected monitoree.
        val newSelectedIndex = newMonitorees.indexOf(selectedMonitoree)
        // For example, if adding a monitoree named Ann moves the selected one from index 0 to 1,
        // selectionChanged is true and the list is rebuilt.
        val selectionChanged = newSelectedIndex != selectedIndex
        selectedIndex = newSelectedIndex

        if (updateUI || selectionChanged) {
            items = buildItems(newMonitorees)
            monitorees = newMonitorees

            // Only update UI in the UI thread.
            getUiScope().launch {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns true when the lists differ by equals; when they compare equal, it also checks
     * firstName, dueDate and birthDate index by index, and the equal sizes keep
     * newMonitorees[index] in bounds.
     */
    private fun monitoreesChanged(newMonitorees: List<Reference.Monitoree>): Boolean {
        var updateUI = monitorees != newMonitorees

        if (!updateUI) {
            // If the list hasn't changed, chances are the data has changed instead ...
            monitorees.forEachIndexed { index, monitoree ->
                if (monitoree.firstName != newMonitorees[index].firstName ||
                    monitoree.dueDate != newMonitorees[index].dueDate ||
                    monitoree.birthDate != newMonitorees[index].birthDate) {
                    updateUI = true
                }
            }
        }

        return updateUI
    }

    /**
     * Builds one MonitoreeItem per monitoree in sorted order, then a single ButtonItem, so an
     * empty database still yields the button.
     */
    private fun buildItems(newMonitorees: List<Reference.Monitoree>): List<BabySwitchItem> {
        return mutableListOf<BabySwitchItem>().apply {
            newMonitorees.forEach {
                add(BabySwitchItem.MonitoreeItem(it))
            }

            val text = recyclerView?.context?.getString(R.string.account_add_child_link) ?: ""
            add(BabySwitchItem.ButtonItem(text))
        }
    }

    private fun bindItemImage(holder: BabySwitchAdapter.BabySwitchViewHolder, item: BabySwitchItem) {
        // Monitoree rows are tagged with the monitoree id under R.string.monitoreeId and load an
        // avatar with a placeholder; button rows get the plus icon.
        if (item is BabySwitchItem.MonitoreeItem) {
            // Tag the view with the monitoree id the image represents
            holder.avatarView.setTag(
                R.string.monitoreeId,
                item.monitoree.id
            )

            // Load the avatar, with a placeholder
            item.monitoree.loadAvatar(
                holder.avatarView,
                R.drawable.ic_babyface_placeholder_big
            )

        } else if (item is BabySwitchItem.ButtonItem) {
            holder.avatarView.setImageResource(R.drawable.ic_child_plus)
        }
    }

    private fun onItemClicked(
        viewHolder: BabySwitchViewHolder,
        babySwitchAdapter: BabySwitchAdapter,
        itemIndex: Int,
        itemView: View
    ) {
        // Passes the item at the bound position to the holder's own item; nothing happens if the
        // holder has no item yet.
        viewHolder.item?.onItemSelected(babySwitchAdapter.items[itemIndex])
    }

    inner class BabySwitchViewHolder(private val binding : BabySwitcherItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set in onBindViewHolder and null until the first bind.
         */
        var item: BabySwitchItem? = null
        val nameView: TextView = binding.childName
        val avatarView: ImageView = binding.avatar

    }
}
