/*
 * Shows the children that can be assigned to one service as radio-style rows, followed by one add
 * row, and links the tapped child to that service. While attached to a RecyclerView, the adapter
 * is subscribed to the app store. Each new state recomputes the eligible children and the current
 * selection, and schedules a full refresh when either has changed. A tap asks for confirmation
 * when another listed child is already selected, then dispatches a migration start. The resulting
 * migration state comes back through newState, which shows the assigning toast.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.DeviceType
import app.analytics2.DreamSockAnalytics
import app.audio.DeviceInfo
import app.audio.MonitoreeLookup
import app.audio.ReferenceStore
import app.databinding.ChildProfileItemAddBinding
import app.databinding.ChildProfileSelectItemBinding
import app.migration.MigrationState
import app.preferences.StateListener
import app.redux.AppState2
import app.ui.getDeviceForServiceKey
import app.ui.getServicesForUser
import app.ui.hasCamera
import app.ui.DialogUtils
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.serviceUserKey
import com.galbelia.owletcore.firebase.managers.getFirebaseApp
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.getAvatarStorageReference
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.smartsockmigration.SmartSockMigrationAction

/**
 * serviceKey identifies the service being assigned; deviceType is only used to pick the analytics
 * device type when a child is linked.
 */
class ChildSelectAdapter(
    private val serviceKey: String,
    private val deviceType: DeviceInfo?,
    private val dreamSockTutorialLogger: DreamSockAnalytics,
    private val listener: ChildSelectListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StateListener<AppState2> {
    private val ITEM_TYPE_MONITOREE = 0
    private val ITEM_TYPE_BUTTON = 1

    /**
     * Eligible children in display order; row positions below its size map to these entries, and
     * position size is the add row.
     */
    private var monitorees: List<Reference.Monitoree> = listOf()
    /**
     * Last service seen for serviceKey; it is kept when a later state lacks that key.
     */
    private var service: Reference.Service? = null
    private var deviceDsn: String? = null

    /**
     * Id of the child whose id equals the service's user key; it stays unchanged when no listed
     * child matches.
     */
    private var selectedMonitoreeId = ""
    /**
     * Selection as of the previous newState, used to detect a selection change between states.
     */
    private var previousSelectedMonitoreeId = ""
    private var recyclerView: RecyclerView? = null
    private var context: Context? = null
    private var pendingMonitoreeId: String? = null
    /**
     * Last migration state handled, so that repeated states with an equal value trigger nothing
     * again.
     */
    private var migrationState: MigrationState? = null
    /**
     * Set through updateNotificationsDisabled; while true, taps show a dialog instead of linking.
     */
    private var notificationsDisabled = false

    init {
        setHasStableIds(true)
    }

    /**
     * Stable ids come from hashing the child id. The trailing add row always gets 0L.
     */
    override fun getItemId(position: Int): Long {
        return if (position >= monitorees.size) {
            0L;
        } else {
            monitorees[position].id.hashCode().toLong()
        }
    }

    /**
     * Runs for every store update while the adapter is subscribed between attach and detach.
     */
    override fun newState(state: AppState2) {
        if (state.core.firebaseDatabase.services[serviceKey] != null) {
            service = state.core.firebaseDatabase.services[serviceKey]
        }

        // Without a known service there is nothing to assign against, so the list and the
        // migration handling are both skipped.
        if (service == null) {
            return
        }

        deviceDsn = state.core.getDeviceForServiceKey(serviceKey)?.dsn

        // Calling this only after the null check means isServiceAssignable always sees a non-null
        // service.
        val newMonitorees = availableChildren(state.core.firebaseDatabase)
        val selected = newMonitorees.firstOrNull { m -> service?.let { s -> s.serviceUserKey } == m.id }
        if (selected != null) {
            selectedMonitoreeId = selected.id
        }

        val listMonoreesChanged = hasMonitoreesChanged(newMonitorees)
        val selectionChanged = hasSelectionChanged()
        // Example: previous "a", new "b" gives selectionChanged true; the list is then replaced
        // and a refresh is posted, and the next state with "b" reports no change.
        previousSelectedMonitoreeId = selectedMonitoreeId

        if (listMonoreesChanged || selectionChanged) {
            monitorees = newMonitorees
            // The refresh is posted to the view's queue rather than run inside the store callback;
            // while detached, recyclerView is null and nothing is posted.
            recyclerView?.post(::refreshList)
        }

        state.sockState.smartSockMigrationState.currentState.let {
            if (migrationState == null || it != migrationState) {
                migrationState = it
                // For Unknown and Start, the handler dispatches SmartSockMigrationAction.Unknown.
                // The state that dispatch produces differs from the stored one, so it comes back
                // through here once.
                if (it is MigrationState.Unknown) {
                    GalbeLiaApp.store.dispatch(SmartSockMigrationAction.Unknown)
                } else if (it is MigrationState.Start) {
                    GalbeLiaApp.store.dispatch(SmartSockMigrationAction.Unknown)
                    recyclerView?.post(::showAssigningToast)
                } else if (it is MigrationState.StartNewChild) {
                } else if (it is MigrationState.SuccessNewChild) {
                } else if (it is MigrationState.Success) {
                } else if (it is MigrationState.Error) {
                } else if (it is MigrationState.ErrorNewChild) {
                }
            }
        }
    }

    /**
     * Subscribing here, and unsubscribing in onDetachedFromRecyclerView, limits store callbacks to
     * the time a list shows this adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        context = recyclerView.context
        GalbeLiaApp.store.subscribe(this)
    }

    /**
     * Only reached through recyclerView.post, and recyclerView is set only after context is set in
     * onAttachedToRecyclerView, so context is non-null here.
     */
    private fun showAssigningToast() {
        Toast.makeText(this.context!!, this.context!!.getText(R.string.assigning_smart_sock_to_child), Toast.LENGTH_LONG).show()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChildViewHolder) {
            // getItemViewType gives ChildViewHolder only for positions below monitorees.size, so
            // this index is in range.
            val monitoree = monitorees[position]
            val fullName = "${monitoree.firstName} ${monitoree.lastName}"
            holder.nameView.text = fullName
            loadAvatar(monitoree, holder)

            // The tag carries the child to selectMonitoree, which reads its id back from the
            // clicked view.
            holder.binding.root.tag = monitoree
            holder.binding.root.setOnClickListener {
                onItemClick(monitoree, it)
            }

            // Only the row matching selectedMonitoreeId shows the selected radio image.
            if (monitoree.id == selectedMonitoreeId) {
                holder.binding.radioButtonImage.setImageResource(R.drawable.radio_button_selected)
            } else {
                holder.binding.radioButtonImage.setImageResource(R.drawable.radio_button_unselected)
            }
        } else if (holder is AddViewHolder) {
            holder.binding.root.setOnClickListener {
                onAddClick(it)
            }
        }
    }

    private fun loadAvatar(monitoree: Reference.Monitoree, holder: ChildViewHolder) {
        // Picks the avatar with the newest timestamp. With no Firebase app or no avatars, no load
        // is started.
        getFirebaseApp(GalbeLiaApp.store.state.core)?.let { firebase ->
            monitoree.avatars.values.maxByOrNull { it.timestamp }?.let { avatar ->
                getAvatarStorageReference(firebase, monitoree.id, avatar.filename).downloadUrl.addOnSuccessListener {
                    AvatarImageLoader(holder).invoke(it)
                }
            }
        }
    }


    /**
     * Example: with two children, positions 0 and 1 are child rows and position 2 is the add
     * button.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= monitorees.size) ITEM_TYPE_BUTTON else ITEM_TYPE_MONITOREE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            ITEM_TYPE_MONITOREE -> {
                ChildViewHolder(
                    ChildProfileSelectItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            ITEM_TYPE_BUTTON -> {
                AddViewHolder(
                    ChildProfileItemAddBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                throw IllegalArgumentException("unknown viewType $viewType")
            }
        }

        return holder
    }

    /**
     * The view reference is cleared so that posts stop, and the adapter is unsubscribed before the
     * superclass call.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private fun onAddClick(v: View) {
        listener?.onAddRequested()
    }

    private fun onItemClick(m: Reference.Monitoree, v: View) {
        if (!notificationsDisabled) {
            selectMonitoree(v, m.firstName)
        } else {
            showNotificationsDisabledDialog()
        }
    }

    /**
     * Lists that differ by equals count as changed. Equal lists are also checked entry by entry on
     * first name and due date.
     */
    private fun hasMonitoreesChanged(newMonitorees: List<Reference.Monitoree>): Boolean {
        var listMonitoreesChanged = false

        if (monitorees != newMonitorees) {
            listMonitoreesChanged = true
        } else {
            monitorees.forEachIndexed { i, it ->
                if (it.firstName != newMonitorees[i].firstName
                    || it.dueDate != newMonitorees[i].dueDate
                ) {
                    listMonitoreesChanged = true
                }
            }
        }

        return listMonitoreesChanged
    }

    private fun hasSelectionChanged(): Boolean {
        return selectedMonitoreeId != previousSelectedMonitoreeId
    }

    private fun refreshList() {
        notifyDataSetChanged()
    }

    /**
     * toName is the tapped child's first name, used in the reassignment message.
     */
    private fun selectMonitoree(v: View, toName: String) {
        // A confirmation is needed only when the current selection is non-blank and still present
        // in the shown list; the dialog names the current child and the tapped one.
        if (selectedMonitoreeId.isNotBlank() && monitorees.firstOrNull { it.id == selectedMonitoreeId } != null) {
            val m = monitorees.first { it.id == selectedMonitoreeId }
            val confirmationMessage = v.context.getString(R.string.reassign_device, m.firstName, toName)
            DialogUtils.showDialog(
                v.context,
                "",
                confirmationMessage,
                v.context.getString(R.string.reassign),
                v.context.getString(R.string.cancel),
                ReassignConfirm@{ linkMonitoree((v.tag as Reference.Monitoree).id) }
            )
        } else {
            // Only this immediate path calls onChildLinked; the confirmed path only calls
            // linkMonitoree.
            linkMonitoree((v.tag as Reference.Monitoree).id)
            listener?.onChildLinked()
        }
    }

    /**
     * Takes all children sorted by ChildMonitoreeComparator and drops any child who is the user of
     * another service whose type conflicts with this one.
     */
    private fun availableChildren(state: ReferenceStore): List<Reference.Monitoree.ChildMonitoree> {
        val children = MonitoreeLookup.childMonitorees(state).values.sortedWith(ChildMonitoreeComparator())

        return children.mapNotNull { m ->
            val assignedMonitoreeKeys = state.services.values.mapNotNull {
                if (isServiceAssignable(it.serviceType, state, m.id) &&
                    it.id != serviceKey
                ) it.serviceUserKey else null
            }
            if (!assignedMonitoreeKeys.contains(m.id)) {
                m
            } else {
                null
            }
        }
    }

    /**
     * serviceType belongs to another service and is compared against this adapter's service type;
     * true means that service's user is excluded from the list.
     */
    private fun isServiceAssignable(serviceType: ServiceType?, state: ReferenceStore, monitoreeId: String): Boolean {
        // A SmartSock-type service already linked to a child blocks that child when this service
        // is also a SmartSock type.
        if (serviceType is ServiceType.SmartSock || serviceType is ServiceType.SmartSock3) {
            when (service?.let { it.serviceType }) {
                is ServiceType.SmartSock,
                is ServiceType.SmartSock3 -> return true
                else -> Unit
            }
        } else if (serviceType is ServiceType.Camera || serviceType is ServiceType.CameraV2) {
            // Cameras never block a child for a sock service. For any other type, the child is
            // blocked only if its services already include a camera.
            when (service?.let { it.serviceType }) {
                is ServiceType.SmartSock,
                is ServiceType.SmartSock3,
                is ServiceType.DreamSock -> return false
                else -> Unit
            }

            val services = state.services.getServicesForUser(monitoreeId)

            return services.hasCamera
        } else {
            // For all other types, a service of the same type blocks the child.
            if (serviceType == service?.let { it.serviceType }) return true
        }
        return false
    }


    /**
     * Without a service, the only result is an informational dialog, and that dialog is shown only
     * once a context is known.
     */
    private fun linkMonitoree(monitoreeId: String) {
        pendingMonitoreeId = monitoreeId

        if (service == null) {
            if (context != null) {
                DialogUtils.showDialog(
                    context!!, R.string.temp_cant_link_child_title, R.string.temp_cant_link_child_message, R.string.ok, LinkErrorDismiss
                )
            }
        } else {
            // When no device is known, the enrollment alert is cleared with an empty DSN.
            val dsn = deviceDsn ?: ""

            // remove "show enrollment alert" when a child is selected
            GalbeLiaApp.store.dispatch(SharedPreferencesAction.ClearShowHNEnrollmentAlert(monitoreeId, dsn))

            // Analytics are logged only when deviceType maps to a DeviceType.
            DeviceType.fromDeviceInfo(deviceType)?.let { dreamSockTutorialLogger.logChildAssigned(it) }

            // The Start state that follows from this dispatch reaches newState, which then posts
            // the assigning toast.
            GalbeLiaApp.store.dispatch(SmartSockMigrationAction.Start(serviceKey, monitoreeId))
        }
    }

    /**
     * Nothing is shown before the adapter has been attached and has a context.
     */
    private fun showNotificationsDisabledDialog() {
        context?.let { context ->
            DialogUtils.showDialog(
                context,
                R.string.global_disable_notification_reassign,
                null,
                R.string.ok,
                NotificationDismiss
            )
        }
    }

    override fun getItemCount(): Int {
        return monitorees.size + 1 // extra 1 for add button row
    }

    /**
     * The flag is only checked on the next tap; shown rows are not rebound.
     */
    fun updateNotificationsDisabled(newState: Boolean) {
        notificationsDisabled = newState
    }

    /**
     * imageView is the target that AvatarImageLoader loads into.
     */
    inner class ChildViewHolder(val binding: ChildProfileSelectItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.profileName
        val imageView: ImageView = binding.profileImage
    }

    inner class AddViewHolder(val binding: ChildProfileItemAddBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * onAddRequested fires from the add row. onChildLinked fires only when a child is linked
     * without a confirmation dialog.
     */
    interface ChildSelectListener {
        fun onChildLinked()
        fun onAddRequested()
    }
}
