/*
 * Shows the education inbox messages that match the devices one child owns. When attached to a
 * RecyclerView it subscribes to the store's inbox messages, and it unsubscribes on detach. Each
 * new state is posted to the RecyclerView. If the message map changed, the filtered list is
 * rebuilt from the child's device services and the adapter is refreshed. The host row passed in as
 * viewHolder is hidden whenever no education survives the filter.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EducationViewHolderBinding
import app.preferences.StateListener
import app.ui.getCameraServices
import app.ui.getDreamSockServices
import app.ui.getSmartSock3Services
import app.ui.getSmartSockServices
import com.leanplum.appinbox.InboxDeviceType
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.InboxMessages
import com.galbelia.galbelia.GalbeLiaApp

class EducationAdapter(
    private val viewHolder: RecyclerView.ViewHolder,
    private val childId: String
) :
    RecyclerView.Adapter<EducationViewHolder>(),
    StateListener<InboxMessages> {

    /**
     * Held only while attached; newState posts through it and skips all work while it is null.
     */
    private var recyclerView: View? = null

    /**
     * Last raw message map received; newState compares against it so an unchanged map causes no
     * refresh.
     */
    private var messages = mapOf<String, InboxMessage>()
    private var educations = listOf<InboxMessage.Education>()

    init {
        newState(GalbeLiaApp.store.state.core.inboxMessages)
    }

    /**
     * The when is used as a value, so it must cover every InboxDeviceType. Example: smartSocks is
     * shown if the child has either v2 or v3 socks, and unspecified is always shown.
     */
    private fun isEducationVisible(deviceType: InboxDeviceType, hasV2Socks: Boolean, hasV3Socks: Boolean, hasV3SocksSleep: Boolean, hasCams: Boolean): Boolean {
        return when(deviceType) {
            InboxDeviceType.smartSock3 -> hasV3Socks
            InboxDeviceType.smartSock3Sleep -> hasV3SocksSleep
            InboxDeviceType.smartSock -> hasV2Socks
            InboxDeviceType.smartSocks -> hasV3Socks || hasV2Socks
            InboxDeviceType.unspecified -> true
            InboxDeviceType.owletCam -> hasCams
        }
    }

    /**
     * Reads the child's services from the store on each call. A null or empty service list counts
     * as not owning that device kind.
     */
    private fun updateMessages(messages: Map<String, InboxMessage>) {
        this.messages = messages

        val store = GalbeLiaApp.store

        val hasV3Socks =
            !store.state.core.firebaseDatabase.getSmartSock3Services(childId)
                .isNullOrEmpty()

        val hasV2Socks =
            !store.state.core.firebaseDatabase.getSmartSockServices(childId)
                .isNullOrEmpty()

        val hasV3SocksSleep =
            !store.state.core.firebaseDatabase.getDreamSockServices(childId)
                .isNullOrEmpty()

        val hasCamDevices =
            !store.state.core.firebaseDatabase.getCameraServices(childId)
                .isNullOrEmpty()

        // Only Education messages are kept, in the iteration order of the map's values.
        val educations = messages.values.mapNotNull { it as? InboxMessage.Education }
        this.educations = educations

        this.educations = educations.filter {
            isEducationVisible(it.deviceType, hasV2Socks, hasV3Socks, hasV3SocksSleep, hasCamDevices)
        }

        // Example: if every education targets owletCam and the child has no cameras, the list is
        // empty and the whole host row is hidden.
        viewHolder.itemView.isVisible = this.educations.isNotEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EducationViewHolder {
        val binding =
            EducationViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EducationViewHolder(binding)
    }

    /**
     * The selector narrows the subscription to inboxMessages. The stored reference is what lets
     * newState post updates.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        GalbeLiaApp.store.subscribe(this) { it.core.inboxMessages }
    }

    /**
     * Unsubscribing first stops further newState calls before the reference is cleared.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Posting moves the update onto the view's thread. The null check inside the block is repeated
     * because the adapter may be detached between posting and running.
     */
    override fun newState(state: InboxMessages) {
        this.recyclerView?.post {
            if (recyclerView != null) {
                if (messages != state.messages) {
                    updateMessages(state.messages)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Indexes the filtered list that getItemCount also measures, so positions stay in range.
     */
    override fun onBindViewHolder(holder: EducationViewHolder, position: Int) =
        holder.bind(educations[position])

    override fun getItemCount() = educations.size
}
