/*
 * Turns the redux store's app state into per-child UI states for a child list screen, and turns
 * user actions on that screen into store dispatches. Each store state emission rebuilds every
 * child from the monitorees, sorted by first name. Avatar urls are fetched once, at construction,
 * in coroutines and patched into the matching child later. The merge step carries those urls into
 * each rebuilt list so that later emissions don't drop them. The click and setup methods read the
 * current store state and dispatch navigation and history actions.
 */
package app.childlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.account.FeatureStatus
import app.account.ImageReferenceLoader
import app.account.SleepStatus
import app.account.SockStatusEvaluator

import app.analytics2.EntryPoint

import app.audio.childMonitorees

import app.flow.state.NavigationEvent
import app.flow.state.SheetChoice

import app.preferences.CoreState
import app.preferences.Store

import app.redux.AppState2

import app.sensor.SockDevice2
import app.sensor.SockStatus

import app.ui.getCameraServices
import app.ui.getCapabilityState
import app.ui.getDeviceForService
import app.ui.getDreamSockServices
import app.ui.getSockForMonitoree
import app.ui.hasCamera
import app.ui.hasSocks

import app.util.Clock

import com.galbelia.galbelia.fragments.history.HistoryAction
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.Gender
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.createdAtInstant
import com.galbelia.owletcore.firebase.objects.owletGender
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.smartsock.sock.SmartSockHistoryAction

import java.time.temporal.ChronoUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChildListViewModel(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: ImageReferenceLoader,
    private val dateTimeProvider: Clock,
    private val isDreamApp: Boolean,
    private val monitoreeStatusProvider: SockStatusEvaluator,
) : ViewModel() {

    /**
     * Starts with no children. Stale screenshots are allowed until the first store emission says
     * otherwise.
     */
    private val uiStateFlow = MutableStateFlow(
        UiState(isGlobalAppFlagEnabled = false, childUiStates = listOf(), shouldAllowStaleScreenshots = true),
    )
    val uiState: StateFlow<UiState>
        get() = uiStateFlow

    init {
        // The store's state flow is collected for as long as the view model lives, and each value
        // rebuilds the whole child list.
        store.stateFlow.onEach(::onReduxUpdate).launchIn(viewModelScope)

        // Runs once, so avatars are fetched only for the children present in the store when the
        // view model is built.
        loadAvatarUrls(store)
    }

    private fun hasRecentSockService(coreState: CoreState): Boolean {
        // Only DreamSock, SmartSock and SmartSock3 services count. Camera and other service types
        // are ignored here.
        val sockServices = coreState.firebaseDatabase.services.values.filter {
            it.serviceType is ServiceType.DreamSock || it.serviceType is ServiceType.SmartSock || it.serviceType is ServiceType.SmartSock3
        }

        // This takes the most recent creation time among the sock services. Services with no creation
        // time are ignored, and if none has one the method returns false.
        val mostRecentDeviceDate = sockServices.mapNotNull { it.createdAtInstant }.maxOrNull()
        val tooFewDaysAgo = dateTimeProvider.nowInstant().minus(3, ChronoUnit.DAYS)

        // True only when that most recent creation time is more than 3 days before now. For example,
        // services created 5 and 1 days ago give false, and a single service created 5 days ago
        // gives true.
        return mostRecentDeviceDate != null && tooFewDaysAgo.isAfter(mostRecentDeviceDate)
    }

    /**
     * Loads the avatar url of every child and writes it into the matching child state of the uiStateFlow.
     */
    private fun loadAvatarUrls(store: Store<AppState2>) {
        val monitoreesById = store.stateFlow.value.core.firebaseDatabase.childMonitorees

        // Each child gets its own coroutine, so the avatars can arrive in any order and each one
        // patches only its own entry.
        monitoreesById.values.forEach { monitoree ->
            viewModelScope.launch {
                val avatarId = imageReferenceLoader.getAvatarUrl(monitoree)

                // If the child is not in the list yet, for example because no store emission has
                // built it, the state is returned unchanged and that avatar url is lost.
                uiStateFlow.update { state ->
                    val index = state.childUiStates.indexOfFirst { it.id == monitoree.id }

                    if (index >= 0) {
                        val updatedChild = state.childUiStates[index].copy(avatarUrl = avatarId)
                        val updatedChildren = state.childUiStates.toMutableList().apply {
                            this[index] = updatedChild
                        }
                        state.copy(childUiStates = updatedChildren)
                    } else {
                        state
                    }
                }
            }
        }
    }

    /**
     * Keeps the avatar urls that were already loaded for children of the previous state.
     */
    private fun mergeChildUiStates(oldChildUiStates: List<ChildUiState>, newChildUiStates: List<ChildUiState>): List<ChildUiState> {
        // The result keeps the order of the new list, and old entries are matched by id only.
        return newChildUiStates.map { newState ->
            val oldState = oldChildUiStates.firstOrNull { it.id == newState.id }
            keepPreviousAvatar(oldState, newState)
        }
    }

    /**
     * buildChildUiState never sets avatarUrl, so a new child always carries null. Any difference
     * therefore means the old entry has a loaded url. For example, old "a.png" and new null give a
     * result with "a.png". A child that is new to the list keeps null.
     */
    private fun keepPreviousAvatar(oldChild: ChildUiState?, newChild: ChildUiState): ChildUiState {
        return when {
            oldChild == null -> newChild
            oldChild.avatarUrl != newChild.avatarUrl -> newChild.copy(avatarUrl = oldChild.avatarUrl)
            else -> newChild
        }
    }


    /*
     * Builds the ui state of one child from the given app state.
     */
    private fun buildChildUiState(monitoree: Reference.Monitoree.ChildMonitoree, state: AppState2): ChildUiState {
        val isGlobalAppFlagEnabled = state.core.featureFlags.globalFlags.value
        val dreamSocks = state.core.firebaseDatabase.getDreamSockServices(monitoree.id)
        val isDreamSockActive = !dreamSocks.isNullOrEmpty()
        val smartSock = state.getSockForMonitoree(monitoree.id)
        val isSmartSockActive = smartSock != null
        // The capability lookup gets a null dsn when the child has no sock. The result then feeds
        // both isHnCapable and the dream UI rule.
        val capabilityState = state.core.deviceCapabilitiesState.getCapabilityState(
            smartSock?.dsn,
        )
        val cameraServices = state.core.firebaseDatabase.getCameraServices(monitoree.id)
        val isCameraActive = cameraServices != null && cameraServices.hasCamera
        // Only the first camera service is used. The live camera is null if there is no service,
        // no device for it, or no device dsn.
        val liveCamera = state.core.firebaseDatabase.getCameraServices(monitoree.id)?.firstOrNull()?.let { service ->
            state.core.getDeviceForService(service)?.dsn?.let { dsn ->
                state.cameraState.cameraServiceState.getLiveCamera(dsn)
            }
        }
        // isHnCapable is true for every capability state except NotCapable, including when no sock
        // exists.
        val childStatus = monitoreeStatusProvider.statusWithCamera(
            sock = smartSock,
            cam = liveCamera,
            isHnCapable = capabilityState != FeatureStatus.NotCapable,
        )
        // With DreamSock services, the dream UI shows unless the global flag is on and the
        // capability is Enabled. It also shows in the dream app when no smart sock is found, under
        // the same flag exception. A smart sock without DreamSock services never shows it.
        return ChildUiState(
            id = monitoree.id,
            firstName = monitoree.firstName,
            gender = monitoree.owletGender,
            hasDevices = isSmartSockActive || isCameraActive || isDreamSockActive,
            hasDreamSock = isDreamSockActive,
            areFeetWiggling = smartSock?.status == SockStatus.KICKING,
            smartSockDsn = smartSock?.dsn,
            status = childStatus,
            shouldShowDreamUi = (isDreamSockActive || (!isSmartSockActive && isDreamApp)) && !(isGlobalAppFlagEnabled && capabilityState == FeatureStatus.Enabled),
        )
    }

    /**
     * Rebuilds the ui state of all children whenever the redux state changes.
     */
    private fun onReduxUpdate(state: AppState2) {
        val isGlobalAppFlagEnabled = state.core.featureFlags.globalFlags.value
        val byId = state.core.firebaseDatabase.childMonitorees
        val children = byId.values.toMutableList()
        // Sorting happens before the children are built, so childUiStates follows first-name
        // order.
        val sortedChildren = children.sortedWith(ChildNameComparator())

        val childUiStates = sortedChildren.map { buildChildUiState(it, state) }

        val byIdMonitorees = state.core.firebaseDatabase.childMonitorees
        val monitorees = byIdMonitorees.values

        // Stale screenshots stay allowed unless at least one child's sock reports hasBaseX
        val shouldBeStatefullyAvailable = monitorees.isEmpty().not() && monitorees.any {
            val smartSock = state.getSockForMonitoree(it.id)
            // Only a sock that is a SockDevice2 can turn this on. Any other sock type, or no sock
            // at all, counts as false.
            if (smartSock is SockDevice2 && smartSock.hasBaseX) {
                true
            } else {
                false
            }
        }

        // Each field is replaced from this state, except the avatar urls, which come from the
        // previous value through the merge.
        uiStateFlow.update {
            it.copy(
                isGlobalAppFlagEnabled = isGlobalAppFlagEnabled,
                childUiStates = mergeChildUiStates(oldChildUiStates = it.childUiStates, newChildUiStates = childUiStates),
                shouldAllowStaleScreenshots = shouldBeStatefullyAvailable.not(),
            )
        }
    }

    /**
     * Dispatched in this order: reset the device setup, set this child as the service user, then
     * open the screen that asks which device the user has.
     */
    fun startDeviceSetup(childId: String) {
        store.dispatch(DeviceSetupAction.ResetDeviceSetup)
        store.dispatch(DeviceSetupAction.SetServiceUserId(childId))
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)))
    }

    /**
     * An unknown id does nothing. A child with no avatars opens the child profile, and any other
     * child opens its history.
     */
    fun onChildClicked(childId: String) {
        val byId = store.stateFlow.value.core.firebaseDatabase.childMonitorees
        val monitoree = byId[childId] ?: return

        if (monitoree.avatars.isEmpty()) {
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfile(monitoree)))
        } else {
            openChildHistory(childId)
        }
    }

    /**
     * The navigation, the current-monitoree id for sock history and the history creation are
     * dispatched in that order. An unknown id dispatches nothing.
     */
    fun openChildHistory(childId: String) {
        val byId = store.stateFlow.value.core.firebaseDatabase.childMonitorees
        val monitoree = byId[childId] ?: return

        store.dispatch(NavigationAction.MonitoreeNavigationAction(monitoree))
        store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(childId))
        store.dispatch(HistoryAction.CreateHistory())
    }

    fun checkCleanSockReminder() {
        // Onboarding is complete while no device setup is under way.
        val onboardingCompleted = store.state.appState.navigationState.deviceSetupState.deviceType == null
        val shouldCleanSockReminderBeShown = store.state.core.appState.sockReminderEnabled
        // The reminder sheet already showing blocks it.
        val hasStatusBeenShownRecently = store.state.appState.navigationState.reminderBottomSheet == SheetChoice.Confirm
        val hasSocks = store.state.core.firebaseDatabase.services.values.hasSocks
        val hasRecentSocks = hasRecentSockService(store.state.core)

        // All five conditions must hold. For example, socks whose newest service was created only
        // two days ago keep the sheet hidden even when the reminder is enabled.
        val shouldShowReminder = onboardingCompleted &&
            shouldCleanSockReminderBeShown &&
            !hasStatusBeenShownRecently &&
            hasSocks &&
            hasRecentSocks

        if (shouldShowReminder) {
            store.dispatch(NavigationAction.ShowCleanSockReminderBottomSheet)
        }
    }

    /**
     * The defaults match the initial value of uiStateFlow.
     */
    data class UiState(
        val isGlobalAppFlagEnabled: Boolean = false,
        val childUiStates: List<ChildUiState> = listOf(),
        val shouldAllowStaleScreenshots: Boolean = true,
    )

    /**
     * avatarUrl stays null until the avatar fetch for that child finishes. status comes from the
     * sock and the live camera together.
     */
    data class ChildUiState(
        val id: String,
        val firstName: String,
        val gender: Gender,
        val hasDevices: Boolean,
        val hasDreamSock: Boolean,
        val areFeetWiggling: Boolean,
        val smartSockDsn: String?,
        val status: SleepStatus,
        val shouldShowDreamUi: Boolean = false,
        val avatarUrl: String? = null,
    )

    /**
     * Uses the natural String ordering, which is case-sensitive, so "Zoe" sorts before "adam".
     * Equal names keep the map's order because sortedWith is stable.
     */
    private class ChildNameComparator : Comparator<Reference.Monitoree.ChildMonitoree> {
        override fun compare(
            childMonitoree: Reference.Monitoree.ChildMonitoree,
            childMonitoree2: Reference.Monitoree.ChildMonitoree,
        ): Int {
            return compareValues(childMonitoree.firstName, childMonitoree2.firstName)
        }
    }
}
