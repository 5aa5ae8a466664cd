package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbelia.galbelia.GalbeLiaApp

/**
 * The devices linked to a child on its profile: one row with the device's name (its serial when it
 * has none) for each service of the account that lists the child, as the store holds them when the
 * adapter is made.
 */
class ChildDevicesAdapter(childId: String) : RecyclerView.Adapter<ChildDevicesAdapter.DeviceViewHolder>() {

    private val deviceNames: List<String> = GalbeLiaApp.store.state.core.firebaseDatabase.let { database ->
        database.services.values
            .filter { it.serviceUserKeys[childId] == true }
            .mapNotNull { database.devices[it.deviceKey] }
            .map { it.name.ifEmpty { it.dsn } }
    }

    class DeviceViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DeviceViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.name.text = deviceNames[position]
    }

    override fun getItemCount() = deviceNames.size
}
