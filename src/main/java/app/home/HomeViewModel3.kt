/*
 * Combines the home screen's cards into one UiState flow and derives the screen's modal and
 * warning flags from the shared redux store. At construction it collects the store's state and
 * each child view model's state. Every child emission replaces one field of UiState. Every store
 * emission runs newState, which recomputes the clean-sock reminder, age-range tooltip, enrollment
 * alert, push-notification, predictive-sleep and troubleshooting flags for the selected child
 * monitoree. Two coroutines in viewModelScope run beside this: a loop that asks the store to
 * refresh the selected monitoree's sock data, and a one-minute timer that re-runs newState after
 * the sock is first seen disconnected. The public methods are UI callbacks that mostly forward to
 * one child view model or dispatch a navigation action to the store.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.CameraControlViewModel
import com.galbelia.galbelia.ui.SleepWindowViewModel
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.createdAtInstant
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.smartsock.sock.DreamSockAction
import com.galbelia.smartsock.sock.SmartSockHistoryAction

import app.account.FeatureStatus
import app.account.LocaleInfo
import app.account.TimeZoneProvider
import app.audio.AppState
import app.audio.BackgroundSetting
import app.sensor.SockStatus
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.health.NotificationPolicy
import app.health.NotificationPolicyProvider
import app.health.birthDateStatus
import app.preferences.ConversionStartState
import app.preferences.CoreState
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice2
import app.sensor.SockState
import app.sleep.SleepEvent
import app.ui.findSmartSockService
import app.ui.getCapabilityState
import app.ui.getDeviceForService
import app.ui.getServicesForUser
import app.ui.getSockForDevice
import app.ui.getSockForMonitoree
import app.ui.hasCameraV2
import app.ui.hasSocks
import app.ui.isEuropeanCountry
import app.ui.ToggleState
import app.util.Clock
import video.SurfaceTextureProperties

import java.time.Instant
import java.time.temporal.ChronoUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Takes the store, clock, locale and time-zone providers for its own decisions, plus the child
 * view models whose states it mirrors into UiState and to which it forwards UI events.
 */
class HomeViewModel3(
    private val store: Store<AppState2>,
    private val timeZoneProvider: TimeZoneProvider,
    private val dateTimeProvider: Clock,
    private val intendedUseRangeStatusProvider: NotificationPolicyProvider,
    private val headerViewModel: HomeViewModel,
    private val cameraStreamViewModel: CameraStreamViewModel,
    private val predictiveSleepCardViewModel: SleepWindowViewModel,
    private val sleepStatusHnCapableViewModel: SleepStatusViewModel,
    private val sleepStatusHnNotSupportedViewModel: SleepStatusViewModel2,
    private val liveHealthReadingsViewModel: LiveHealthReadingsViewModel,
    private val sleepSessionViewModel: SleepGraphViewModel2,
    private val sleepQualityIndicatorsViewModel: SleepDetailViewModel,
    private val camRoomComfortReadingsViewModel: RoomComfortViewModel,
    private val sockControlHubViewModel: SockControlHubViewModel,
    private val cameraControlHubViewModel: CameraControlViewModel,
    private val noDevicesViewModel: HomeViewModel2,
    private val movementGaugeViewModel: MovementGaugeViewModel,
    private val localeProvider: LocaleInfo,
) : ViewModel() {

    /**
     * Every change goes through _uiState.update, which swaps the value atomically, so collectors
     * writing different fields at the same moment don't lose each other's changes.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState
    /**
     * Holds the stale timer from startStaleTimer, not the five-minute refresh loop; newState
     * cancels it when it sees the sock connected again.
     */
    private var refreshJob: Job? = null
    /**
     * Instant at which newState first saw the selected sock disconnected; null while connected or
     * before any disconnect, and the start of the one-minute troubleshooting count.
     */
    private var staleSince: Instant? = null

    init {
        // Each collector runs in viewModelScope and stops when the view model is cleared; the
        // store collector drives newState, and each of the rest copies one child state into its
        // matching UiState field.
        store.stateFlow.onEach(::newState).launchIn(viewModelScope)
        headerViewModel.uiState.onEach { setHeader(it) }.launchIn(viewModelScope)
        sleepStatusHnCapableViewModel.uiState.onEach { setSleepStatusHnCapable(it) }.launchIn(viewModelScope)
        sleepStatusHnNotSupportedViewModel.state.onEach { setSleepStatusHnNotSupported(it) }.launchIn(viewModelScope)
        cameraStreamViewModel.uiState.onEach { setCamera(it) }.launchIn(viewModelScope)
        predictiveSleepCardViewModel.stateFlow.onEach { setPredictiveSleep(it) }.launchIn(viewModelScope)
        liveHealthReadingsViewModel.state.onEach { setLiveHealth(it) }.launchIn(viewModelScope)
        camRoomComfortReadingsViewModel.state.onEach { setCamRoomComfort(it) }.launchIn(viewModelScope)
        sleepSessionViewModel.getUiState().onEach { setSleepSession(it) }.launchIn(viewModelScope)
        sleepQualityIndicatorsViewModel.state.onEach { setSleepQuality(it) }.launchIn(viewModelScope)
        sockControlHubViewModel.state.onEach { setSockControlHub(it) }.launchIn(viewModelScope)
        cameraControlHubViewModel.uiState.onEach { setCameraControlHub(it) }.launchIn(viewModelScope)
        noDevicesViewModel.getUiState().onEach { setNoDevices(it) }.launchIn(viewModelScope)
        movementGaugeViewModel.gaugeState.onEach { setMovementGauge(it) }.launchIn(viewModelScope)
        // Started after the collectors are launched; its first refresh dispatch comes before its
        // first five-minute wait.
        startSockRefreshLoop()
    }

    /**
     * Runs on every store emission and again from the stale timer. The order of steps matters: the
     * info-page check first clears the tooltip flag, so a Closed page lets the age-range tooltip
     * fire again in the same pass; the clean-sock reminder is then decided whatever is selected;
     * only after that does the method return when the selection is not a child monitoree, which
     * leaves the sock-related UiState flags at their last values.
     */
    private fun newState(newState: AppState2) {

        // Update Info Screen
        updateInfoScreen(newState.appState.navigationState.infoPage)

        // Get required application state in preparation for calculations/decisions
        val firebaseIsPushNotificationsEnabledForDevice =
            newState.core.appState.fcmSetOnBackend
        // True only once the tutorial state is Complete; any other ConversionStartState keeps the
        // clean-sock reminder off.
        val isHealthAndNotificationsNotificationDialogSeen =
            newState.core.appState.healthNotificationTutorialStatus == ConversionStartState.Complete
        val currentAlert = newState.appState.inAppNotificationsState.fullScreenAlert
        // Any full-screen alert suppresses the clean-sock reminder for this pass; a later emission
        // without the alert can still show it.
        val obscuringAlertIsPresent = currentAlert != null

        val sockServices = newState.core.firebaseDatabase.services.values
        val hasSocks = sockServices.hasSocks
        // True when the oldest created-at time among sock services is more than three days before
        // now; see hasRecentSockData.
        val hasRecentSockData = hasRecentSockData(newState.core)

        // All five must hold. For example, push set on the backend, tutorial complete, no alert,
        // and a sock service created four days ago give true; the same account with its oldest
        // sock created two days ago gives false.
        val shouldShowWarning =
            firebaseIsPushNotificationsEnabledForDevice &&
                    isHealthAndNotificationsNotificationDialogSeen &&
                    obscuringAlertIsPresent.not() &&
                    hasSocks && hasRecentSockData

        // Show Clean Sock Reminder Bottom Sheet
        if (shouldShowWarning) {
            // The method guards itself with isShowingCleanSockReminder, so repeated emissions
            // under the same conditions don't dispatch the bottom sheet again.
            showCleanSockReminder()
        }

        // Show HealthNotifications Enrollment Alert
        val monitoree = newState.appState.navigationState.selectedMonitoree as? Reference.Monitoree.ChildMonitoree
            ?: return

        // Resolves the monitoree's sock from the whole app state; only a SockDevice2 supplies the
        // dsn used below, so other sock types leave dreamSock null.
        val sock = newState.getSockForMonitoree(monitoree.id)
        val dreamSock = sock as? SockDevice2
        val sockService =
            newState.core.firebaseDatabase.findSmartSockService(monitoree.id)

        // With a smart sock service, this branch sets all five sock flags; without one, the else
        // branch sets only the predictive-sleep flag and leaves the others as they were.
        if (sockService != null) {

            // Non-Camera HealthNotifications
            val core = newState.core.coreAppState
            // Compared against Enabled for the age-range tooltip and passed on to the enrollment
            // check, which wants Disabled; any other value fails both.
            val isHealthNotificationsSupported =
                newState.core.deviceCapabilitiesState.getCapabilityState(dreamSock?.dsn)
            val capableChildOutsideIntendedAgeRange =
                shouldShowHealthAlert(
                    selectedMonitoree = monitoree,
                    coreAppState = core,
                    areHealthNotificationsEnabled = isHealthNotificationsSupported == FeatureStatus.Enabled
                )
            // Opens the monitoree-detail info page and sets the age-range tooltip flag;
            // updateInfoScreen clears that flag only when the info page reports Closed.
            if (capableChildOutsideIntendedAgeRange) {
                showHnEnrollmentAlert(monitoree.id)
            }

            val now = dateTimeProvider.nowInstant()
            // Passes the service found above, which is non-null here, so the result depends only
            // on the device and sock lookups inside isSockConnected.
            val isSockConnected = isSockConnected(sockService, newState.core, newState.sockState)
            val isPushNotificationsEnabled =
                newState.appState.notificationsState.areEnabled

            // hasBaseX true is read as monitoring; a missing SockDevice2 counts as not monitoring.
            val isMonitoring = dreamSock?.hasBaseX == true
            // Example: connected, notifications off and monitoring give true; a disconnected sock
            // gives false whatever the notification setting.
            val shouldShowPushNotificationsDisabled =
                isSockConnected && !isPushNotificationsEnabled && isMonitoring

            // The sock counts as disconnected for too long after one minute
            val disconnectedSince = staleSince
            // Reads staleSince before this pass updates it. On the first disconnected emission it
            // is still null and gives 0 seconds; when the timer re-runs newState 60 seconds later,
            // the span is 60 and the value turns true.
            val isDisconnectedForAMinute =
                (if (disconnectedSince != null) ChronoUnit.SECONDS.between(disconnectedSince, now) else 0L) >= 60L

            // Only a SockDevice2 has the dsn that the shown-combinations set is keyed by, so other
            // sock types never get the enrollment alert.
            val shouldShowHnEnrollmentAlert = if (dreamSock != null) {
                shouldShowHnEnrollmentAlert(
                    monitoree = monitoree,
                    sockDsn = dreamSock.dsn,
                    healthNotificationsState = isHealthNotificationsSupported,
                    shownHnEnrollmentAlertCombinations = newState.core.appState.shownHnEnrollmentAlertCombinations,
                    currentFullScreenNavigation = newState.appState.navigationState.fullScreen,
                )
            } else {
                false
            }

            val sleepEnabled =
                newState.sockState.featureFlagState.predictiveSleep.value
            // Example: flag on, sock connected and base not active give true; a disconnected sock
            // gives false.
            val shouldForcePredictiveSleepCardToHide =
                sleepEnabled && !isMonitoring && isSockConnected

            // A reconnect cancels any pending stale timer and clears the start time, so the next
            // disconnect starts a fresh one-minute count. While the sock stays disconnected with
            // staleSince already set, nothing is restarted, which keeps one timer per disconnect.
            if (isSockConnected) {
                refreshJob?.cancel()
                staleSince = null
            } else if (staleSince == null) {
                staleSince = now
                startStaleTimer()
            }

            // Example: a disconnect first seen at time t gives false on that pass; the timer's
            // re-run at t plus 60 seconds gives true.
            val showSockTroubleshot = !isSockConnected && isDisconnectedForAMinute

            // One atomic update sets every sock flag from this pass's values; the card fields keep
            // what the child collectors wrote.
            _uiState.update { previousState ->
                previousState.copy(
                    shouldShowPushNotificationsDisabled = shouldShowPushNotificationsDisabled,
                    shouldShowHnEnrollmentAlert = shouldShowHnEnrollmentAlert,
                    shouldForcePredictiveSleepCardToHide = shouldForcePredictiveSleepCardToHide == false,
                    shouldShowSockTroubleshooting = showSockTroubleshot,
                    shouldAllowStaleScreenshot = !isMonitoring,
                )
            }
        } else {

            // Takes the first account event that was user-modified, belongs to this monitoree and
            // has no end time; it is null when the events aren't loaded or none match.
            val events = newState.core.accountInfo.events.dataOrNull?.firstOrNull {
                it.isUserModified
                        && it.profileId == monitoree.id
                        && it.endTime == null
            }
            val sleepEnabled =
                newState.sockState.featureFlagState.predictiveSleep.value
            val cameraV2 =
                newState.core.firebaseDatabase.services.getServicesForUser(
                    monitoree.id
                ).hasCameraV2
            // Example: with the feature flag on, either a camera V2 service for the monitoree or
            // one open user-modified event gives true; with the flag off the result is false in
            // every case.
            val shouldForcePredictiveSleepCardToHide = sleepEnabled && (cameraV2 || events != null)
            _uiState.update { previousState ->
                previousState.copy(
                    shouldForcePredictiveSleepCardToHide = shouldForcePredictiveSleepCardToHide == false,
                )
            }
        }
    }

    /**
     * Sets the flag and dispatches from inside the update lambda; nothing in this class sets the
     * flag back to false, so once it is set, later calls return the state unchanged.
     */
    private fun showCleanSockReminder() {
        _uiState.update { previousState ->
            if (previousState.isShowingCleanSockReminder) return@update previousState
            store.dispatch(NavigationAction.ShowCleanSockReminderBottomSheet)
            previousState.copy(isShowingCleanSockReminder = true)
        }
    }

    private fun isSockConnected(
        firebaseSockService: Reference.Service?,
        core: CoreState,
        sock: SockState
    ): Boolean {
        // The lookups chain through let: from service to device in core state, then from device to
        // sock in sock state, and a null at either step leaves sockDevice null.
        val device = firebaseSockService?.let {
            core.getDeviceForService(it)
        }
        val sockDevice = device?.let {
            sock.getSockForDevice(it)
        }
        // A missing service counts as connected. With a service present, the sock counts as
        // connected only when the device and sock both resolve and the sock has loaded and its base is online.
        // A failed lookup counts as disconnected.
        return firebaseSockService == null || (sockDevice?.isLoaded() == true && sockDevice.status != SockStatus.BASE_OFFLINE)
    }

    /**
     * Guarded by isShowingChildOutsideIntendedAgeRangeTooltip, so the info page is dispatched once
     * until updateInfoScreen sees Closed and clears the flag.
     */
    private fun showHnEnrollmentAlert(
        selectedMonitoreeId: String
    ) {
        _uiState.update { previousState ->
            if (previousState.isShowingChildOutsideIntendedAgeRangeTooltip) return@update previousState
            store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.MonitoreeDetail(selectedMonitoreeId)))
            previousState.copy(isShowingChildOutsideIntendedAgeRangeTooltip = true)
        }
    }

    /**
     * Called from onBackPressed. It sends two store actions: one sets the navigation selection to
     * null, then one passes an empty id to the sock history's current-monitoree update.
     */
    private fun clearMonitoreeSelection() {
        store.dispatch(NavigationAction.MonitoreeNavigationAction(null))
        store.dispatch(SmartSockHistoryAction.UpdateCurrentMonitoreeId(""))
    }

    /**
     * Only Closed changes anything, by clearing the tooltip flag so the tooltip can be shown
     * again; every other info page leaves UiState alone.
     */
    private fun updateInfoScreen(newNavigationStateInfoScreen: CameraAction2) {
        when (newNavigationStateInfoScreen) {
            is CameraAction2.Closed -> {
                _uiState.update { previousState ->
                    previousState.copy(isShowingChildOutsideIntendedAgeRangeTooltip = false)
                }
            }

            else -> {}
        }
    }

    /**
     * The checks run in order. A feature that isn't enabled or a European default locale returns
     * false first; then a non-child monitoree; then a dialog already recorded as shown for this
     * id. Only after that is the birth date classed, and only ApproachingLimit or PastLimit give
     * true, so Eligible returns false.
     */
    private fun shouldShowHealthAlert(
        selectedMonitoree: Reference.Monitoree,
        coreAppState: AppState,
        areHealthNotificationsEnabled: Boolean
    ): Boolean {
        if (areHealthNotificationsEnabled.not() || localeProvider.defaultLocale.isEuropeanCountry) return false
        if (selectedMonitoree !is Reference.Monitoree.ChildMonitoree) return false
        // Map lookup by monitoree id; a missing key gives null, not true, so the dialog still
        // counts as unseen.
        if (coreAppState.intendedAgeRangeDialogShown[selectedMonitoree.id] == true) return false
        val isBirthDateWithinIntendedUseRange =
            birthDateStatus(selectedMonitoree.birthDate, timeZoneProvider, dateTimeProvider)
        return isBirthDateWithinIntendedUseRange == NotificationPolicy.BirthDateStatus.ApproachingLimit
                || isBirthDateWithinIntendedUseRange == NotificationPolicy.BirthDateStatus.PastLimit
    }

    /**
     * Collects createdAtInstant from DreamSock, SmartSock and SmartSock3 services, drops those
     * without a time, and compares only the earliest. Example: services created five and one days
     * ago give an oldest of five days ago, which is before the three-day cutoff, so true. With no
     * sock services or no times, minOrNull is null and the result is false.
     */
    private fun hasRecentSockData(coreState: CoreState): Boolean {
        val sockDevices = coreState.firebaseDatabase.services.values
            .filter {
                it.serviceType is ServiceType.DreamSock
                        || it.serviceType is ServiceType.SmartSock
                        || it.serviceType is ServiceType.SmartSock3
            }.mapNotNull { it.createdAtInstant }

        val oldestDreamSockData = sockDevices.minOrNull()
        val threeDaysAgo = dateTimeProvider.nowInstant()
            .minus(3, ChronoUnit.DAYS)

        // isAfter is strict, so a service created exactly three days ago gives false.
        return oldestDreamSockData != null && threeDaysAgo.isAfter(oldestDreamSockData)
    }

    /**
     * Whether the health-notifications enrollment alert should be shown.
     */
    private fun shouldShowHnEnrollmentAlert(
        monitoree: Reference.Monitoree.ChildMonitoree,
        sockDsn: String,
        healthNotificationsState: FeatureStatus?,
        shownHnEnrollmentAlertCombinations: Set<Pair<String, String>>,
        currentFullScreenNavigation: NavigationEvent,
    ): Boolean {

        // Only while the full-screen navigation is ExitFlow; any other full-screen state returns
        // false before anything else is read.
        if (currentFullScreenNavigation != NavigationEvent.ExitFlow) return false

        if (localeProvider.defaultLocale.isEuropeanCountry) return false

        val isBirthDateWithinIntendedUseRange =
            intendedUseRangeStatusProvider.birthDateStatus(monitoree.birthDate)
        // This check wants Eligible or ApproachingLimit and reads the status through
        // intendedUseRangeStatusProvider, so PastLimit returns false here, unlike in
        // shouldShowHealthAlert.
        val isChildWithinIntendedUseRange =
            isBirthDateWithinIntendedUseRange == NotificationPolicy.BirthDateStatus.Eligible
                    || isBirthDateWithinIntendedUseRange == NotificationPolicy.BirthDateStatus.ApproachingLimit

        val childWeight = intendedUseRangeStatusProvider.weightStatus(monitoree.weight)
        val areChildWeightWithinIntendedUseRange =
            childWeight == NotificationPolicy.WeightStatus.NormalWeight

        // Keyed by the pair of monitoree id and dsn, so the same child with a different sock, or
        // another child with this sock, can see the alert again.
        val alreadyDisplayedAlertForCurrentSock =
            shownHnEnrollmentAlertCombinations.contains(monitoree.id to sockDsn)

        val connectionSettingsIndicateShouldShowAlert =
            alreadyDisplayedAlertForCurrentSock.not()
                    && healthNotificationsState == FeatureStatus.Disabled

        // Example: a pair not yet shown, status Disabled, birth date Eligible and NormalWeight
        // give true; the same child with the feature Enabled, or with a weight status other than
        // NormalWeight, gives false.
        return connectionSettingsIndicateShouldShowAlert
                && (isChildWithinIntendedUseRange && areChildWeightWithinIntendedUseRange)
    }

    /**
     * Reads the current selection and sock from store.state through the same lookup newState uses.
     * With no selection, or a sock that isn't a SockDevice2, it returns before touching UiState or
     * the store.
     */
    fun onEnableHealthNotificationsSheetShown() {
        val monitoree = store.state.appState.navigationState.selectedMonitoree
        val monitoreeId = monitoree?.id ?: return
        val sock =
            store.state.getSockForMonitoree(monitoreeId)
        val dreamSock = sock as? SockDevice2
        val dsn = dreamSock?.dsn ?: return
        // The local flag is cleared at once; the dispatched action carries the same pair of
        // monitoree id and dsn that the shown-combinations check looks up.
        _uiState.update { previousState ->
            previousState.copy(shouldShowHnEnrollmentAlert = false)
        }
        store.dispatch(
            SharedPreferencesAction.DidShowHNEnrollmentAlert(
                monitoreeId,
                dsn
            )
        )
    }

    // Refreshes the selected monitoree's sock data every five minutes
    private fun startSockRefreshLoop() {
        // Lives as long as viewModelScope; isActive ends the loop on cancellation, and delay also
        // stops on cancellation. The selection is read again each round, so a changed child is
        // picked up on the next tick and a null selection skips that round.
        viewModelScope.launch {
            while (isActive) {
                store.state.appState.navigationState.selectedMonitoree?.id?.let {
                    val action = DreamSockAction.RefreshDreamSockDataForPastTwentyFourHours(
                        listOf(it)
                    )
                    store.dispatch(action)
                }
                delay(300_000L)
            }
        }
    }

    // Re-evaluates the state once the sock has been disconnected for a minute
    private fun startStaleTimer() {
        // Stored in refreshJob so a reconnect seen by newState can cancel it before it fires. When
        // it fires it passes store.state as it stands at that moment, not the state that started
        // the timer.
        refreshJob = viewModelScope.launch {
            delay(60_000L)
            newState(store.state)
        }
    }

    /**
     * Forwards connectivity changes to the three cards that take them; onNetworkLost makes the
     * matching disconnect call on the same three.
     */
    fun onNetworkAvailable() {
        sleepStatusHnCapableViewModel.onConnected()
        sleepStatusHnNotSupportedViewModel.onConnected()
        liveHealthReadingsViewModel.onConnected()
    }

    fun onNetworkLost() {
        sleepStatusHnCapableViewModel.onDisconnected()
        sleepStatusHnNotSupportedViewModel.onDisconnected()
        liveHealthReadingsViewModel.onDisconnected()
    }

    fun toggleAudio() {
        cameraStreamViewModel.toggleAudio()
    }

    fun updateSurface(surfaceProperties: SurfaceTextureProperties) {
        cameraStreamViewModel.updateSurface(surfaceProperties)
    }

    fun onSurfaceDestroyed() {
        cameraStreamViewModel.onSurfaceDestroyed()
    }

    fun onScreenStarted() {
        cameraStreamViewModel.startObserving()
    }

    fun onScreenStopped() {
        cameraStreamViewModel.stopObserving()
    }

    fun refreshDeviceName() {
        cameraStreamViewModel.refreshDeviceName()
    }

    fun onEnableLiveHealthReadingsClicked() {
        liveHealthReadingsViewModel.openDevice()
    }

    fun onFirstFrameRendered() {
        cameraStreamViewModel.onFirstFrameRendered()
    }

    fun resetUiState() {
        cameraStreamViewModel.resetUiState()
    }

    fun enableAudio() {
        cameraStreamViewModel.enableAudio()
    }

    fun openPictureInPicture() {
        cameraStreamViewModel.openPictureInPicture()
    }

    /** The window entered or left picture-in-picture: the readings and sleep cards go idle meanwhile. */
    fun onPictureInPictureChanged(isInPictureInPictureMode: Boolean) {
        store.dispatch(if (isInPictureInPictureMode) NavigationAction.PictureInPictureStarted else NavigationAction.PictureInPictureEnded)
    }

    fun openFullScreen() {
        cameraStreamViewModel.openFullScreen()
    }

    fun retryConnect() {
        cameraStreamViewModel.retryConnect()
    }

    fun onPlayerPaused() {
        cameraStreamViewModel.onPlayerPaused()
    }

    fun onPlayerResumed() {
        cameraStreamViewModel.onPlayerResumed()
    }

    fun onSleepStatusClicked() {
        sleepStatusHnNotSupportedViewModel.onInfoClicked()
    }

    fun onLiveHealthReadingsTooltipClicked() {
        liveHealthReadingsViewModel.onInfoClicked()
    }

    fun showZoomEnabled() {
        cameraStreamViewModel.showZoomEnabled()
    }

    fun onRecoveryModeToastShown() {
        sockControlHubViewModel.clearToggleEvent()
    }

    fun onBaseStationToggled(turnBaseOn: Boolean) {
        sockControlHubViewModel.onBaseOnToggled(turnBaseOn)
    }

    fun onTurnBaseOffDialogDismissed(turnBaseOffConfirmed: Boolean) {
        sockControlHubViewModel.onBaseOffConfirmed(turnBaseOffConfirmed)
    }

    fun onRecoveryModeToggled(recoveryModeOn: Boolean) {
        sockControlHubViewModel.onRecoveryModeToggled(recoveryModeOn)
    }

    fun onTurnRecoveryModeOffConfirmed() {
        sockControlHubViewModel.disableRecoveryMode()
    }

    fun onAudioStateChanged(newAudioState: BackgroundSetting) {
        cameraControlHubViewModel.onAudioStateChanged(newAudioState)
    }

    fun openVideoClips() {
        cameraControlHubViewModel.openVideoClips()
    }

    fun openCameraSettings() {
        cameraControlHubViewModel.openCameraSettings()
    }

    fun openCameraInfo() {
        cameraControlHubViewModel.openCameraInfo()
    }

    fun startTalking() {
        cameraControlHubViewModel.startTalking()
    }

    fun stopTalking() {
        cameraControlHubViewModel.stopTalking()
    }


    fun openSoundsInfo() {
        cameraControlHubViewModel.openSoundsInfo()
    }


    fun onVideoQualitySelected(newVideoQuality: CameraControlViewModel.VideoQuality) {
        cameraControlHubViewModel.onVideoQualitySelected(newVideoQuality)
    }


    fun dismissCameraErrorDialog() {
        cameraControlHubViewModel.dismissErrorDialog()
    }

    fun showQualityInfo() {
        cameraControlHubViewModel.showQualityInfo()
    }

    fun showNotificationsInfo() {
        cameraControlHubViewModel.showNotificationsInfo()
    }

    fun setCameraNotificationsEnabled(isChecked: Boolean) {
        cameraControlHubViewModel.setNotificationsEnabled(isChecked)
    }

    fun onNotificationCustomizationReminderShown() {
        cameraControlHubViewModel.dismissCustomizationReminder()
    }

    fun onDontShowCustomizationReminderAgain() {
        cameraControlHubViewModel.dismissNotificationsPrompt()
    }

    fun onNotificationsTurnedOffDialogShown() {
        cameraControlHubViewModel.hideSystemNotificationsWarning()
    }

    fun onOpenNotificationSettingsClicked() {
        cameraControlHubViewModel.navigateToSystemNotificationSettings()
    }

    /** The system's notification settings for the app open once per request. */
    fun onNotificationsFeatureDialogShown() {
        cameraControlHubViewModel.resetNotificationState()
        // Ends in the same store dispatch the push-notifications button uses, after the camera
        // hub's notification state is reset.
        onEnablePushNotificationsClicked()
    }

    /** Talking through the camera asks for the microphone first; a second tap stops it. */
    fun toggleMicrophone() {
        // Reads the stream card's current microphoneState directly; only On counts as talking, so
        // any other state asks for permission.
        if (cameraStreamViewModel.uiState.value.microphoneState == ToggleState.On) {
            stopTalking()
        } else {
            cameraStreamViewModel.requestMicrophonePermission()
        }
    }

    fun onMicrophonePermissionSettingsClicked() {
        cameraStreamViewModel.openAppSettings()
    }

    fun openCameraHelp() {
        cameraStreamViewModel.openHelp()
    }

    fun onCameraHelpOpened() {
        cameraStreamViewModel.onHelpOpened()
    }

    fun onBluetoothInfoClicked() {
        sockControlHubViewModel.openSockInfo()
    }

    fun onRecoveryModeInfoClicked() {
        sockControlHubViewModel.openPlacementInfo()
    }

    fun onRoomComfortClicked() {
        camRoomComfortReadingsViewModel.onInfoClick()
    }

    fun onBackupBatteryInfoClicked() {
        sockControlHubViewModel.openOfflineInfo()
    }

    fun onSockSettingsClicked() {
        sockControlHubViewModel.onSockSettingsClicked()
    }

    fun onTurnBaseOffDialogShown() {
        sockControlHubViewModel.dismissBaseOffDialog()
    }

    fun onTurnRecoveryModeOffDialogShown() {
        sockControlHubViewModel.dismissRecoveryModeOffDialog()
    }

    fun onWifiInfoClicked() {
        sockControlHubViewModel.openBaseStationInfo()
    }

    fun onBatteryInfoClicked() {
        sockControlHubViewModel.openBatteryInfo()
    }

    fun onPredictiveSleepEditClicked() {
        predictiveSleepCardViewModel.onEditSleepClick()
    }

    fun openDeviceSetup() {
        cameraStreamViewModel.openDeviceSetup()
    }

    fun hideZoomFlags() {
        cameraStreamViewModel.hideZoomFlags()
    }

    fun toggleCollapsed() {
        cameraControlHubViewModel.toggleCollapsed()
    }

    fun onLearnAboutCamClicked() {
        noDevicesViewModel.openCamIntent()
    }

    fun onPredictiveSleepInfoClicked() {
        predictiveSleepCardViewModel.onInfoClick()
    }

    fun onBackPressed() {
        clearMonitoreeSelection()
    }

    fun onChildAvatarClicked() {
        headerViewModel.onHomeEntered()
    }

    fun onAddDeviceClicked() {
        noDevicesViewModel.openHomeTab()
    }

    fun onLearnAboutSockClicked() {
        noDevicesViewModel.openSockIntent()
    }

    fun onEnablePushNotificationsClicked() {
        // Also reached from onNotificationsFeatureDialogShown.
        store.dispatch(NavigationAction.OpenIntent(UiEffect.Retry))
    }

    fun onSockTroubleshootingClicked() {
        // Opens the troubleshooting info page; when that page later becomes Closed,
        // updateInfoScreen also clears the age-range tooltip flag.
        store.dispatch(NavigationAction.ShowInfoNavigationAction(CameraAction2.Troubleshooting))
    }

    fun onMissingDateAlertShown() {
        predictiveSleepCardViewModel.dismissAlerts()
    }

    fun onStartSessionErrorAlertShown() {
        predictiveSleepCardViewModel.dismissMissingDateAlert()
    }

    fun showMicPermissionRequired() {
        cameraStreamViewModel.showMicPermissionRequired()
    }

    fun clearPermissionFlags() {
        cameraStreamViewModel.clearPermissionFlags()
    }

    fun showVideoInfo() {
        cameraControlHubViewModel.showVideoInfo()
    }

    fun onSleepQualityInfoClicked() {
        sleepQualityIndicatorsViewModel.onInfoClicked()
    }

    /** The card opens the Dream Sock home detail. */
    fun onSleepQualityIndicatorsClicked() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.HomeDetailDream))
    }

    fun onSleepGraphMarkerPositionChanged(percentBetweenStartAndEnd: Float) {
        sleepSessionViewModel.setPercentBetweenStartAndEnd(percentBetweenStartAndEnd)
    }

    fun onSleepSessionDetailsClicked() {
        sleepSessionViewModel.showInfo()
    }

    fun onPredictiveSleepRefreshClicked() {
        predictiveSleepCardViewModel.onStartSleepWindowPolling()
    }

    fun onPredictiveSleepAddSleepClicked() {
        predictiveSleepCardViewModel.onAddSleepClick()
    }

    /**
     * Immutable snapshot the screen renders. Card fields hold their children's idle, loading or
     * default values until the collectors write them. The modal flags start false except
     * shouldForcePredictiveSleepCardToHide and shouldAllowStaleScreenshot, which start true.
     */
    data class UiState(

        /* ### Card States ############################################################### */
        val header: HomeViewModel.HomeHeaderUiState = HomeViewModel.HomeHeaderUiState(),

        val sleepStatusHnCapable: SleepStatusViewModel.SleepStatusUiState = SleepStatusViewModel.SleepStatusUiState.IdleState,
        val sleepStatusHnNotSupported: SleepStatusViewModel2.ViewState = SleepStatusViewModel2.ViewState.IdleState,

        val camera: CameraStreamViewModel.UiState = CameraStreamViewModel.UiState(),
        val predictiveSleepState: SleepWindowViewModel.SleepWindowState = SleepWindowViewModel.SleepWindowState.IdleState,

        val liveHealthReadings: LiveHealthReadingsUiState = LiveHealthReadingsUiState(),
        val sleepSession: SleepGraphViewModel2.UiState = SleepGraphViewModel2.UiState(),
        val sleepQualityIndicators: SleepDetailViewModel.UiState = SleepDetailViewModel.UiState(),
        val camRoomComfortReadings: RoomComfortViewModel.UiState = RoomComfortViewModel.UiState.Loading,

        val sockControlHubData: SockConnectionState = SockConnectionState.Idle,
        val cameraControlHubUiState: CameraControlViewModel.UiState = CameraControlViewModel.UiState(),

        val noDevices: HomeViewModel2.UiState = HomeViewModel2.UiState(),
        val movementGauge: MovementGaugeViewModel.GaugeUiState = MovementGaugeViewModel.GaugeUiState.Hidden,

        /* ### Full-Screen-Modal State ################################################### */

        val isShowingChildOutsideIntendedAgeRangeTooltip: Boolean = false,

        val shouldShowPushNotificationsDisabled: Boolean = false,
        val shouldShowHnEnrollmentAlert: Boolean = false,

        val shouldForcePredictiveSleepCardToHide: Boolean = true,
        val isShowingCleanSockReminder: Boolean = false,

        val shouldShowSockTroubleshooting: Boolean = false,

        val shouldAllowStaleScreenshot: Boolean = true,
    )

    /**
     * Holds one instance of each child view model type that the constructor takes.
     */
    class ViewModelBundle(
        val homeViewModel: HomeViewModel,
        val cameraStreamViewModel: CameraStreamViewModel,
        val sleepWindowViewModel: SleepWindowViewModel,
        val sleepStatusViewModel: SleepStatusViewModel,
        val sleepStatusViewModel2: SleepStatusViewModel2,
        val liveHealthReadingsViewModel: LiveHealthReadingsViewModel,
        val sleepGraphViewModel2: SleepGraphViewModel2,
        val sleepDetailViewModel: SleepDetailViewModel,
        val roomComfortViewModel: RoomComfortViewModel,
        val sockControlHubViewModel: SockControlHubViewModel,
        val cameraControlViewModel: CameraControlViewModel,
        val homeViewModel2: HomeViewModel2,
        val movementGaugeViewModel: MovementGaugeViewModel,
    )

    companion object

    /**
     * Each setter from here down replaces one UiState field inside update, so a child emission
     * never overwrites fields written by newState or by other children.
     */
    private fun setHeader(newState: HomeViewModel.HomeHeaderUiState) {
        _uiState.update {
            it.copy(
                header = newState
            )
        }
    }

    private fun setSleepStatusHnCapable(newState: SleepStatusViewModel.SleepStatusUiState) {
        _uiState.update {
            it.copy(
                sleepStatusHnCapable = newState
            )
        }
    }

    private fun setSleepStatusHnNotSupported(newState: SleepStatusViewModel2.ViewState) {
        _uiState.update {
            it.copy(
                sleepStatusHnNotSupported = newState
            )
        }
    }

    private fun setCamera(newState: CameraStreamViewModel.UiState) {
        _uiState.update {
            it.copy(
                camera = newState
            )
        }
    }

    private fun setPredictiveSleep(newState: SleepWindowViewModel.SleepWindowState) {
        _uiState.update {
            it.copy(
                predictiveSleepState = newState
            )
        }
    }

    private fun setLiveHealth(newState: LiveHealthReadingsUiState) {
        _uiState.update {
            it.copy(
                liveHealthReadings = newState
            )
        }
    }

    private fun setSleepSession(newState: SleepGraphViewModel2.UiState) {
        _uiState.update {
            it.copy(
                sleepSession = newState
            )
        }
    }

    private fun setSleepQuality(newState: SleepDetailViewModel.UiState) {
        _uiState.update {
            it.copy(
                sleepQualityIndicators = newState
            )
        }
    }

    private fun setCamRoomComfort(newState: RoomComfortViewModel.UiState) {
        _uiState.update {
            it.copy(
                camRoomComfortReadings = newState
            )
        }
    }

    private fun setSockControlHub(newState: SockConnectionState) {
        _uiState.update {
            it.copy(
                sockControlHubData = newState
            )
        }
    }

    private fun setCameraControlHub(newState: CameraControlViewModel.UiState) {
        _uiState.update {
            it.copy(
                cameraControlHubUiState = newState
            )
        }
    }

    private fun setNoDevices(newState: HomeViewModel2.UiState) {
        _uiState.update {
            it.copy(
                noDevices = newState
            )
        }
    }

    /**
     * The movement gauge field starts Hidden in UiState until this setter receives the first
     * emission.
     */
    private fun setMovementGauge(newState: MovementGaugeViewModel.GaugeUiState) {
        _uiState.update {
            it.copy(
                movementGauge = newState
            )
        }
    }
}
