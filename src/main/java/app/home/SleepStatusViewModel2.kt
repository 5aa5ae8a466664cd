/*
 * Turns store state into a single view state for a sleep status card: idle, not monitoring, or
 * monitoring with elapsed time and a movement gauge. Each store emission runs onReduxUpdate. It
 * finds the selected monitoree's sock, evaluates its capability and status, and picks one of the
 * show functions. A second collector watches the selected monitoree's latest avatar and loads its
 * URL. It swaps that icon into whichever content state is current and keeps it in avatarIcon for
 * later moves out of idle. Every write to the state flow goes through a compare-and-set retry
 * loop, so each new value is built from the exact value it replaces.
 */
package app.home

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.account.ImageReferenceLoader
import app.account.SleepStatus
import app.account.SleepStatusMessages
import app.account.SockStatusEvaluator
import app.account.StringResource
import app.flow.state.CameraAction2
import app.flow.state.PictureInPictureState
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice2
import app.ui.getCapabilityState
import app.ui.getSockForMonitoree
import app.ui.latestAvatar
import app.util.Clock
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

public class SleepStatusViewModel2(
    private val store: Store<AppState2>,
    private val dateTimeProvider: Clock,
    private val monitoreeStatusProvider: SockStatusEvaluator,
    private val imageReferenceLoader: ImageReferenceLoader
) : ViewModel() {

    /**
     * DefaultIcon is carried only by IdleState here; UriResource pairs a possibly null avatar URL
     * with a drawable resource id used as its placeholder.
     */
    public sealed class StatusIcon {
        public object DefaultIcon : StatusIcon()
        public data class UriResource(val url: String?, @DrawableRes val placeholder: Int)
            : StatusIcon()
    }

    /**
     * The icon and status sit on the base class, so readers can use them without checking which
     * subtype is current.
     */
    public sealed class ViewState(
        public open val sleepStatusIcon: StatusIcon,
        public open val monitoreeStatus: SleepStatus
    ) {

        public data class NotMonitoring(
            override val sleepStatusIcon: StatusIcon,
            override val  monitoreeStatus: SleepStatus,
            public val monitoreeName: String,
            public val titleTextResource: StringResource?,
            public val detailsTextResource: StringResource?
        ) : ViewState(sleepStatusIcon, monitoreeStatus)

        /**
         * Initial value of the flow and what showIdle writes. It always holds DefaultIcon, so the
         * avatar is dropped while idle and comes back from avatarIcon.
         */
        public object IdleState : ViewState(StatusIcon.DefaultIcon, SleepStatus.DEFAULT)

        public data class Monitoring(
            override val sleepStatusIcon: StatusIcon,
            override val monitoreeStatus: SleepStatus,
            public val titleTextResource: StringResource,
            public val detailsTextResource: StringResource,
            public val movementGaugePercentage: Float?
        ) : ViewState(sleepStatusIcon, monitoreeStatus)
    }

    private enum class ConnectionState {
        Connected,
        Disconnected,
        Unknown
    }

    /**
     * Starts as Unknown until onConnected or onDisconnected is called.
     */
    private var connectionState: ConnectionState = ConnectionState.Unknown
    private val mutableState = MutableStateFlow<ViewState>(ViewState.IdleState)

    val state: StateFlow<ViewState> = mutableState

    private val placeholderIcon = StatusIcon.UriResource(
        url = null,
        placeholder = R.drawable.ic_babyface_placeholder_big_dream_app_dark_mode)

    /**
     * Last icon built by observeAvatars, or the placeholder before any load. It is used when a
     * content state is entered from IdleState, which keeps no avatar.
     */
    private var avatarIcon: StatusIcon = placeholderIcon

    /**
     * Both collectors run in viewModelScope, so they stop when the ViewModel is cleared.
     */
    init {
        store.stateFlow
            .onEach(::onReduxUpdate)
            .launchIn(this.viewModelScope)

        observeAvatars(store)
    }

    /**
     * Yields the sock only when it is a SockDevice2 whose capabilities report isDream as true. A
     * null id, another device type, null capabilities or false all give null.
     */
    private fun findDevice(state: AppState2, monitoreeId: String?): SockDevice2? {
        if(monitoreeId == null)
            return null

        return state.getSockForMonitoree(monitoreeId)
            .let { it as? SockDevice2 }
            .let {
                if(it?.capabilities?.isDream == true)
                    // The true check above means it is non-null here.
                    it!!
                else null
            }
    }

    private fun observeAvatars(store: Store<AppState2>) {
        store.stateFlow
            // Wait until at least one device service is known
            .filter {
                // Reads the current store state rather than the emitted one; emissions are dropped
                // until the services map has at least one entry.
                store.state.core.firebaseDatabase.services.values.size >= 1
            }
            .map { state ->
                state.appState.navigationState.selectedMonitoree?.latestAvatar
            }
            .distinctUntilChanged()
            .onEach {
                // With no monitoree selected, nothing changes, not even avatarIcon.
                val monitoree: Reference.Monitoree? = store.state.appState.navigationState.selectedMonitoree
                if(monitoree == null)
                    return@onEach

                val uri = imageReferenceLoader.getAvatarUrl(monitoree)
                val icon = StatusIcon.UriResource(uri, placeholder = R.drawable.ic_babyface_placeholder_big_dream_app_dark_mode)
                avatarIcon = icon

                // IdleState is left as it is; the new avatar appears on the next move into a
                // content state through avatarIcon.
                do {
                    val currentView = mutableState.value

                    val newView = when (currentView) {
                        is ViewState.Monitoring ->
                            currentView.copy(sleepStatusIcon = icon)

                        is ViewState.NotMonitoring ->
                            currentView.copy(sleepStatusIcon = icon)

                        else ->
                            currentView
                    }

                } while (!mutableState.compareAndSet(currentView, newView))
            }
            .launchIn(viewModelScope)
    }

    private fun onReduxUpdate(state: AppState2) {
        val monitoree = state.appState.navigationState.selectedMonitoree
        val monitoreeId = monitoree?.id
        // An empty name is used when no monitoree is selected.
        val monitoreeFirstName: String = monitoree?.firstName ?: ""

        val sock: SockDevice2? = findDevice(state, monitoreeId)
        val sockDsn: String? = sock?.dsn
        val capabilityState = state.core.deviceCapabilitiesState
            .getCapabilityState(sockDsn)

        val pipState: PictureInPictureState = state.appState.navigationState.pictureInPictureState
        // Active picture-in-picture also counts as about to start.
        val pictureInPictureModeIsActive: Boolean = pipState == PictureInPictureState.PictureInPicture
        val pictureInPictureModeWillStart: Boolean = pictureInPictureModeIsActive
            || pipState == PictureInPictureState.BeginPictureInPicture

        // True for any capability state other than NotCapable.
        val sockIsCapable: Boolean = capabilityState != FeatureStatus.NotCapable
        val monitoreeStatus: SleepStatus = monitoreeStatusProvider.statusOf(sock, sockIsCapable)
        // DEFAULT is grouped with UNKNOWN, so both lead to the not-monitoring view.
        val monitoreeStatusIsUnknown = monitoreeStatus == SleepStatus.UNKNOWN
                || monitoreeStatus == SleepStatus.DEFAULT

        // Branches are checked in order and the first match wins. The status decides between the
        // two content states only when none of the three idle cases hold.
        when {
            sockIsCapable ->
                showIdle()

            pictureInPictureModeWillStart ->
                showIdle()

            monitoreeId == null || sock == null ->
                showIdle()

            monitoreeStatusIsUnknown ->
                showNotMonitoring(monitoreeStatus, monitoreeFirstName)

            else ->
                showMonitoringWithTimer(monitoreeStatus, monitoreeFirstName, sock)
        }
    }

    /**
     * Hours and minutes are passed as zero because no session time is shown in this state.
     */
    private fun showNotMonitoring(
        monitoreeStatus: SleepStatus,
        monitoreeName: String
    ) {
        val title = SleepStatusMessages.buildValue(
            monitoreeStatus = monitoreeStatus,
            monitoreeName = monitoreeName)
        val subtitle = SleepStatusMessages.buildSubvalue(
            monitoreeStatus = monitoreeStatus,
            monitoreeName = monitoreeName,
            hours = 0,
            minutes = 0)

        // Compare-and-set retry, as in observeAvatars. The icon from either content state is kept,
        // and the last loaded avatar, or the placeholder, is used when coming from idle.
        do {
            val currentView = mutableState.value

            val icon = (currentView as? ViewState.NotMonitoring)?.sleepStatusIcon
                ?: (currentView as? ViewState.Monitoring)?.sleepStatusIcon
                ?: avatarIcon

            val newView = ViewState.NotMonitoring(
                sleepStatusIcon = icon,
                monitoreeStatus = monitoreeStatus,
                monitoreeName = monitoreeName,
                titleTextResource = title,
                detailsTextResource = subtitle)
        } while (!mutableState.compareAndSet(currentView, newView))
    }

    private fun showMonitoringWithTimer(
        monitoreeStatus: SleepStatus,
        monitoreeName: String,
        sock: SockDevice2
    ) {
        // A missing baseX becomes 0: no session has started, so no time has passed, and the
        // gauge below is hidden.
        val baseTime: Int = sock.baseX ?: 0
        val currentTime: Int = dateTimeProvider.currentEpochSeconds()
        val timeSinceBaseTime: Int = if (baseTime == 0) 0 else (currentTime - baseTime).coerceAtLeast(0)

        // Example: baseX 1000 and clock 8500 give 7500 seconds, which is 2 hours, then (7500 -
        // 7200) / 60 = 5 minutes.
        val timeMonitoringHours: Int = timeSinceBaseTime / 3_600
        val timeMonitoringMinutes: Int = (timeSinceBaseTime - timeMonitoringHours * 3600) / 60

        val title = SleepStatusMessages.buildValue(
            monitoreeStatus = monitoreeStatus,
            monitoreeName = monitoreeName)
        val subtitle = SleepStatusMessages.buildSubvalue(
            monitoreeStatus = monitoreeStatus,
            monitoreeName = monitoreeName,
            hours = timeMonitoringHours,
            minutes = timeMonitoringMinutes)

        // Example: baseY 45 gives 0.45. A null baseY also leaves the gauge null.
        val movementGaugePercentage = if(baseTime == 0)
            null
        else
            sock.baseY?.toFloat()?.div(100.0f)

        showMonitoring(
            monitoreeStatus,
            title,
            subtitle,
            movementGaugePercentage
        )
    }

    /**
     * Keeps whichever icon the current content state shows, falling back to avatarIcon when coming
     * from idle.
     */
    private fun showMonitoring(
        monitoreeStatus: SleepStatus,
        monitoreeStatusTitleStringResource: StringResource,
        monitoreeStatusSubtitleStringResource: StringResource,
        movementGaugePercentage: Float?
    ) {
        do {
            val currentView = mutableState.value

            val icon = (currentView as? ViewState.NotMonitoring)?.sleepStatusIcon
                ?: (currentView as? ViewState.Monitoring)?.sleepStatusIcon
                ?: avatarIcon

            val newView = ViewState.Monitoring(
                sleepStatusIcon = icon,
                monitoreeStatus = monitoreeStatus,
                titleTextResource = monitoreeStatusTitleStringResource,
                detailsTextResource = monitoreeStatusSubtitleStringResource,
                movementGaugePercentage = movementGaugePercentage)

        } while (!mutableState.compareAndSet(currentView, newView))
    }

    /**
     * The new value never depends on the current one, so the loop ends on its first successful
     * set.
     */
    private fun showIdle() {
        do {
            val currentView = mutableState.value
            val newView = ViewState.IdleState
        } while (!mutableState.compareAndSet(currentView, newView))
    }

    /**
     * Re-evaluates the current store state at once instead of waiting for the next emission.
     */
    public fun onConnected() {
        connectionState = ConnectionState.Connected
        onReduxUpdate(store.state)
    }

    public fun onDisconnected() {
        connectionState = ConnectionState.Disconnected
        onReduxUpdate(store.state)
    }

    /**
     * Only dispatches a navigation action with PlayAction as the destination; this method writes
     * no view state itself.
     */
    public fun onInfoClicked() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(
            destination = CameraAction2.PlayAction
        ))
    }

}
