/*
 * Fills a sock basics list in one of two modes, chosen by the hardcodedEducationalContent flag.
 * With the flag on, it shows a fixed set of guide tiles built from resources, and inbox updates
 * are ignored. With the flag off, it shows DeviceBasics inbox messages filtered by the child's
 * devices. The store subscription and posted updates follow the same pattern as the education
 * list. The item count, view type and binding all re-read the flag and store on every call, and
 * guide tiles are rebuilt each time they are counted or bound.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.account.FeatureStatus
import app.account.LocaleInfo
import app.databinding.DeviceBasicsBinding
import app.flow.state.NavigationEvent
import app.preferences.StateListener
import app.sensor.SockDevice2
import app.ui.getCameraServices
import app.ui.getCapabilityState
import app.ui.getDeviceForService
import app.ui.getDreamSockServices
import app.ui.getSmartSock3Services
import app.ui.getSmartSockServices
import app.ui.getSockForDevice
import app.ui.getSockForMonitoree
import app.ui.getSockServices
import app.ui.isEuropeanCountry
import com.leanplum.appinbox.InboxDeviceType
import com.leanplum.appinbox.InboxMessage
import com.leanplum.appinbox.InboxMessages
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.sleep.R

/**
 * viewHolder is the host row whose visibility follows the filtered device list. localeProvider
 * picks the sleep safety variant.
 */
class SockGuideAdapter(private val viewHolder: RecyclerView.ViewHolder,
                       private val childId: String,
                       private val localeProvider: LocaleInfo):
        RecyclerView.Adapter<BaseBindingViewHolder>(),
        StateListener<InboxMessages> {

    /**
     * Set only while attached; newState posts through it.
     */
    private var recyclerView: View? = null

    private var messages = mapOf<String, InboxMessage>()
    /**
     * Filtered DeviceBasics messages; only used when guide mode is off.
     */
    private var devices = listOf<InboxMessage.DeviceBasics>()

    /**
     * In guide mode nothing is loaded from the inbox; the adapter refreshes only if the child has
     * sock services.
     */
    init {
        if (isDreamGuideEnabled()) {
            if (hasServiceDevices()) {
                notifyDataSetChanged()
            }
        } else {
            newState(GalbeLiaApp.store.state.core.inboxMessages)
        }
    }

    /**
     * A notifications tile whose image depends on state: the red base tile when health
     * notifications are enabled, the header image otherwise.
     */
    private fun buildNotificationsGuide(areHealthNotificationsEnabled: Boolean): SockGuideItem {
        val imageResId = if (areHealthNotificationsEnabled) {
            R.drawable.global_notifications_guide_tile_red_base
        } else {
            R.drawable.sock_v3_education_notifications_header
        }
        return SockGuideItem(
            R.string.notifications,
            imageResId,
            NavigationEvent.GuidePrevious
        )
    }

    private fun buildIrritationGuide(): SockGuideItem {
        return SockGuideItem(
            R.string.sock_dream_tutorial_irritation_step_title,
            R.drawable.ic_sock_irritation_foot_red_mark,
            NavigationEvent.GuideStop
        )
    }

    private fun buildCleaningGuide(): SockGuideItem {
        return SockGuideItem(
            R.string.sock_dream_guide_cleaning_sock_title,
            R.drawable.dream_sock_guide_cleaning_sock,
            NavigationEvent.GuideNext
        )
    }

    /**
     * The six tiles keep this fixed order. The notifications tile is added only when the child has
     * a dream sock service.
     */
    private fun buildGuides(): List<SockGuideItem> {
        val mutableGuides = mutableListOf(
            buildSleepSafetyGuide(),
            buildFindingHomeGuide(),
            buildPlacementGuide(),
            buildIrritationGuide(),
            buildReplacingSensorsGuide(),
            buildCleaningGuide()
        )
        val services = GalbeLiaApp.store.stateFlow.value.core.firebaseDatabase.getDreamSockServices(
            childId
        )
        // Only the first dream sock service is checked; an empty list adds nothing.
        if(services != null){
            val service = services.firstOrNull()
            if (service != null) {
                val socks = GalbeLiaApp.store.stateFlow.value.core.getDeviceForService(service)
                val sock = GalbeLiaApp.store.stateFlow.value.sockState.getSockForDevice(
                    socks
                ) as? SockDevice2
                // sock is null when the device found is not a SockDevice2, so a null dsn reaches
                // the capability lookup.
                val notificationCapabilityState = GalbeLiaApp.store.state.core.deviceCapabilitiesState.getCapabilityState(sock?.dsn)
                // Example: flag on and state Enabled inserts at index 2, giving seven tiles:
                // safety, finding home, notifications, placement, irritation, replacing sensors,
                // cleaning.
                if (isNotificationsFeatureEnabled() && notificationCapabilityState != FeatureStatus.NotCapable) {
                    mutableGuides.add(
                        index = 2,
                        element = buildNotificationsGuide(notificationCapabilityState == FeatureStatus.Enabled)
                    )
                }
            }
        }
        return mutableGuides
    }

    /**
     * Carries the value from getHomeGuideUrl, which may be null when the child has no sock.
     */
    private fun buildFindingHomeGuide(): SockGuideItem {
        return SockGuideItem(
            R.string.sock_dream_tutorial_finding_home_title,
            R.drawable.dream_setup_tutorial_finding_home,
            NavigationEvent.GuideFindingHomeEducationalContent(getHomeGuideUrl())
        )
    }

    private fun buildReplacingSensorsGuide(): SockGuideItem {
        return SockGuideItem(
            R.string.sock_guide_replacing_sensors_title,
            R.drawable.sock_sensor_image,
            NavigationEvent.GuidePause
        )
    }

    private fun buildSleepSafetyGuide(): SockGuideItem {
        // A European default locale selects the UK/CE variant of the safety content.
        val isUkCeSleepSafetyGuide = localeProvider.defaultLocale.isEuropeanCountry
        return SockGuideItem(
            R.string.sock_dream_tutorial_sleep_use_and_safety_title,
            R.drawable.dream_setup_tutorial_sleep_safety,
            NavigationEvent.GuideSleepSafetyEducationalContent(isUkCeSleepSafetyGuide)
        )
    }

    private fun buildPlacementGuide(): SockGuideItem {
        return SockGuideItem(
            R.string.sock_dream_guide_placement_title,
            R.drawable.sock_v3_education_placement_header,
            NavigationEvent.GuidePlay
        )
    }

    /**
     * Same device mapping as the education list; it is exhaustive over InboxDeviceType.
     */
    private fun isDeviceVisible(deviceType: InboxDeviceType, hasV2Socks: Boolean, hasV3Socks: Boolean, hasV3SocksSleep: Boolean, hasCams: Boolean): Boolean {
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
     * The raw map is stored for change detection before filtering.
     */
    private fun updateMessages(messages: Map<String, InboxMessage>) {
        this.messages = messages
        var devices = messages.values.mapNotNull { it as? InboxMessage.DeviceBasics }
        this.devices = devices

        devices = devices.filter {
            // Each presence helper re-reads the store, so these four lookups repeat for every
            // message.
            isDeviceVisible(it.deviceType, hasV2Socks(), hasV3Socks(), hasV3SleepSocks(), hasCamDevices())
        }

        this.devices = devices

        // The host row is hidden when no DeviceBasics message matches the child's devices.
        viewHolder.itemView.isVisible = devices.isNotEmpty()
    }

    /**
     * Guide mode needs both the flag and at least one sock service. With the flag on from
     * construction but no services, devices was never filled, so the count is 0.
     */
    override fun getItemCount() = if (isDreamGuideEnabled() && hasServiceDevices()) buildGuides().size else devices.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        GalbeLiaApp.store.subscribe(this) { it.core.inboxMessages }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        GalbeLiaApp.store.unsubscribe(this)
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * In guide mode inbox changes are dropped, so the guide list is unaffected by messages.
     */
    override fun newState(state: InboxMessages) {
        if (isDreamGuideEnabled()) {
            return
        }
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
     * The casts rely on onCreateViewHolder having built the holder class that matches the same
     * view type. Guide tiles are rebuilt for each bind.
     */
    override fun onBindViewHolder(holder: BaseBindingViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            (holder as SockGuideViewHolder).bind(buildGuides()[position])
        } else {
            (holder as DeviceBasicsViewHolder).bindDeviceBasics(devices[position])
        }
    }

    /**
     * Both view types inflate the same DeviceBasicsBinding layout; only the holder class differs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
        return if (viewType == 1) {
            val binding = DeviceBasicsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SockGuideViewHolder(binding)
        } else {
            val binding = DeviceBasicsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            DeviceBasicsViewHolder(binding)
        }
    }

    /**
     * Returns the dsn of the child's sock, or null when none is found.
     */
    private fun getHomeGuideUrl(): String? {
        return GalbeLiaApp.store.stateFlow.value.getSockForMonitoree(childId)?.dsn
    }

    /**
     * Covers sock services in general and decides guide mode in getItemCount and init.
     */
    private fun hasServiceDevices() =
        !GalbeLiaApp.store.state.core.firebaseDatabase.getSockServices(childId)
            .isNullOrEmpty()

    private fun hasCamDevices() =
        !GalbeLiaApp.store.state.core.firebaseDatabase.getCameraServices(childId)
            .isNullOrEmpty()

    private fun hasV3SleepSocks() =
        !GalbeLiaApp.store.state.core.firebaseDatabase.getDreamSockServices(childId)
            .isNullOrEmpty()

    private fun hasV2Socks() =
        !GalbeLiaApp.store.state.core.firebaseDatabase.getSmartSockServices(childId)
            .isNullOrEmpty()

    private fun hasV3Socks() =
        !GalbeLiaApp.store.state.core.firebaseDatabase.getSmartSock3Services(childId)
            .isNullOrEmpty()

    /**
     * The notifications tile also needs this global flag, on top of the device's capability.
     */
    private fun isNotificationsFeatureEnabled(): Boolean {
        return GalbeLiaApp.store.stateFlow.value.core.featureFlags.globalFlags.value
    }

    private fun isDreamGuideEnabled(): Boolean {
        return GalbeLiaApp.store.stateFlow.value.sockState.featureFlagState.hardcodedEducationalContent.value
    }

    /**
     * The type depends only on the flag, never on position, so all rows share one type at a time.
     */
    override fun getItemViewType(position: Int): Int {
        if(isDreamGuideEnabled()) return 1 else return 0
    }

    companion object
}
