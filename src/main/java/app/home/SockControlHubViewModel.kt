/*
 * Turns the app-wide store state into one screen state for the selected monitoree's sock and base
 * station, and turns user actions into store dispatches. Each store emission is rebuilt into Idle,
 * Connecting, Disconnected or Connected. A few fields, the base-off dialog flag and the recovery
 * mode toggle progress, are carried over from the previous screen state. Base station and
 * navigation requests go to the store as actions, while recovery mode is switched through the sock
 * device on an IO coroutine, with the screen state updated before and after. Turning the base or
 * recovery mode off first raises a confirmation flag, and a second call does the work.
 */
package app.home

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.analytics2.SockControlHubAnalytics
import app.flow.state.NavigationEvent
import app.home.SockConnectionState.MonitoringState
import app.preferences.Store
import app.redux.AppState2
import app.sensor.DreamSockNotificationState
import app.sensor.SockDevice2
import app.sensor.SockStatus
import app.sensor.WellnessState
import app.sensor.isReliableReportState
import app.sensor.isSockDisconnectedFromBase
import app.ui.getCapabilityState
import app.ui.getServiceByDsn
import app.ui.getSockForMonitoree
import app.ui.toConnectionStatus
import app.util.CoroutineDispatchers
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.NavigationTab
import com.galbelia.sleep.R
import com.galbelia.smartsock.sock.SmartDeviceSettingUpdateAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Depends on the store for both input (its state flow and current state) and output (dispatch).
 * The dispatcher provider is used only for the IO coroutine that toggles recovery mode.
 */
class SockControlHubViewModel(
    private val store: Store<AppState2>,
    private val dispatcherProvider: CoroutineDispatchers,
) : ViewModel() {

    /**
     * Starts as Idle, so the screen shows nothing until the first store emission finds a sock. It
     * is written both by the store mapping and by the user-action methods, always through update
     * so each write starts from the latest value.
     */
    private val mutableState = MutableStateFlow<SockConnectionState>(SockConnectionState.Idle)
    /**
     * Read-only view for the UI. The action methods below also read state.value to check what the
     * user currently sees.
     */
    val state: StateFlow<SockConnectionState> = mutableState
    /**
     * Every store emission rebuilds the screen state. Collection runs in viewModelScope, so it
     * stops when the ViewModel is cleared.
     */
    init {
        store.stateFlow
            .onEach { mapReduxStateToSockControlHubData(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Picks one of four screen states from the sock status, which is checked in a fixed order. No
     * sock gives Idle; a status that is not base-connected gives Connecting; BASE_OFFLINE gives
     * Disconnected; anything else gives Connected. The first two checks do not overlap, because
     * BASE_OFFLINE counts as connected in isBaseStationConnected.
     */
    private fun mapReduxStateToSockControlHubData(appState: AppState2) {

        val monitoreeId = appState.appState.navigationState.selectedMonitoree?.id
        val monitoreeName = appState.appState.navigationState.selectedMonitoree?.firstName.orEmpty()
        // Null when no monitoree is selected, when the monitoree has no SockDevice2, or when that
        // sock lacks the isDream capability. All three cases lead to Idle.
        val sock: SockDevice2? = findSockDevice(appState, monitoreeId)

        if (sock == null) {
            mutableState.update { SockConnectionState.Idle }
            return
        }

        val sockStatus = sock.status
        // A missing flag counts as not pausing alerts.
        val isPausingAlerts = sock.baseFlag ?: false
        val getStatusStringRes = getSockStatusStringRes(sock, isPausingAlerts)
        val connectionStatus = sock.toConnectionStatus()
        // Only an explicit NotCapable hides recovery mode, so any other capability status,
        // including one not yet known, is treated as supported.
        val supportsRecoveryMode = appState.core.deviceCapabilitiesState.getCapabilityState(
            sock.dsn
        ) != FeatureStatus.NotCapable

        val recoveryModeSettingFromCloud = sock.wellnessState.isEnabled()

        // The merge with the previous state happens inside update, so a toggle-state write from
        // toggleRecoveryMode is not lost by a store emission racing with it.
        mutableState.update { previous ->
            val wasTogglingRecoveryMode = previous.isTogglingRecoveryMode
            val recoveryModeTogglingEvent = previous.recoveryModeTogglingEvent
            // With no toggle running, this is just the cloud value. For example, cloud Enabled
            // with no toggle gives true, and cloud Enabled during a toggle gives false here,
            // leaving the previous value to decide on the next line.
            val recoveryModeOnInFlight = !wasTogglingRecoveryMode && recoveryModeSettingFromCloud

            // While a toggle is in flight the previous (optimistic) value is kept; otherwise the
            // cloud value is shown, so recovery mode turned off elsewhere shows as off.
            val isRecoveryModeOn = recoveryModeOnInFlight || (wasTogglingRecoveryMode && previous.isRecoveryModeOn)
            when {
                // Recovery mode is shown as loading and off here, with any pending toggle event
                // dropped. Only the in-flight flag survives, so a running toggle still blocks a
                // second request.
                !isBaseStationConnected(sockStatus) -> MonitoringState.Connecting(
                    monitoreeName = monitoreeName,
                    sockStatusStringRes = getStatusStringRes,
                    recoveryModeState = if (supportsRecoveryMode) {
                        RecoveryModeState.Supported(
                            isLoadingRecoveryModeStatus = true,
                            isTogglingRecoveryMode = wasTogglingRecoveryMode,
                            isRecoveryModeOn = false,
                            recoveryModeTogglingEvent = ToggleResult.None,
                        )
                    } else {
                        RecoveryModeState.Unknown
                    },
                )

                // Built the same way as Connecting, with the same recovery mode defaults, but with
                // its own state type.
                isBaseStationOffline(sockStatus) -> MonitoringState.Disconnected(
                    monitoreeName = monitoreeName,
                    sockStatusStringRes = getStatusStringRes,
                    recoveryModeState = if (supportsRecoveryMode) {
                        RecoveryModeState.Supported(
                            isLoadingRecoveryModeStatus = true,
                            isTogglingRecoveryMode = wasTogglingRecoveryMode,
                            isRecoveryModeOn = false,
                            recoveryModeTogglingEvent = ToggleResult.None,
                        )
                    } else {
                        RecoveryModeState.Unknown
                    },
                )

                else -> {
                    // A sock that is disconnected from its base reports no battery or signal, so
                    // both are forced to their unavailable values instead of being read from the
                    // device.
                    val batteryState = if (sock.isSockDisconnectedFromBase) {
                        BatteryState.Unavailable
                    } else {
                        sock.chargeEstimate()
                    }

                    val signalStrengthState: BluetoothStatus = if (sock.isSockDisconnectedFromBase) {
                        BluetoothStatus.Disconnected
                    } else {
                        sock.signalQuality()
                    }

                    // The backup battery value is read only when the status counts as a reliable
                    // report; any other status shows it as unavailable.
                    val batteryStatus = if (sock.status.isReliableReportState()) {
                        sock.batteryStatus()
                    } else {
                        BatteryStatus.Unavailable
                    }

                    MonitoringState.Connected(
                        monitoreeName = monitoreeName,
                        sockStatusStringRes = getStatusStringRes,
                        isBaseStationOnOffTextEnabled = isBaseStationOnOffTextEnabled(sockStatus),
                        isBaseStationOnOffSwitchAndStateEnabled = isBaseStationOnOffSwitchEnabled(sockStatus),
                        isBaseStationOn = sock.sockOn == true,
                        baseStationWifiType = connectionStatus,
                        isBatteryStatusEnabled = isBatteryStatusEnabled(sockStatus),
                        sockBatteryLife = batteryState,
                        bluetoothStatusType = signalStrengthState,
                        sockBackupBatteryLife = batteryStatus,
                        shouldShowBaseStationOffDialogConfirmation = (previous as? MonitoringState.Connected)?.shouldShowBaseStationOffDialogConfirmation
                            ?: false,
                        shouldShowRecoveryModeOffConfirmation = false,
                        recoveryModeState = if (supportsRecoveryMode) {
                            RecoveryModeState.Supported(
                                isLoadingRecoveryModeStatus = !isBaseStationConnected(sockStatus),
                                isTogglingRecoveryMode = wasTogglingRecoveryMode,
                                isRecoveryModeOn = isRecoveryModeOn,
                                recoveryModeTogglingEvent = recoveryModeTogglingEvent,
                            )
                        } else {
                            RecoveryModeState.Unknown
                        },
                    )
                }
            }
        }
    }

    /**
     * Reads the recovery mode flag from whatever state is current, and treats Idle and unsupported
     * devices as off. The two getters that follow use the same pattern for the in-flight flag and
     * for the pending event.
     */
    private val SockConnectionState.isRecoveryModeOn: Boolean
        get() = when (this) {
            is MonitoringState -> when (val recoveryMode = recoveryModeState) {
                is RecoveryModeState.Supported -> recoveryMode.isRecoveryModeOn
                RecoveryModeState.Unknown -> false
            }

            SockConnectionState.Idle -> false
        }

    private val SockConnectionState.isTogglingRecoveryMode: Boolean
        get() = when (this) {
            is MonitoringState -> when (val recoveryMode = recoveryModeState) {
                is RecoveryModeState.Supported -> recoveryMode.isTogglingRecoveryMode
                RecoveryModeState.Unknown -> false
            }

            SockConnectionState.Idle -> false
        }

    private val SockConnectionState.recoveryModeTogglingEvent: ToggleResult
        get() = when (this) {
            is MonitoringState -> when (val recoveryMode = recoveryModeState) {
                is RecoveryModeState.Supported -> recoveryMode.recoveryModeTogglingEvent
                RecoveryModeState.Unknown -> ToggleResult.None
            }

            SockConnectionState.Idle -> ToggleResult.None
        }

    /**
     * Used only to route to the Disconnected state.
     */
    private fun isBaseStationOffline(sockStatus: SockStatus) =
        sockStatus == SockStatus.BASE_OFFLINE

    /**
     * True only when the base is connected, online, switched on, not charging a sock and not
     * updating. For example, BASE_STATION_OFF gives false here, and SOCK_ATTACHED_CHARGING also
     * gives false.
     */
    private fun isBaseStationOnOffTextEnabled(sockStatus: SockStatus): Boolean =
        isBaseStationConnected(sockStatus) &&
                sockStatus != SockStatus.BASE_OFFLINE &&
                sockStatus != SockStatus.BASE_STATION_OFF &&
                sockStatus != SockStatus.SOCK_ATTACHED_CHARGED &&
                sockStatus != SockStatus.SOCK_ATTACHED_CHARGING &&
                sockStatus != SockStatus.OTA_IN_PROGRESS

    /**
     * Three statuses mean the app has no current contact with the base. Every other status,
     * BASE_OFFLINE included, counts as connected here.
     */
    private fun isBaseStationConnected(sockStatus: SockStatus): Boolean {
        return sockStatus != SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE &&
                sockStatus != SockStatus.LOADING_INITIAL_SOCK_CONNECTION &&
                sockStatus != SockStatus.NOT_LOADED
    }

    /**
     * Widens the text rule by one status. With BASE_STATION_OFF the text is disabled but the
     * switch stays enabled, so the user can turn the base back on. With OTA_IN_PROGRESS both are
     * disabled.
     */
    private fun isBaseStationOnOffSwitchEnabled(sockStatus: SockStatus): Boolean =
        isBaseStationOnOffTextEnabled(sockStatus) || sockStatus == SockStatus.BASE_STATION_OFF

    private fun isBatteryStatusEnabled(sockStatus: SockStatus): Boolean =
        isBaseStationConnected(sockStatus) && sockStatus != SockStatus.BASE_OFFLINE

    /**
     * A sock that is disconnected from its base takes priority over every status and over the
     * alert pause. Otherwise the status is mapped to a message, and an alert pause then replaces
     * that message. For example, NORMAL with baseFlag true gives notification_temporarily_paused.
     */
    @StringRes
    private fun getSockStatusStringRes(
        sock: SockDevice2,
        isPausingAlerts: Boolean,
    ): Int {
        return if (sock.isSockDisconnectedFromBase) {
            R.string.sock_disconnected_from_base
        } else {
            // The when is an expression over every SockStatus value with no else branch, so adding
            // a status to the enum requires a branch here.
            when (sock.status) {
                SockStatus.NOT_LOADED, -> R.string.connecting
                SockStatus.SENSOR_SOFT_BRICKED -> R.string.child_status_soft_bricked
                SockStatus.OTA_IN_PROGRESS -> R.string.update_in_progress
                SockStatus.LOADING_INITIAL_SOCK_CONNECTION, SockStatus.TURNING_BASE_STATION_ON -> R.string.connecting_to_base
                SockStatus.NORMAL,
                SockStatus.LOW_HEART_RATE_LOW_OXYGEN_ALRT,
                SockStatus.HIGH_HEART_RATE_LOW_OXYGEN_ALRT,
                SockStatus.LOW_OXYGEN,
                SockStatus.LOW_HEART_RATE,
                SockStatus.HIGH_HEART_RATE,
                SockStatus.CRITICAL_OXYGEN,
                SockStatus.KICKING,
                SockStatus.DISCOMFORT -> R.string.receiving_readings

                SockStatus.BASE_STATION_OFF -> R.string.base_station_turned_off
                SockStatus.SOCK_ATTACHED_CHARGED -> R.string.sock_charging_complete
                SockStatus.SOCK_ATTACHED_CHARGING -> R.string.sock_is_charging

                SockStatus.SOCK_OFF_BABY,
                SockStatus.LOW_LIGHT_LEVEL -> R.string.check_sock_placement

                SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE -> R.string.searching_for_base_station

                SockStatus.SOCK_READINGS_INVALID_UNKNOWN_REASON -> R.string.sock_readings_invalid_unknown_reason

                SockStatus.LOW_SOCK_BATTERY -> R.string.low_sock_battery

                SockStatus.SOCK_DISCONNECTED_FROM_BASE -> R.string.sock_disconnected_from_base

                SockStatus.BASE_OFFLINE -> R.string.wifi_disconnected_from_base

                SockStatus.SOCK_RECENTLY_PLACED -> R.string.getting_reading

                SockStatus.AYLA_REAUTHENTICATING -> R.string.server_error_readings_unavailable
            }.let {
                // The pause message replaces any status message, including errors and alerts such
                // as CRITICAL_OXYGEN.
                if (isPausingAlerts) {
                    R.string.notification_temporarily_paused
                } else {
                    it
                }
            }
        }
    }

    /**
     * Clears only the one-shot event and keeps the in-flight and on flags, so the UI can consume a
     * toggle result without disturbing a running toggle. Has no effect on Idle or unsupported
     * states.
     */
    fun clearToggleEvent() {
        mutableState.update { previous ->
            previous.copyForRecoveryMode(
                isTogglingRecoveryMode = previous.isTogglingRecoveryMode,
                recoveryModeTogglingEvent = ToggleResult.None,
                isRecoveryModeOn = previous.isRecoveryModeOn,
            )
        }
    }

    fun openBaseStationInfo() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(app.flow.state.CameraAction2.BaseStationInfo))
    }

    /**
     * Confirmation path for the recovery mode off dialog. onRecoveryModeToggled(false) only opens
     * the dialog.
     */
    fun disableRecoveryMode() {
        toggleRecoveryMode(shouldEnableRecoveryMode = false)
    }

    /**
     * Looks up the sock's service record by DSN to build the sock profile screen. When there is no
     * sock, no DSN, or no service with both a device key and an id, it falls back to the account
     * tab instead.
     */
    fun onSockSettingsClicked() {
        val monitoreeId = store.state.appState.navigationState.selectedMonitoree?.id
        val sockDevice2 = findSockDevice(store.state, monitoreeId)
        val sensorDeviceId = sockDevice2?.dsn

        val deviceBindingId = if (sensorDeviceId != null) {
            // getServiceByDsn is called twice with the same DSN; the first call supplies deviceKey
            // and the second the service id.
            store.state.core.getServiceByDsn(
                sensorDeviceId
            )?.deviceKey
        } else {
            null
        }

        val companionDeviceServiceKey =
            if (sensorDeviceId != null) {
                store.state.core.getServiceByDsn(
                    sensorDeviceId
                )?.id
            } else {
                null
            }

        if (deviceBindingId != null && companionDeviceServiceKey != null) {
            NavigationAction.ShowFullScreen(
                NavigationEvent.DeviceSockProfile(
                    deviceKey = deviceBindingId,
                    serviceKey = companionDeviceServiceKey
                )
            )
        } else {
            NavigationAction.TabNavigationAction(NavigationTab.ACCOUNT)
        }.let { action -> store.dispatch(action) }
    }

    fun openSockInfo() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(app.flow.state.CameraAction2.SockInfo))
    }

    /**
     * Completes the base-off flow started in onBaseOnToggled. It acts only when the screen is
     * Connected with the switch enabled and a confirmation of true is passed. A false argument
     * does nothing here and does not close the dialog.
     */
    fun onBaseOffConfirmed(turnBaseOffConfirmed: Boolean) {
        val monitoreeId = store.state.appState.navigationState.selectedMonitoree?.id

        findSockDevice(
            appState = store.state,
            monitoreeId = monitoreeId,
        )?.let { sockDevice ->
            sockDevice.dsn?.let { sockDsn ->
                val stateConnected =
                    state.value as? SockConnectionState.MonitoringState.Connected

                stateConnected?.let outer@{ stateConnected ->
                    if (!stateConnected.isBaseStationOnOffSwitchAndStateEnabled) {
                        return@outer
                    }

                    if (turnBaseOffConfirmed) {
                        turnBaseStationOff(sockDsn = sockDsn)
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the screen is Connected, the switch is enabled and the requested state
     * differs from the one shown. Turning on dispatches at once, while turning off only raises the
     * confirmation dialog.
     */
    fun onBaseOnToggled(turnBaseOn: Boolean) {
        val monitoreeId = store.state.appState.navigationState.selectedMonitoree?.id

        findSockDevice(
            appState = store.state,
            monitoreeId = monitoreeId,
        )?.let { sockDevice ->
            sockDevice.dsn?.let { sockDsn ->
                val stateConnected =
                    state.value as? SockConnectionState.MonitoringState.Connected

                stateConnected?.let outer@{ stateConnected ->
                    if (stateConnected.isBaseStationOn == turnBaseOn || !stateConnected.isBaseStationOnOffSwitchAndStateEnabled) {
                        return@outer
                    }

                    if (turnBaseOn) {
                        turnBaseStationOn(sockDsn = sockDsn)
                    } else {
                        setBaseOffConfirmationDialog(shouldShowBaseOffConfirmationDialog = true)
                    }
                }
            }
        }
    }

    fun openOfflineInfo() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(app.flow.state.CameraAction2.OfflineInfo))
    }

    fun openBatteryInfo() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(app.flow.state.CameraAction2.BatteryInfo))
    }

    fun openPlacementInfo() {
        store.dispatch(NavigationAction.ShowInfoNavigationAction(app.flow.state.CameraAction2.PlacementInfo))
    }

    /**
     * Shared by the store mapping and every action method, so a sock without the isDream
     * capability is treated as absent everywhere.
     */
    private fun findSockDevice(
        appState: AppState2,
        monitoreeId: String?,
    ): SockDevice2? {
        if (monitoreeId == null) {
            return null
        }
        return (appState.getSockForMonitoree(monitoreeId) as? SockDevice2)?.takeIf { sockDevice2 ->
            sockDevice2.capabilities.isDream
        }
    }

    /**
     * Enabling needs no confirmation and goes straight to the toggle. Disabling opens a dialog
     * that only a Connected state can show.
     */
    fun onRecoveryModeToggled(
        shouldEnableRecoveryMode: Boolean,
    ) {
        if (shouldEnableRecoveryMode) {
            toggleRecoveryMode(shouldEnableRecoveryMode = true)
        } else {
            setRecoveryModeOffDialog(
                shouldShowRecoveryModeOffDialogConfirmation = true,
            )
        }
    }

    fun dismissBaseOffDialog() {
        setBaseOffConfirmationDialog(shouldShowBaseOffConfirmationDialog = false)
    }

    fun dismissRecoveryModeOffDialog() {
        setRecoveryModeOffDialog(shouldShowRecoveryModeOffDialogConfirmation = false)
    }

    /**
     * Turning the base off is sent as a settings update carrying StoppedState for this DSN.
     */
    private fun turnBaseStationOff(sockDsn: String) {
        store.dispatch(
            SmartDeviceSettingUpdateAction.UpdateSockSettings(
                dsn = sockDsn,
                sockUpdate = DreamSockNotificationState.StoppedState
            )
        )
    }

    /**
     * Turning the base on is sent as PausedState.
     */
    private fun turnBaseStationOn(sockDsn: String) {
        store.dispatch(
            SmartDeviceSettingUpdateAction.UpdateSockSettings(
                dsn = sockDsn,
                sockUpdate = DreamSockNotificationState.PausedState
            )
        )
    }

    /**
     * Analytics logs every request, even when no request is sent afterwards. A toggle already in
     * flight drops the request without any state change. Otherwise the requested value is written
     * at once, and a device call goes out only when recovery mode is supported and the cloud value
     * differs.
     */
    private fun toggleRecoveryMode(shouldEnableRecoveryMode: Boolean) {
        SockControlHubAnalytics.logTogglingRecoveryMode(shouldEnableRecoveryMode)
        val monitoreeId = store.state.appState.navigationState.selectedMonitoree?.id
        val sockDevice = findSockDevice(store.state, monitoreeId) ?: return
        val supportsRecoveryMode = store.state.core.deviceCapabilitiesState.getCapabilityState(
            sockDevice.dsn,
        ) != FeatureStatus.NotCapable
        // Compared with the sock's cloud state, not the screen state. For example, a request to
        // enable while the cloud already reports Enabled sends nothing.
        val alreadyInState = shouldEnableRecoveryMode == sockDevice.wellnessState.isEnabled()
        val wasTogglingRecoveryMode = state.value.isTogglingRecoveryMode

        val shouldEarlyReturn = !supportsRecoveryMode || wasTogglingRecoveryMode || alreadyInState

        val stateWhenRecoveryModeStarts = if (shouldEnableRecoveryMode) {
            ToggleResult.ToggledOn
        } else {
            ToggleResult.ToggledOff
        }

        if (wasTogglingRecoveryMode) return

        // This runs before the early return, so the requested value and event are shown even when
        // no request is sent, unless a toggle is already running. isTogglingRecoveryMode becomes
        // true only when a request actually goes out.
        mutableState.update { previous ->
            previous.copyForRecoveryMode(
                isTogglingRecoveryMode = !shouldEarlyReturn,
                recoveryModeTogglingEvent = stateWhenRecoveryModeStarts,
                isRecoveryModeOn = shouldEnableRecoveryMode
            )
        }

        if (shouldEarlyReturn) return

        var recoveryModeTogglingEvent = stateWhenRecoveryModeStarts

        // The sock captured before launch is used throughout, so a change of monitoree during the
        // call does not redirect the result. The result is still written into whatever screen
        // state is current when the call finishes.
        viewModelScope.launch(dispatcherProvider.ioDispatcher) {
            val wellnessStateBefore = sockDevice.wellnessState

            val recoveryModeTurnedOn = sockDevice.setMonitoringAndVerify(
                coroutineScope = this,
                isEnabled = shouldEnableRecoveryMode
            )

            // Success clears the event to None and failure sets FailedToToggle, which the UI keeps
            // until clearToggleEvent.
            recoveryModeTogglingEvent = if (recoveryModeTurnedOn) {
                ToggleResult.None
            } else {
                ToggleResult.FailedToToggle
            }

            val wellnessStateAfter = sockDevice.wellnessState
            if (recoveryModeTurnedOn) {
                SockControlHubAnalytics.logSuccessTogglingRecoveryMode(wellnessStateAfter)
            } else {
                SockControlHubAnalytics.logErrorTogglingRecoveryMode(
                    shouldEnableRecoveryMode,
                    wellnessStateAfter
                )
            }
            // On failure the state read before the attempt is used
            val wellnessStateVerification =
                if (recoveryModeTurnedOn) wellnessStateAfter else wellnessStateBefore
            val isRecoveryModeOn = wellnessStateVerification.isEnabled()

            // Ends the in-flight period. If the screen moved to Idle or to an unsupported state
            // meanwhile, copyForRecoveryMode leaves it unchanged and the result is dropped.
            mutableState.update { previous ->
                previous.copyForRecoveryMode(
                    isTogglingRecoveryMode = false,
                    recoveryModeTogglingEvent = recoveryModeTogglingEvent,
                    isRecoveryModeOn = isRecoveryModeOn
                )
            }
        }
    }

    /**
     * Any wellness value other than Enabled counts as off.
     */
    private fun WellnessState.isEnabled() = this == WellnessState.Enabled

    /**
     * Rewrites only the recovery mode fields, and only for the three monitoring states whose
     * recovery mode is Supported. Idle and Unknown come back unchanged, so none of the recovery
     * mode updates can add a recovery mode section where the store mapping did not create one.
     */
    private fun SockConnectionState.copyForRecoveryMode(
        isTogglingRecoveryMode: Boolean,
        recoveryModeTogglingEvent: ToggleResult,
        isRecoveryModeOn: Boolean,
    ): SockConnectionState {
        return when (this) {
            is MonitoringState.Connected -> {
                copy(
                    recoveryModeState =
                        when (val recoveryMode = recoveryModeState) {
                            RecoveryModeState.Unknown -> recoveryMode
                            is RecoveryModeState.Supported -> recoveryMode.copy(
                                isTogglingRecoveryMode = isTogglingRecoveryMode,
                                isRecoveryModeOn = isRecoveryModeOn,
                                recoveryModeTogglingEvent = recoveryModeTogglingEvent,
                            )
                        }
                )
            }

            is MonitoringState.Connecting -> {
                copy(
                    recoveryModeState =
                        when (val recoveryMode = recoveryModeState) {
                            RecoveryModeState.Unknown -> recoveryMode
                            is RecoveryModeState.Supported -> recoveryMode.copy(
                                isTogglingRecoveryMode = isTogglingRecoveryMode,
                                isRecoveryModeOn = isRecoveryModeOn,
                                recoveryModeTogglingEvent = recoveryModeTogglingEvent,
                            )
                        }
                )
            }

            is MonitoringState.Disconnected -> {
                copy(
                    recoveryModeState =
                        when (val recoveryMode = recoveryModeState) {
                            RecoveryModeState.Unknown -> recoveryMode
                            is RecoveryModeState.Supported -> recoveryMode.copy(
                                isTogglingRecoveryMode = isTogglingRecoveryMode,
                                isRecoveryModeOn = isRecoveryModeOn,
                                recoveryModeTogglingEvent = recoveryModeTogglingEvent,
                            )
                        }
                )
            }

            SockConnectionState.Idle -> {
                this
            }
        }
    }

    /**
     * Only the Connected state has a base-off dialog flag, so requests in any other state are
     * ignored. The flag then survives store updates through the carry-over in the mapping.
     */
    private fun setBaseOffConfirmationDialog(shouldShowBaseOffConfirmationDialog: Boolean) {
        mutableState.update { previous ->
            when (previous) {
                SockConnectionState.Idle -> previous
                is SockConnectionState.MonitoringState.Connected -> {
                    previous.copy(
                        shouldShowBaseStationOffDialogConfirmation = shouldShowBaseOffConfirmationDialog,
                    )
                }

                is SockConnectionState.MonitoringState.Connecting -> previous
                is SockConnectionState.MonitoringState.Disconnected -> previous
            }
        }
    }

    /**
     * Like the base-off flag, this can be set only in the Connected state. Unlike it, the next
     * store emission resets it to false.
     */
    private fun setRecoveryModeOffDialog(shouldShowRecoveryModeOffDialogConfirmation: Boolean) {
        mutableState.update { previous ->
            when (previous) {
                SockConnectionState.Idle -> previous
                is SockConnectionState.MonitoringState.Connected -> {
                    previous.copy(
                        shouldShowRecoveryModeOffConfirmation = shouldShowRecoveryModeOffDialogConfirmation,
                    )
                }

                is SockConnectionState.MonitoringState.Connecting -> previous
                is SockConnectionState.MonitoringState.Disconnected -> previous
            }
        }
    }

}
