/*
 * Shows a list of children in a RecyclerView, picking one of two row layouts per item from its
 * shouldShowDreamUi flag. Callers push data by assigning childUiStates and isGlobalAppFlagEnabled,
 * and a change to either redraws every row. Each holder's bind loads the avatar with Glide, sets
 * the no-device panel and a status text from SleepStatusMessages, and wires click handlers. The
 * handlers send the child's id to the optional listener. When no listener is set, clicks do
 * nothing.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.childlist.ChildListViewModel
import app.databinding.DreamSockMonitoreeListItemBinding
import app.databinding.MonitoreeListItemBinding
import app.databinding.MonitoreeSelectionChildStatusBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galbelia.sleep.R
import app.account.SleepStatusMessages
import kotlin.properties.Delegates

class ChildListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val ITEM_TYPE_DREAM_SOCK = 1
        private const val ITEM_TYPE_STATUS = 0
    }

    interface ChildActionListener {
        fun onChildSelected(childId: String)
        fun onChildDeleted(childId: String)
        fun onChildEdited(childId: String)
    }

    var listener: ChildActionListener? = null

    /**
     * The old and new lists are compared with List equality, element by element. Assigning an
     * equal list skips the redraw, while any difference calls notifyDataSetChanged, which rebinds
     * all visible rows without item animations.
     */
    var childUiStates: List<ChildListViewModel.ChildUiState> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            notifyDataSetChanged()
        }
    }

    /**
     * Both holders pass this flag into formatStatus, so changing it must rebind every row to
     * refresh the status text.
     */
    var isGlobalAppFlagEnabled: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            notifyDataSetChanged()
        }
    }

    /**
     * For example, a state with shouldShowDreamUi = true returns 1, and onCreateViewHolder turns
     * that into a ChildViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (childUiStates[position].shouldShowDreamUi) ITEM_TYPE_DREAM_SOCK else ITEM_TYPE_STATUS
    }

    /**
     * Any view type other than ITEM_TYPE_DREAM_SOCK, which here means 0, gets the status layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_DREAM_SOCK) {
            val binding = DreamSockMonitoreeListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ChildViewHolder(binding)
        } else {
            val binding = MonitoreeListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            StatusViewHolder(binding, parent)
        }
    }

    /**
     * The click lambdas capture the state bound at this position, so they only point to a new
     * child after the row is bound again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChildViewHolder -> holder.bind(childUiStates[position])
            is StatusViewHolder -> holder.bind(childUiStates[position])
        }
    }

    override fun getItemCount(): Int = childUiStates.size

    inner class ChildViewHolder(private val binding: DreamSockMonitoreeListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(childUiState: ChildListViewModel.ChildUiState) {
            binding.babyImage.setOnClickListener { onSelectClicked(childUiState, it) }
            // Clearing first cancels any request still running from an earlier binding of this
            // recycled view. Without it, a slow image for another child could land in this row.
            Glide.with(binding.babyImage).clear(binding.babyImage)
            val avatarUrl = childUiState.avatarUrl
            // A null, empty or whitespace-only URL falls through to the add-picture drawable,
            // which loads without the circle crop.
            if (!avatarUrl.isNullOrBlank()) {
                // While loading and on failure, the same placeholder drawable is shown.
                // clearOnDetach releases the request when the view leaves the window.
                Glide.with(binding.babyImage)
                    .load(childUiState.avatarUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_babyface_placeholder_big_dark)
                    .error(R.drawable.ic_babyface_placeholder_big_dark)
                    .into(binding.babyImage)
                    .clearOnDetach()
            } else {
                Glide.with(binding.babyImage)
                    .load(R.drawable.child_profile_add_picture_dark)
                    .into(binding.babyImage)
            }
            // The whole row and the navigation button both report onChildEdited. Only the avatar
            // reports onChildSelected.
            binding.root.setOnClickListener { onRootClicked(childUiState, it) }
            binding.navigationButton.setOnClickListener { onEditClicked(childUiState, it) }

            // The no-device panel's click listener is set only when it is shown. A recycled row
            // that later has devices keeps the old listener, but a GONE view gets no clicks.
            if (childUiState.hasDevices) {
                binding.noDeviceLayout.visibility = View.GONE
            } else {
                binding.noDeviceLayout.visibility = View.VISIBLE
                binding.noDeviceLayout.setOnClickListener { onDeleteClicked(childUiState, it) }
            }
            binding.dreamSockStatus.setMonitoreeName(childUiState.firstName)

                // The message depends on status, name, gender, whether a DreamSock is present and
                // the global flag, so any of them changing calls for a rebind.
                val statusMessage = SleepStatusMessages.formatStatus(
                    binding.root.context,
                    childUiState.status,
                    childUiState.firstName,
                    childUiState.gender,
                    childUiState.hasDreamSock,
                    isGlobalAppFlagEnabled
                )
                binding.dreamSockStatus.setMonitoreeStatus(statusMessage)
        }


        /**
         * Each handler reads the id from the state captured at bind time. The view argument is not
         * read.
         */
        private fun onSelectClicked(childUiState: ChildListViewModel.ChildUiState, view: View) {
            listener?.onChildSelected(childUiState.id)
        }

        private fun onRootClicked(childUiState: ChildListViewModel.ChildUiState, view: View) {
            listener?.onChildEdited(childUiState.id)
        }

        private fun onEditClicked(childUiState: ChildListViewModel.ChildUiState, view: View) {
            listener?.onChildEdited(childUiState.id)
        }

        private fun onDeleteClicked(childUiState: ChildListViewModel.ChildUiState, view: View) {
            listener?.onChildDeleted(childUiState.id)
        }
    }

    inner class StatusViewHolder(
        private val binding: MonitoreeListItemBinding,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(binding.root) {

        private val statusBinding = MonitoreeSelectionChildStatusBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        fun bind(childUiState: ChildListViewModel.ChildUiState) {
            // Same avatar, click and no-device setup as ChildViewHolder.bind, applied to the
            // status layout's views.
            binding.babyImage.setOnClickListener { onSelectClicked(childUiState, it) }
            Glide.with(binding.babyImage).clear(binding.babyImage)
            val avatarUrl = childUiState.avatarUrl
            if (!avatarUrl.isNullOrBlank()) {
                Glide.with(binding.babyImage)
                    .load(childUiState.avatarUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.ic_babyface_placeholder_big_dark)
                    .error(R.drawable.ic_babyface_placeholder_big_dark)
                    .into(binding.babyImage)
                    .clearOnDetach()
            } else {
                Glide.with(binding.babyImage)
                    .load(R.drawable.child_profile_add_picture_dark)
                    .into(binding.babyImage)
            }
            binding.root.setOnClickListener { onRootClicked(childUiState, it) }
            binding.navigationButton.setOnClickListener { onEditClicked(childUiState, it) }

            if (childUiState.hasDevices) {
                binding.noDeviceLayout.visibility = View.GONE
            } else {
                binding.noDeviceLayout.visibility = View.VISIBLE
                binding.noDeviceLayout.setOnClickListener { onDeleteClicked(childUiState, it) }
            }

                val statusMessage = SleepStatusMessages.formatStatus(
                    binding.root.context,
                    childUiState.status,
                    childUiState.firstName,
                    childUiState.gender,
                    childUiState.hasDreamSock,
                    isGlobalAppFlagEnabled
                )
                binding.monitoreeStatus.setMonitoreeStatus(statusMessage)
                
                // This status view also shows whether the child's feet are moving, a setting the
                // DreamSock layout does not have.
                binding.monitoreeStatus.setAreFeetWiggling(childUiState.areFeetWiggling)
                
                
                // A non-null DSN shows the sock info view and hands it the value. A null DSN hides
                // it, so rows without a sock show no empty sock details.
                if (childUiState.smartSockDsn != null) {
                    binding.sockInfo.visibility = View.VISIBLE
                    binding.sockInfo.sockDsn = childUiState.smartSockDsn
                } else {
                    binding.sockInfo.visibility = View.GONE
                    statusBinding.sockStatusContainer.visibility = View.GONE
                }
        }

        /**
         * These handlers match ChildViewHolder's: selecting the avatar, editing from the row or
         * button, and deleting from the no-device panel.
         */
        private fun onSelectClicked(childUiState: ChildListViewModel.ChildUiState, view: View) {
            listener?.onChildSelected(childUiState.id)
        }

        private fun onRootClicked(childUiState: ChildListViewModel.ChildUiState, view: View) {
            listener?.onChildEdited(childUiState.id)
        }

        private fun onEditClicked(childUiState: ChildListViewModel.ChildUiState, view: View) {
            listener?.onChildEdited(childUiState.id)
        }

        private fun onDeleteClicked(childUiState: ChildListViewModel.ChildUiState, view: View) {
            listener?.onChildDeleted(childUiState.id)
        }
    }
}
