/*
 * setDevices replaces the scan results and redraws every row. Each bound row shows a device's
 * SSID, and tapping it calls onSelected with that device.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ayla.state.SetupDevice
import app.databinding.AccessPointBinding

/**
 * Lists the base stations found by a setup scan by their network name; a tap picks one.
 */
class DeviceSelectionAdapter(private val onSelected: (SetupDevice) -> Unit) :
    RecyclerView.Adapter<DeviceSelectionAdapter.DeviceViewHolder>() {

    private var devices: List<SetupDevice> = emptyList()

    class DeviceViewHolder(val binding: AccessPointBinding) : RecyclerView.ViewHolder(binding.root)

    fun setDevices(devices: List<SetupDevice>) {
        this.devices = devices
        // Redraws all rows on every call; an empty list shows no rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DeviceViewHolder(AccessPointBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val device = devices[position]
        holder.binding.ssid.text = device.ssid
        // The listener captures the device bound at this moment, so a tap reports the device that
        // was bound to the row most recently.
        holder.binding.root.setOnClickListener { onSelected(device) }
    }

    override fun getItemCount() = devices.size
}
