/*
 * Turns each store state into the flags and data for the home detail screen and exposes them as a
 * StateFlow. Every store emission first runs handleTimers, which starts or cancels the two
 * sock-loading timers, then goes through SleepEventsFlow to buildUiState, past
 * distinctUntilChanged, and into uiStateFlow. buildUiState chains builders in a fixed order:
 * camera, then monitoree, sleep windows, base and finally the NPS prompt. The builders share
 * mutable fields such as sockActive, refreshRequested and the timeout flags with the public
 * callbacks and the timer coroutines. Those callbacks and timers rebuild from store.state directly
 * and set the result without the distinctUntilChanged step.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.leanplum.appinbox.InboxMessage
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.account.api.ApiProblem
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.owletcore.redux.SharedPreferencesAction

import app.account.SleepStatus
import app.audio.DataState
import app.camera.setup.LiveCamera
import app.flow.state.CameraAction2
import app.home.MonitorState
import app.home.MonitoreeStatus
import app.preferences.CoreState
import app.preferences.Store
import app.redux.AppState
import app.redux.AppState2
import app.sensor.FeatureAvailability
import app.sensor.SockDevice
import app.sensor.SockDevice2
import app.sensor.SockState
import app.sleep.SleepWindow
import app.flow.state.SheetChoice
import app.ui.getDeviceForService
import app.ui.getServicesForUser
import app.ui.getSockForDevice
import app.ui.hasCamera
import app.ui.hasDreamSockOrCameraV2
import app.ui.hasSocks
import app.ui.findSmartSockService
import app.util.Clock
import app.util.exhaustive
import app.redux.CameraHubState

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The two timeouts are in milliseconds and default to 5 000 and 60 000. isDreamApp is only passed
 * through to SleepStatus.resolve.
 */
class HomeDetailDreamViewModel(
    private val store: Store<AppState2>,
    private val isDreamApp: Boolean,
    sockQuickLoadingTimeout: Long = 5 * 1000L,
    sockLoadingTimeout: Long = 60 * 1000L,
    private val dateTimeProvider: Clock
) : ViewModel() {

    /**
     * A null job means no timer is pending. A finished timer keeps its non-null Job, so
     * handleTimers will not start it again until a connected sock state sets the field back to
     * null.
     */
    private var loadTimerJob: Job? = null
    private var quickLoadTimerJob: Job? = null
    /**
     * Set true by buildCameraState while the sock has a baseX value. On the first later build
     * without one it flips to false, which also raises shouldRefreshSleepEvents.
     */
    private var sockActive = false
    /**
     * Set by onRefreshRequested and cleared by onRefreshCancelled, or by buildCameraState when a
     * baseX value appears.
     */
    private var refreshRequested = false
    /**
     * Set only by the load timer, and cleared in buildCameraState once isSockConnected is true.
     * quickLoadTimedOut is cleared instead in handleTimers.
     */
    private var loadTimedOut = false
    private var quickLoadTimedOut = false
    /**
     * Stays true until onSleepEventsHandled or a new baseX session clears it, so the UI keeps
     * seeing the request across rebuilds.
     */
    private var shouldRefreshSleepEvents = false
    /**
     * Keeps the last computed session length; nothing resets it when the session ends.
     */
    private var sessionMinutes = 0
    private val quickLoadingTimeout = sockQuickLoadingTimeout
    private val loadingTimeout = sockLoadingTimeout
    /**
     * Seeded with the monitoree selected at construction. buildMonitoreeState refreshes its id,
     * child and state on every build before buildBaseState reads statusHolder.state.
     */
    private val statusHolder = MonitoreeStatus(store.state.appState.navigationState.selectedMonitoree?.id)

    /**
     * Every field has a default, so InitialState() starts with everything hidden or empty. Because
     * this is a data class, distinctUntilChanged compares whole snapshots by value.
     */
    data class UiContent(
        val childMonitoree: Reference.Monitoree.ChildMonitoree? = null,
        val monitoreeStatus: SleepStatus = SleepStatus.DEFAULT,
        val smartSockDevice: SockDevice? = null,
        val camera: LiveCamera? = null,
        val shouldRefreshSleepEvents: Boolean = false,
        val sleepWindows: DataState<SleepWindow, ApiProblem> = DataState.Idle,
        val isConnectingToBaseStation: Boolean = false,
        val showMainLayout: Boolean = false,
        val showSleepQualityGraph: Boolean = false,
        val showNotificationsDisabled: Boolean = false,
        val showSleepQualityIndicators: Boolean = false,
        val liveHealthReadingsVisibility: Boolean = false,
        val showWellnessAlertsDisabledWarning: Boolean = false,
        val showLoadingCard: Boolean = false,
        val showSleepSessionInProgress: Boolean = false,
        val showSockTroubleshootingInfo: Boolean = false,
        val showPredictiveSleepCardNoCam: Boolean = false,
        val showPredictiveSleepCardWithCam: Boolean = false,
        val sessionLengthMinutes: Int = 0,
        val isGlobalAppFlagEnabled: Boolean = false,
        val shouldShowNpsSurveyPrompt: Boolean = false,
    )

    /**
     * InitialState is the only subtype, so every emitted state, first or later, is an InitialState
     * that wraps the current content.
     */
    sealed class UiState {
        abstract val uiContent: UiContent
        data class InitialState(
            override val uiContent: UiContent = UiContent()
        ) : UiState()
    }

    private val uiStateFlow = MutableStateFlow<UiState>(UiState.InitialState())
    val uiState: StateFlow<UiState>
        get() = uiStateFlow

    /**
     * onEach puts handleTimers ahead of the build for each emission, so the timer flags are up to
     * date before buildBaseState reads them.
     */
    init {
        val flow = store.stateFlow
            .onEach { handleTimers(it) }
        val sleepEventsFlow = SleepEventsFlow(flow, this)
        sleepEventsFlow
            .distinctUntilChanged()
            .onEach { setUiState(it) }
            .launchIn(viewModelScope)

        // Show device cleaning reminder
        val coreState = store.state.core
        // Checked only once, at construction: the reminder flag is on, the sheet is not already
        // confirmed, no device setup is under way, and socks exist among the services.
        if (coreState.appState.sockReminderEnabled &&
            isSockReminderEnabled() &&
            !hasPendingPairing() &&
            hasAnyService()
        ) {
            store.dispatch(NavigationAction.ShowCleanSockReminderBottomSheet)
        }
    }

    /**
     * A hand-written cold flow that maps each AppState2 to a UiState through buildUiState, so it
     * behaves like map. It runs only while launchIn in init collects it.
     */
    private class SleepEventsFlow(
        private val flow: Flow<AppState2>,
        private val viewModel: HomeDetailDreamViewModel
    ) : Flow<UiState> {
        override suspend fun collect(collector: FlowCollector<UiState>) {
            flow.collect(SleepEventsCollector(collector, viewModel))
        }

        private class SleepEventsCollector<T>(
            private val collector: FlowCollector<UiState>,
            private val viewModel: HomeDetailDreamViewModel
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The cast holds because the only upstream is the Flow<AppState2> given to
                // SleepEventsFlow.
                val newState = viewModel.buildUiState(value as AppState2)
                collector.emit(newState)
            }
        }
    }

    /**
     * Starts from the current uiState content, so any field a builder does not set carries over
     * from the previous snapshot.
     */
    private fun buildUiState(appState2: AppState2): UiState {
        var currentUi = uiState.value.uiContent
        val monitoreeId = appState2.appState.navigationState.selectedMonitoree?.id
        val smartSockDeviceService =
            appState2.core.firebaseDatabase.findSmartSockService(monitoreeId)
        // This is null when the monitoree has no smart sock service, the service has no device, or
        // the device has no sock state.
        val smartSockDevice =
            smartSockDeviceService?.let { service ->
                appState2.core.getDeviceForService(service)
            }
                ?.let { appState2.sockState.getSockForDevice(it) }

        // Runs first because it updates sockActive, refreshRequested and shouldRefreshSleepEvents,
        // which buildBaseState reads. It also fills smartSockDevice and camera, which
        // buildMonitoreeState reads back out of uiContent.
        currentUi =
            buildCameraState(
                uiContent = currentUi,
                coreState = appState2.core,
                sockState = appState2.sockState,
                cameraHub = appState2.cameraState,
                appState = appState2.appState
            )
        currentUi = buildMonitoreeState(currentUi, appState2.appState, appState2.core)
        currentUi = buildSleepWindowState(currentUi, appState2.core, appState2.appState)
        currentUi =
            buildBaseState(currentUi, appState2.appState, appState2.sockState, appState2.core, smartSockDevice)
        currentUi = applyNpsFlag(currentUi, appState2.core)

        return UiState.InitialState(currentUi)
    }

    /**
     * Derives the visibility flags. With the sock online, refreshRequested true and sockActive
     * false, showSleepSessionInProgress is true and showLoadingCard is false. With the sock
     * offline and no refresh requested, showLoadingCard is true; after the load timer fires,
     * showSockTroubleshootingInfo is true as well.
     */
    private fun buildBaseState(
        uiContent: UiContent,
        appState: AppState,
        sockState: SockState,
        coreState: CoreState,
        smartSockDevice: SockDevice?,
    ): UiContent {
        val monitoreeId = appState.navigationState.selectedMonitoree?.id
        val monitoreeNotificationsEnabled = appState.notificationsState.areEnabled
        val hasCamera =
            coreState.firebaseDatabase.services.getServicesForUser(monitoreeId).hasCamera
        // This is also true when the monitoree has no sock device at all, so the loading and
        // troubleshooting cards stay hidden in that case.
        val isSockOnline = isSockConnected(monitoreeId, coreState, sockState)
        val isSockReady = isSockReadyForMonitoree(monitoreeId, coreState, sockState)
        // The predictive sleep cards need readiness with no running baseX session and no pending
        // refresh. hasCamera then picks the no-camera or with-camera variant.
        val isSockConnectedAndConnectionEstablished =
            isSockReady && !sockActive && !refreshRequested
        val showSleepQualityGraph = isSockOnline && isSmartSockLinked()
        val showPredictiveSleepCardNoCam =
            isSockOnline && isSockConnectedAndConnectionEstablished && !hasCamera
        val showPredictiveSleepCardWithCam =
            isSockOnline && isSockConnectedAndConnectionEstablished && hasCamera
        // quickLoadTimedOut lets the in-progress card appear after the quick timeout, by default 5
        // s, even while the sock is still offline.
        val showSleepSessionInProgress =
            refreshRequested && !sockActive && (isSockOnline || quickLoadTimedOut)
        val showSleepQualityIndicators = isSockOnline && sockActive
        val liveHealthReadings =
            smartSockDevice != null && showSleepQualityIndicators && smartSockDevice.syncState == FeatureAvailability.Enabled
        val showLoadingCard = !isSockOnline && !showSleepSessionInProgress
        val showNotificationsDisabled = isSockOnline && !monitoreeNotificationsEnabled && sockActive
        val showSockTroubleshootingInfo = !isSockOnline && loadTimedOut
        var shouldShowMainLayout = false
        // Only CameraOnly and DreamSockAndCamera can show the main layout. For those, an online
        // sock with a session in progress hides it, and an offline sock always shows it.
        when (statusHolder.state) {
            is MonitorState.NoMonitoree,
            is MonitorState.NoServices,
            is MonitorState.Camera,
            is MonitorState.Idle,
            -> {
                shouldShowMainLayout = false
            }

            is MonitorState.CameraOnly,
            is MonitorState.DreamSockAndCamera,
            -> {
                shouldShowMainLayout = !isSockOnline || !showSleepSessionInProgress
            }

            is MonitorState.SockConnected,
            is MonitorState.SmartSockAndCamera,
            -> {
                shouldShowMainLayout = false
            }
        }.exhaustive
        return uiContent.copy(
            isConnectingToBaseStation = !isSockOnline,
            showMainLayout = shouldShowMainLayout,
            showSleepQualityGraph = showSleepQualityGraph,
            showNotificationsDisabled = showNotificationsDisabled,
            showSleepQualityIndicators = showSleepQualityIndicators,
            liveHealthReadingsVisibility = liveHealthReadings,
            showLoadingCard = showLoadingCard,
            showSleepSessionInProgress = showSleepSessionInProgress,
            showSockTroubleshootingInfo = showSockTroubleshootingInfo,
            showPredictiveSleepCardNoCam = showPredictiveSleepCardNoCam,
            showPredictiveSleepCardWithCam = showPredictiveSleepCardWithCam,
            isGlobalAppFlagEnabled = isGlobalFlagEnabled()
        )
    }

    /**
     * Picks the first Camera or CameraV2 service of the monitoree, resolves its device, and looks
     * up the live camera by the device's dsn; any missing step leaves camera null.
     */
    private fun buildCameraState(
        uiContent: UiContent,
        coreState: CoreState,
        sockState: SockState,
        cameraHub: CameraHubState,
        appState: AppState,
    ): UiContent {
        val monitoreeId = appState.navigationState.selectedMonitoree?.id
        val sockDevice =
            coreState.firebaseDatabase.findSmartSockService(monitoreeId)
                ?.let {
                    sockState.getSockForDevice(
                        coreState.getDeviceForService(it)
                    )
                }
        val camera =
            coreState.firebaseDatabase.services.getServicesForUser(monitoreeId)
                .firstOrNull { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }
                ?.let { coreState.getDeviceForService(it) }
                ?.let { device -> cameraHub.cameraServiceState.getLiveCamera(device.dsn) }
        when {
            // Computes the session length with integer division. For example, current epoch
            // seconds 10 000 and baseX 8 200 give 1 800 / 60 = 30 minutes.
            sockDevice is SockDevice2 && sockDevice.hasBaseX -> {
                sockActive = true
                refreshRequested = false
                shouldRefreshSleepEvents = false
                sockDevice.baseX?.let {
                    val baseXSeconds = it.toInt()
                    val sessionLengthMinutes =
                        (dateTimeProvider.currentEpochSeconds() - baseXSeconds) / 60
                    sessionMinutes = sessionLengthMinutes
                }
            }
            // Reached only on the transition from an active session to none, so the sleep-event
            // refresh is raised once per ended session.
            sockActive -> {
                sockActive = false
                shouldRefreshSleepEvents = true
            }
        }
        // Clears the timeout here because handleTimers only cancels the jobs and does not reset
        // loadTimedOut.
        if (loadTimedOut && isSockConnected(
                monitoreeId = monitoreeId,
                coreState = coreState,
                sockState = sockState
            )
        ) {
            loadTimedOut = false
        }

        // A null sockDevice gives a null syncState, which is not Disabled, so the warning stays
        // off when there is no sock.
        val globalFlagEnabled = coreState.featureFlags.globalFlags.value
        val smartSockNotActive = sockDevice?.syncState == FeatureAvailability.Disabled
        val globalFlagWarningShown = globalFlagEnabled && smartSockNotActive
        return uiContent.copy(
            smartSockDevice = sockDevice,
            camera = camera,
            shouldRefreshSleepEvents = shouldRefreshSleepEvents,
            showWellnessAlertsDisabledWarning = globalFlagWarningShown,
            sessionLengthMinutes = sessionMinutes
        )
    }

    /**
     * Resolves the sleep status from the sock and camera that buildCameraState just stored. A
     * monitoree that is not a ChildMonitoree yields a null childMonitoree.
     */
    private fun buildMonitoreeState(
        uiContent: UiContent,
        appState: AppState,
        coreState: CoreState
    ): UiContent {
        val monitoree = appState.navigationState.selectedMonitoree
        val monitoreeStatus =
            SleepStatus.resolve(uiContent.smartSockDevice, uiContent.camera, isDreamApp, false)
        val childMonitoree = monitoree as? Reference.Monitoree.ChildMonitoree
        statusHolder.monitoreeId = appState.navigationState.selectedMonitoree?.id
        statusHolder.childMonitoree = childMonitoree
        statusHolder.updateState(coreState)
        return uiContent.copy(
            monitoreeStatus = monitoreeStatus,
            childMonitoree = childMonitoree
        )
    }

    private fun buildSleepWindowState(
        uiContent: UiContent,
        coreState: CoreState,
        appState: AppState
    ): UiContent {
        val monitoreeId = appState.navigationState.selectedMonitoree?.id
        // Falls back to Idle both when no monitoree is selected and when the account has no entry
        // for it.
        val sleepWindows = monitoreeId?.let { coreState.accountInfo.sleepWindows[it] } ?: DataState.Idle
        return uiContent.copy(sleepWindows = sleepWindows)
    }

    private fun applyNpsFlag(uiContent: UiContent, coreState: CoreState): UiContent {
        val shouldShowNpsSurveyPrompt = hasPendingNpsSurvey(coreState)

        return uiContent.copy(
            shouldShowNpsSurveyPrompt = shouldShowNpsSurveyPrompt
        )
    }

    /**
     * Returns true only with the NPS flag on, an NpsSurvey inbox message present, and no stored
     * lastNpsPromptDate. Any stored date suppresses the prompt while it stays set.
     */
    private fun hasPendingNpsSurvey(coreState: CoreState): Boolean {
        if (!coreState.featureFlags.npsSurvey.value) return false

        val hasMessage = coreState.inboxMessages.messages.values.any { it is InboxMessage.NpsSurvey }
        val hasAnsweredRecently = coreState.appState.lastNpsPromptDate != null

        return hasMessage && !hasAnsweredRecently
    }

    /**
     * Runs on every store emission. Connecting cancels and forgets both jobs; while disconnected,
     * each timer is started only if its job field is null.
     */
    private fun handleTimers(appState: AppState2) {
        val coreState = appState.core
        val monitoreeId = appState.appState.navigationState.selectedMonitoree?.id
        val isSockConnected = isSockConnected(
            monitoreeId = monitoreeId,
            coreState = coreState,
            sockState = appState.sockState
        )
        if (isSockConnected) {
            quickLoadTimerJob?.cancel()
            loadTimerJob?.cancel()
            quickLoadTimerJob = null
            loadTimerJob = null
            quickLoadTimedOut = false
        } else {
            if (quickLoadTimerJob == null) {
                quickLoadTimerJob = startQuickLoadTimer()
            }
            if (loadTimerJob == null) {
                loadTimerJob = startLoadTimer()
            }
        }
    }

    /**
     * Reads store.state at call time rather than the AppState2 passed to buildUiState.
     */
    private fun isSmartSockLinked(): Boolean {
        val monitoreeId = store.state.appState.navigationState.selectedMonitoree?.id
        return monitoreeId?.let { store.state.sockState.dreamSockCurrentSessionState.hasActiveSession(it) }
            ?: false
    }

    private fun isSockConnected(
        monitoreeId: String?,
        coreState: CoreState,
        sockState: SockState
    ): Boolean {
        // Shared by handleTimers, buildCameraState and buildBaseState, so all three agree on what
        // online means.
        val services = coreState.firebaseDatabase
        val smartSockDeviceService =
            services.findSmartSockService(monitoreeId)
        val device = smartSockDeviceService
            ?.let { coreState.getDeviceForService(it) }
        val deviceSock = device
            ?.let { sockState.getSockForDevice(it) }
        // No sock device counts as connected; a known device needs a loaded sock
        return (device == null || deviceSock?.isLoaded() == true)
    }

    private fun isSockReadyForMonitoree(
        monitoreeId: String?,
        coreState: CoreState,
        sockState: SockState
    ): Boolean {
        val monitoreeServices =
            coreState.firebaseDatabase.services.getServicesForUser(monitoreeId)
        // Both the predictive sleep feature flag and a DreamSock or CameraV2 service for this
        // monitoree are required.
        return sockState.featureFlagState.predictiveSleep.value && monitoreeServices.hasDreamSockOrCameraV2
    }

    private fun isSockReminderEnabled(): Boolean {
        // The reminder sheet is not already showing.
        return store.state.appState.navigationState.reminderBottomSheet != SheetChoice.Confirm
    }

    /**
     * Looks across all services in the database, not only those of the selected monitoree.
     */
    private fun hasAnyService(): Boolean {
        return store.state.core.firebaseDatabase.services.values.hasSocks
    }

    private fun hasPendingPairing(): Boolean {
        // A device setup under way.
        return store.state.appState.navigationState.deviceSetupState.deviceType != null
    }

    private fun isGlobalFlagEnabled(): Boolean =
        store.state.core.featureFlags.globalFlags.value

    /**
     * These three callbacks change a flag, rebuild synchronously from the current store state, and
     * publish the result at once instead of waiting for the next store emission.
     */
    fun onRefreshCancelled() {
        refreshRequested = false
        val newState = buildUiState(store.state)
        setUiState(newState)
    }

    fun onSleepEventsHandled() {
        shouldRefreshSleepEvents = false
        val newState = buildUiState(store.state)
        setUiState(newState)
    }

    fun onRefreshRequested() {
        refreshRequested = true
        val newState = buildUiState(store.state)
        setUiState(newState)
    }

    /**
     * Both the collected flow and the direct callers write through here; the last write wins.
     */
    private fun setUiState(uiState: UiState) {
        uiStateFlow.value = uiState
    }

    /**
     * The delay runs in viewModelScope, so the timer is cancelled with the view model or by
     * handleTimers. quickLoadTimedOut is cleared by handleTimers when the sock connects.
     */
    private fun startQuickLoadTimer(): Job = viewModelScope.launch {
        delay(quickLoadingTimeout)
        // buildUiState runs on viewModelScope here, the same scope that collects the store flow.
        quickLoadTimedOut = true
        val newState = buildUiState(store.state)
        setUiState(newState)
    }

    /**
     * Fires after loadingTimeout, 60 s by default, unless handleTimers cancels it first because
     * the sock connected.
     */
    private fun startLoadTimer(): Job = viewModelScope.launch {
        delay(loadingTimeout)
        loadTimedOut = true
        val newState = buildUiState(store.state)
        setUiState(newState)
    }

    /**
     * Stores the current instant. Once the store state carries a non-null lastNpsPromptDate,
     * hasPendingNpsSurvey returns false and the prompt flag drops on the next build.
     */
    fun dismissNpsPrompt() {
        store.dispatch(
            SharedPreferencesAction.UpdateLastNpsPromptDate(
                dateTimeProvider.nowInstant()
            )
        )
    }

    /**
     * Only dispatches a navigation action with the InfoDestination target and does not touch the
     * UI state.
     */
    fun openInfo() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.InfoDestination))
    }
}
