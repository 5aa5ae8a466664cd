/*
 * Turns the shared app store into screen state for one sock device's profile page and sends setup,
 * navigation, notification and account-removal actions back to the store. An init subscription
 * rebuilds the state on every store emission, and refreshState rebuilds it from the current
 * snapshot after the view model changes its own fields. setKeys must name a device and service
 * first; until a matching sock device exists, updateUiState emits nothing and state stays Idle.
 * The busy flag and pending action are local to the view model and are merged into every UiUpdates
 * it emits. The only asynchronous path is connectSock, which waits for the sock to report the
 * feature disabled.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.account.LocaleInfo
import app.audio.DeviceInfo
import app.audio.MonitoreeLookup
import app.audio.ReferenceStore
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.sensor.FeatureAvailability
import app.sensor.SockDevice2
import app.sensor.SockState
import app.ui.getCapabilityState
import app.ui.getServiceByDeviceKey
import app.ui.findMonitoreeByServiceKey
import app.ui.isEuropeanCountry
import app.util.CoroutineDispatchers
import account.store.DeviceCapabilitiesState
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.notifications.NotificationsAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.owletcore.firebase.AccountManagementAction
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.serviceUserKey
import com.galbelia.sleep.R
import kotlin.coroutines.resume
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * localeProvider is read in one place only: the European-country check in onSockToggle.
 */
@Suppress("TooManyFunctions")
class SockSetupViewModel constructor(
    private val store: Store<AppState2>,
    private val dispatchers: CoroutineDispatchers,
    private val localeProvider: LocaleInfo
) : ViewModel() {

    /**
     * Keys used in every store lookup; they hold their values until setKeys replaces them.
     */
    private var deviceKey: String = ""
    private var serviceKey: String = ""
    /**
     * Written by each updateUiState run from the capability state for the device's dsn, then read
     * only within that same run.
     */
    private var _deviceCapability: FeatureStatus = FeatureStatus.NotCapable
    /**
     * True while connectSock waits for the sock; while the toggle is visible, this makes
     * wellnessAlerts Busy.
     */
    private var _isSetupBusy = false

    private val _state: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * Dialog request carried into every UiUpdates until clearAction or a failed connection
     * replaces it.
     */
    private var action: PendingAction = PendingAction.None

    init {
        // Tied to viewModelScope, so the subscription ends when the view model is cleared.
        store.stateFlow
            .onEach {
                updateUiState(
                    it.core.firebaseDatabase,
                    it.core.deviceCapabilitiesState,
                    it.sockState,
                    it.core.featureFlags.globalFlags.value
                )
            }
            .launchIn(viewModelScope)
    }

    fun setKeys(deviceKey: String, serviceKey: String) {
        this.deviceKey = deviceKey
        this.serviceKey = serviceKey

        // Rebuilds at once, because the store may not emit again after the keys change.
        refreshState()
    }

    fun beginSetup() {
        val device = store.state.core.firebaseDatabase.devices[deviceKey]
        val deviceInfo = device?.info as? DeviceInfo.SockDeviceInfo
        // Any device that is not a sock returns without dispatching anything.
        if (deviceInfo == null) return

        // The sock screen depends on the global flag: with the flag on, a sock goes to
        // TutorialNext, otherwise to ProfileEdit.
        val nextScreen = deviceInfo.navigationTarget(
            bassinetScreen = NavigationEvent.ChildHistory,
            cribScreen = NavigationEvent.ProfileEdit,
            sockScreen = if (store.state.core.featureFlags.globalFlags.value) {
                NavigationEvent.TutorialNext
            } else {
                NavigationEvent.ProfileEdit
            }
        )

        // The setup is started with this profile screen as its full-screen target, and only then
        // are the service key, the Wi-Fi change flag and the next screen sent, in that order.
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                deviceInfo,
                NavigationAction.ShowFullScreen(NavigationEvent.DeviceSockProfile(deviceKey, serviceKey))
            )
        )
        store.dispatch(DeviceSetupAction.SetServiceKey(serviceKey))
        store.dispatch(SockSetupAction.UpdateIsChangeWiFi(true))
        store.dispatch(NavigationAction.ShowFullScreen(nextScreen))
    }

    fun onSockToggle() {
        // Does nothing until a UiUpdates has been emitted.
        val profile = state.value as? UiState.UiUpdates
        profile ?: return

        // Only Disabled counts as a request to turn alerts on; Enabled, Busy and Invisible all
        // take the disable path.
        val requestToEnable = profile.wellnessAlerts == WellnessAlertState.Disabled
        // In a European locale, turning alerts on opens the education screen instead of the
        // confirmation flow.
        if (localeProvider.defaultLocale.isEuropeanCountry && requestToEnable) {
            showDeviceProfile()
            return
        }

        if (requestToEnable) {
            val service = store.state.core.firebaseDatabase.services[serviceKey]
            // Picks the child monitoree whose id equals the service's user key; if none matches or
            // its id is null, nothing is dispatched.
            val monitoree = MonitoreeLookup.childMonitorees(store.state.core.firebaseDatabase)
                .map { it.value as Reference.Monitoree.ChildMonitoree }
                .firstOrNull { service?.serviceUserKey == it.id }

            monitoree?.let {
                it.id?.let { id ->
                    store.dispatch(
                        NavigationAction.ShowFullScreen(NavigationEvent.ChildInfoConfirmation(id))
                    )
                }
            }
        } else {
            // Turning off sends nothing to the sock here; it stores a confirmation request with
            // the child's first name and republishes the state so the screen can show it. No
            // matching monitoree means no change.
            val monitoree = store.state.core.firebaseDatabase.findMonitoreeByServiceKey(serviceKey)
            monitoree?.run {
                (monitoree.firstName).also {
                    action = PendingAction.ShowWellnessAlertConfirmDisable(it)
                }
                refreshState()
            }
        }
    }

    fun retryConnection() {
        connectSock()
    }

    fun openSetupHelp() {
        // A child made from the profile is made outside any device setup: it gets no device.
        store.dispatch(DeviceSetupAction.ResetDeviceSetup)
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileIntro))
    }

    /**
     * Called after the screen has handled the dialog, so the same request is not shown again on
     * the next rebuild.
     */
    fun clearAction() {
        action = PendingAction.None
        refreshState()
    }

    fun openIntro() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.AlertsDisabled))
    }

    fun openSupport() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }

    fun openDeviceInfo() {
        // Returns silently when the device is missing from the store.
        val device = store.state.core.firebaseDatabase.devices[deviceKey] ?: return
        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.OpportunisticNotificationRequiredLearning(device.id)
            )
        )
    }

    fun removeDevice() {
        // All three lookups must succeed before anything is dispatched, so a missing piece never
        // leaves a removal half sent.
        val serviceId = store.state.core.firebaseDatabase.getServiceByDeviceKey(deviceKey)?.id
            ?: return
        val device = store.state.core.firebaseDatabase.devices[deviceKey] ?: return
        val accountId = store.state.core.firebaseDatabase.user?.id ?: return

        // Notifications are removed by the stored serviceKey, while the account removal uses the
        // service id found through the device.
        store.dispatch(NotificationsAction.Remove(serviceKey))
        store.dispatch(
            AccountManagementAction.RemoveDeviceFromAccount(
                accountId = accountId,
                serviceId = serviceId,
                deviceType = device.info,
                deviceId = device.id,
                dsn = device.dsn,
            )
        )

        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }

    private fun showDeviceProfile() {
        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.OpportunisticNotificationEducation(
                    sockId = deviceKey
                )
            )
        )
    }

    /**
     * Throws IllegalStateException when there is no device under deviceKey or no SockDevice2
     * stored under its dsn.
     */
    private fun requireSock(): SockDevice2 {
        val device = store.state.core.firebaseDatabase.devices[deviceKey]
        val sock = device?.let { store.state.sockState.smartSocks[it.dsn] } as? SockDevice2
        return sock ?: error("sock not initialized")
    }

    private fun connectSock() {
        // Returns without doing anything when the device or its sock entry is missing, before any
        // busy state is set.
        val sock = runCatching { requireSock() }.getOrNull() ?: return
        // Fifteen seconds for the sock to confirm before the attempt counts as failed.
        val retryTimeoutMs = 15_000L
        _isSetupBusy = true
        // The busy state is published before the coroutine starts, so the screen shows Busy at
        // once.
        refreshState()
        viewModelScope.launch(dispatchers.ioDispatcher) {
            // Waits until the sock reports the feature as disabled, or gives up after the timeout
            val connected = withTimeoutOrNull(retryTimeoutMs) {
                // When the sock does not take the command, the wait is skipped and the attempt
                // counts as not connected, the same as a timeout.
                if (!sock.setMonitoring(false)) return@withTimeoutOrNull false
                // Suspends until a state emission finds syncState Disabled. The isActive check
                // keeps later emissions from resuming the continuation a second time.
                suspendCancellableCoroutine<Boolean> { cont ->
                    sock.stateFlow.onEach {
                        // Reads the sock's current syncState rather than the emitted value.
                        if (cont.isActive && sock.syncState == FeatureAvailability.Disabled) {
                            cont.resume(true)
                        }
                    }.launchIn(this@launch)
                }
            } ?: false
            // Stops that collector; without this it keeps collecting forever and the launched
            // coroutine never completes.
            coroutineContext.cancelChildren()
            // The fields and state are changed on the main dispatcher, the same one the other
            // callers use.
            withContext(dispatchers.mainDispatcher) {
                _isSetupBusy = false
                // Only a failure or timeout changes the action; a success leaves any pending
                // action as it was.
                if (!connected) action = PendingAction.Cleared
                refreshState()
            }
        }
    }

    private fun refreshState() {
        updateUiState(
            store.state.core.firebaseDatabase,
            store.state.core.deviceCapabilitiesState,
            store.state.sockState,
            store.state.core.featureFlags.globalFlags.value
        )
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    private fun updateUiState(
        firebaseState: ReferenceStore,
        deviceCapabilitiesState: DeviceCapabilitiesState,
        sockState: SockState,
        isGlobalAppFlagEnabled: Boolean
    ) {
        // Uses the same service-to-child match as onSockToggle; when it finds none, the page shows
        // the plain device title and no child name.
        val service = firebaseState.services[serviceKey] as? Reference.Service
        val childMonitoree = MonitoreeLookup.childMonitorees(firebaseState)
            .map { it.value as Reference.Monitoree.ChildMonitoree }
            .firstOrNull { service?.serviceUserKey == it.id }

        val device = firebaseState.devices[deviceKey] as? Reference.Device
        val deviceInfo = device?.info as? DeviceInfo.SockDeviceInfo

        // Leaves the previous state in place, whether Idle or the last UiUpdates.
        if (device == null || deviceInfo == null) return

        val deviceCapability = deviceCapabilitiesState.getCapabilityState(device.dsn)
        _deviceCapability = deviceCapability

        // All three must hold. For example, a SockDeviceState with the flag on and capability
        // Enabled is visible, and when not busy it maps to Enabled and the "on" string.
        val isBluetoothConnectVisible = deviceInfo is DeviceInfo.SockDeviceInfo.SockDeviceState &&
            isGlobalAppFlagEnabled &&
            _deviceCapability != FeatureStatus.NotCapable
        // Firmware rows appear whenever the device has any capability other than NotCapable,
        // whatever the flag.
        val isBaseStationAndSensorInfoVisible =
            _deviceCapability != FeatureStatus.NotCapable

        val wellnessAlerts = if (isBluetoothConnectVisible) {
            if (_isSetupBusy) {
                WellnessAlertState.Busy
            } else if (_deviceCapability == FeatureStatus.Enabled) {
                WellnessAlertState.Enabled
            } else {
                WellnessAlertState.Disabled
            }
        } else {
            WellnessAlertState.Invisible
        }
        // The title depends on whether a child is linked; nameRes picks one of each pair from the
        // device info.
        val pageTitle = if (childMonitoree == null) {
            deviceInfo.nameRes(
                R.string.device_profile_sock_title,
                R.string.device_profile_dream_sock_title
            )
        } else {
            deviceInfo.nameRes(
                R.string.babys_smart_sock,
                R.string.babys_dream_sock
            )
        }

        val deviceDrawable = deviceInfo.drawableRes(
            R.drawable.smart_sock_with_base_v2,
            R.drawable.smart_sock_with_base_v3
        )

        // Firmware text comes from the live sock entry; a missing entry still gives Visible with
        // an empty string when the rows are allowed.
        val currentDevice = sockState.smartSocks[device.dsn] as? SockDevice2
        val baseStationFirmwareVersion = if (isBaseStationAndSensorInfoVisible)
            FirmwareVersion.Visible(currentDevice?.baseName.orEmpty())
        else FirmwareVersion.Hidden
        val sensorFirmwareVersion = if (isBaseStationAndSensorInfoVisible)
            FirmwareVersion.Visible(currentDevice?.baseLabel.orEmpty())
        else FirmwareVersion.Hidden

        _state.value = UiState.UiUpdates(
            pageTitle = pageTitle,
            monitoreeName = childMonitoree?.firstName,
            currentDsn = device.dsn,
            deviceDrawable = deviceDrawable,
            isNotificationSensitivityEnabled = deviceInfo is DeviceInfo.SockDeviceInfo.Legacy,
            wellnessAlerts = wellnessAlerts,
            wellnessAlertStateStringResource = when (wellnessAlerts) {
                // Invisible shares the "off" string with Disabled.
                WellnessAlertState.Disabled,
                WellnessAlertState.Invisible -> R.string.off
                WellnessAlertState.Enabled -> R.string.on
                // Busy is shown only while connectSock waits, and it uses the "turning off" text.
                WellnessAlertState.Busy -> R.string.wellness_alert_turning_off
            },
            action = action,
            baseStationFirmwareVersion = baseStationFirmwareVersion,
            sensorFirmwareVersion = sensorFirmwareVersion
        )
    }

    /**
     * Invisible means the toggle is hidden; the other three drive its label and the direction
     * onSockToggle takes.
     */
    enum class WellnessAlertState {
        Invisible, Enabled, Disabled, Busy
    }

    /**
     * None means no dialog, Cleared is set after a failed or timed-out connection, and
     * ShowWellnessAlertConfirmDisable carries the child's name for the confirmation.
     */
    sealed class PendingAction {
        object None : PendingAction()
        object Cleared : PendingAction()
        data class ShowWellnessAlertConfirmDisable(val childName: String) : PendingAction()
    }

    /**
     * Idle is shown until the first rebuild that finds the sock device.
     */
    sealed class UiState {
        object Idle : UiState()
        data class UiUpdates(
            val pageTitle: Int,
            val monitoreeName: String?,
            val currentDsn: String,
            val deviceDrawable: Int,
            val isNotificationSensitivityEnabled: Boolean,
            val wellnessAlerts: WellnessAlertState,
            val wellnessAlertStateStringResource: Int,
            val action: PendingAction,
            val baseStationFirmwareVersion: FirmwareVersion,
            val sensorFirmwareVersion: FirmwareVersion
        ) : UiState()
    }

    /**
     * Hidden is used when the device's capability is NotCapable.
     */
    sealed class FirmwareVersion {
        object Hidden : FirmwareVersion()
        data class Visible(val version: String) : FirmwareVersion()
    }
}
