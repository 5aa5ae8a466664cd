/*
 * Keeps a RecyclerView list of device rows in step with the app store's core state. While
 * attached, the adapter is subscribed to the store. Each authenticated state is compared with
 * three snapshot maps of devices, services and monitorees. Only when something differs are the
 * snapshots replaced and a list update posted to the RecyclerView. That update replaces or appends
 * a row for each current device, then drops rows whose device is gone, notifying the RecyclerView
 * of each change.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference

import app.audio.AuthResult2
import app.audio.DeviceInfo
import app.audio.MonitoreeLookup
import app.audio.ReferenceStore
import app.databinding.DeviceListItemBinding
import app.flow.state.NavigationEvent
import app.preferences.CoreState
import app.preferences.StateListener
import app.redux.AppState2
import app.ui.AssociatedDevice
import app.ui.anyMatch
import app.ui.getDeviceBundle
import app.ui.servicesChanged
import app.util.exhaustive

/**
 * [RecyclerView.Adapter] that lists the devices of the current state and opens a device's
 * profile when it is clicked.
 */
class DeviceListAdapter : RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder>(),
    StateListener<CoreState> {

    /**
     * Rows in display order; the positions passed to the notify calls are indexes into this list.
     */
    private val devices = arrayListOf<AssociatedDevice>()
    /**
     * Snapshots from the last state that changed anything; newState compares each new state
     * against these maps, not against the rows.
     */
    private var services = HashMap<String, Reference.Service>()
    private var monitorees = HashMap<String, Reference.Monitoree>()
    private var devicesById = HashMap<String, Reference.Device>()
    /**
     * Set only while attached; applyState does nothing while it is null, and newState posts its
     * work through it.
     */
    private var recyclerView: View? = null

    /**
     * Each non-null device is matched to an existing row with == on the Reference.Device, so that
     * equality decides whether a row is replaced in place or appended. A match gets a fresh bundle
     * from the store and is reported as changed at its index. Anything else is appended and
     * reported as inserted at the new last index. Null entries are skipped.
     */
    private fun updateDevices(devicesState: List<Reference.Device?>, state: ReferenceStore) {
        devicesState.forEach {
            if (it != null) {
                if (!devices.anyMatch { device -> device.device == it }
                ) {
                    devices.add(
                        state.getDeviceBundle(it)
                    )
                    notifyItemInserted(devices.lastIndex)
                } else {
                    devices[devices.indexOfFirst { d -> d.device == it }] =
                        state.getDeviceBundle(it)
                    notifyItemChanged(devices.indexOfFirst { d -> d.device == it })
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.iconView.setImageResource(device.primaryIndex)
        holder.nameView.text = getDeviceName(
            device,
            holder.binding.root.context
        )
        holder.binding.root.tag = this
        // The listener captures this row's bundle at bind time, so a click acts on whatever was
        // bound last.
        holder.binding.root.setOnClickListener {
            onDeviceClick(
                device,
                it
            )
        }
    }

    private fun hasMonitoreeChanges(currentMonitorees: Map<String, Reference.Monitoree.ChildMonitoree>) : Boolean {
        // Map inequality catches added, removed or differing entries; when the maps are equal,
        // each stored entry is checked again by key for a missing entry or a different first name
        // or due date.
        var monitoreeChanged = monitorees != currentMonitorees || currentMonitorees.size != monitorees.size

        if (!monitoreeChanged) {
            monitorees.entries.asSequence().forEach {
                if (currentMonitorees[it.key] == null ||
                    (it.value.firstName != currentMonitorees[it.key]?.firstName) ||
                    (it.value.dueDate != currentMonitorees[it.key]?.dueDate)
                ) {
                    monitoreeChanged = true
                }
            }
        }

        return monitoreeChanged
    }

    private fun hasDeviceChanges(currentDevices: HashMap<String, Reference.Device>) : Boolean {
        // Same scheme as for monitorees: a stored key absent from currentDevices, or a device
        // whose name differs, makes this return true.
        var deviceChanged = devicesById != currentDevices || currentDevices.size != devicesById.size

        if (!deviceChanged) {
            devicesById.entries.asSequence().forEach {
                val currentDevice = currentDevices[it.key]
                if (currentDevice == null || currentDevice.name != it.value?.name) {
                    deviceChanged = true
                }
            }
        }
        return deviceChanged
    }

    private fun getDeviceName(
        device: AssociatedDevice,
        context: Context
    ): String {
        val defaultName = context.getString(device.secondaryIndex)
        return when (device.device.info) {
            is DeviceInfo.BaseDeviceType -> {
                val name = device.device.name
                if (name.isEmpty()) {
                    defaultName
                } else {
                    name
                }
            }
            DeviceInfo.OtherDeviceType -> ""
            is DeviceInfo.SockDeviceInfo -> {
                // A blank first name counts as none; with default text X and first name Y the
                // result is "X (Y)", otherwise just X.
                val nickname =
                    device.monitoree?.firstName?.takeIf { nickname -> nickname.isNotEmpty() }
                if (nickname.isNullOrEmpty()) {
                    defaultName
                } else {
                    "$defaultName ($nickname)"
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceViewHolder {
        return DeviceViewHolder(
            DeviceListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    private fun applyState(state: CoreState) {
        // Work posted before detach can still run afterwards; this check turns it into a no-op
        // then.
        if (recyclerView == null) {
            return
        }
        val currentDevices = state.firebaseDatabase.devices.values.toList()

        // Updates run before removals, so the indexes given to notifyItemRemoved refer to the list
        // after any inserts.
        updateDevices(currentDevices, state.firebaseDatabase)

        removeMissingDevices(currentDevices)
    }

    private fun onDeviceClick(device: AssociatedDevice, view: View) {
        // A row with no service does nothing on click, and so does the other device type. Plain
        // devices open the camera profile, and sock devices open the sock profile, which also
        // needs the service id.
        when (device.service) {
            null -> {
            }
            else -> when (device.device.info) {
                is DeviceInfo.BaseDeviceType -> {
                    GalbeLiaApp.store
                        .dispatch(
                            NavigationAction.ShowFullScreen(
                                NavigationEvent.DeviceCameraProfile(device.device.id)
                            )
                        )
                }
                is DeviceInfo.SockDeviceInfo -> {
                    GalbeLiaApp.store
                        .dispatch(
                            NavigationAction.ShowFullScreen(
                                NavigationEvent.DeviceSockProfile(
                                    device.device.id,
                                    device.service.id
                                )
                            )
                        )
                }
                DeviceInfo.OtherDeviceType -> {
                }
            }.exhaustive
        }
    }

    private fun removeMissingDevices(currentDevices: List<Reference.Device?>) {
        // Each row leaves the list and its removal is announced at the index it held.
        val devicesBefore = devices.map { it.device }
        val devicesRemoved = devicesBefore.filterNot {
            currentDevices.contains(it)
        }
        devicesRemoved.forEach { deviceRemoved ->
            val index = devices.indexOfFirst { it.device == deviceRemoved }
            devices.removeAt(index)
            notifyItemRemoved(index)
        }
        devices.removeAll {
            devicesRemoved.contains(it.device)
        }
    }

    override fun newState(state: CoreState) {
        // Only authenticated states are handled; any other auth result leaves the rows and
        // snapshots as they are.
        when (state.authResult) {
            is AuthResult2.Authenticated -> {
                val hasDeviceChanged = hasDeviceChanges(state.firebaseDatabase.devices)
                val hasServiceChanged =
                    state.firebaseDatabase.services.servicesChanged(services)
                val hasMonitoreeChanged = hasMonitoreeChanges(MonitoreeLookup.childMonitorees(state.firebaseDatabase))

                val isStateChanged = hasDeviceChanged || hasServiceChanged || hasMonitoreeChanged

                // Snapshots are replaced before the posted work runs, so a later state is compared
                // with this one even if the rows are not yet updated. The post queues applyState
                // on the view's UI thread. When no view is attached, nothing is posted.
                if (isStateChanged) {
                    services = HashMap(state.firebaseDatabase.services)
                    monitorees = HashMap(state.firebaseDatabase.monitorees)
                    devicesById = HashMap(state.firebaseDatabase.devices)
                    recyclerView?.post {
                        applyState(state)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The selector hands newState only the core part of the app state.
        GalbeLiaApp.store.subscribe(this) { appState: AppState2 -> appState.core }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Unsubscribing first stops newState from posting work to a view that is being released.
        GalbeLiaApp.store.unsubscribe(this)
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int = devices.size

    inner class DeviceViewHolder(val binding: DeviceListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val nameView: TextView = binding.deviceName
        val iconView: ImageView = binding.deviceIcon

    }

}
