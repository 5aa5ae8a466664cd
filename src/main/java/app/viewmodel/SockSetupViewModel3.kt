/*
 * Turns store state into screen state for the sock Wi-Fi setup step: each emission of the store's
 * state flow goes through buildUiState, which chooses the content (blank, a filtered device list,
 * or a no-devices notice) and at most one dialog, then publishes it as uiState. Building is not
 * pure: it updates the remembered setup state, last dialog, once-only prompt flags and cached
 * device list, and it dispatches navigation when setup completes. Public methods dispatch actions
 * back to the store, and the resulting state changes come back through the same flow.
 * restartDeviceScan also records the SDK level used by the timeout dialog.
 */
package app.viewmodel

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.account.ConnectionState
import app.account.ConnectionStateProvider
import app.audio.DeviceInfo
import app.ayla.state.AppBaseCombination
import app.ayla.state.AylaSetupState
import app.ayla.state.SetupDevice
import app.ayla.state.SetupError
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.preferences.Action
import app.preferences.Store
import app.redux.AppState2

import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.navigation.SupportChatAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.AylaSetupAction

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SockSetupViewModel3(
    private val store: Store<AppState2>,
    private val networkStateProvider: ConnectionStateProvider
) : ViewModel() {

    //region Ui State

    sealed class SetupContent {
        data class NoDevicesFound(val canSkip: Boolean) : SetupContent()
        data class DevicesFound(val devices: List<SetupDevice>) : SetupContent()
        object BlankContent : SetupContent()
    }

    data class DialogToShow(
        val titleResId: Int,
        val textResId: Int,
        val positiveButtonResId: Int,
        val negativeButtonResId: Int? = null,
        val positiveAction: Action? = null
    )

    data class UiState(val content: SetupContent, val dialogToShow: DialogToShow? = null)

    /**
     * Starts as blank content with no dialog until the store flow delivers its first state.
     */
    private var mutableUiState = MutableStateFlow<UiState>(UiState(SetupContent.BlankContent))
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * These two flags are only ever set to true here, so they last for the life of the view model.
     */
    private var locationPromptShown = false
    private var wifiPromptShown = false
    /**
     * Reused when a build finds nothing new to show, so an open dialog survives unrelated store
     * updates; rebuildUiState clears it.
     */
    private var lastDialog: DialogToShow? = null
    /**
     * The setup state from the previous build, compared with the current one so a setup error
     * dialog and the completion navigation fire only when the state changes.
     */
    private var lastSetupState: AylaSetupState? = null
    /**
     * The last discovered list after filtering, kept so later setup states such as connecting
     * still show the devices; null until the first discovery.
     */
    private var filteredDevices: List<SetupDevice>? = null

    /**
     * Stays 0 until restartDeviceScan runs, so before that the Android Q timeout dialog is never
     * chosen.
     */
    private var androidSdkVersion = 0

    /**
     * buildUiState runs for every store state, including ones its own dispatches cause;
     * distinctUntilChanged compares the data-class UiState values, so an equal rebuild is not
     * republished.
     */
    init {
        store.stateFlow
            .map { state -> buildUiState(state) }
            .distinctUntilChanged()
            .onEach { state -> publishUiState(state) }
            .launchIn(viewModelScope)
    }

    // Each prompt is shown at most once per view model
    private fun locationOrWifiDialog(): DialogToShow? {
        // The connection state is read afresh on every build; Connected and any other state give
        // no prompt.
        return when (networkStateProvider.getConnectionState()) {
            is ConnectionState.Unknown -> {
                if (!locationPromptShown) {
                    locationPromptShown = true
                    DialogToShow(
                        R.string.location_disabled,
                        R.string.location_ssid_sock,
                        R.string.location_yes,
                        positiveAction = NavigationAction.OpenIntent(UiEffect.Refresh)
                    )
                } else null
            }
            is ConnectionState.Connecting,
            is ConnectionState.Disabled -> {
                if (!wifiPromptShown) {
                    wifiPromptShown = true

                    // deviceType reads the store each time, so it is copied once here.
                    val deviceInfo = deviceType

                    // When the device type is not a sock type, the generic sock text is used.
                    val sockRes = deviceInfo?.forVersion(
                        R.string.go_to_wifi_settings_sock,
                        R.string.go_to_wifi_settings_sock,
                        R.string.go_to_wifi_settings_dream_sock
                    ) ?: R.string.go_to_wifi_settings_sock

                    DialogToShow(
                        R.string.not_connected,
                        sockRes,
                        R.string.wifi_settings,
                        R.string.ok,
                        positiveAction = NavigationAction.OpenIntent(UiEffect.Back)
                    )
                } else null
            }
            else -> null
        }
    }


    /**
     * Only an AppBaseMismatchState error yields a dialog; any other setup state or error type
     * returns null.
     */
    private fun dialogForSetupState(aylaSetupState: AylaSetupState): DialogToShow? {
        val networkState = networkStateProvider.getConnectionState()
        val aylaSetupStateError = aylaSetupState as? AylaSetupState.AylaSetupStateError
        val setupError = aylaSetupStateError?.error
        return when (setupError) {
            is SetupError.AppBaseMismatchState -> {
                when (setupError.combination) {
                    AppBaseCombination.FieldAppWithDevBase,
                    AppBaseCombination.EuropeAppWithDevBase -> DialogToShow(
                        R.string.sock_wrong_app_title,
                        R.string.sock_non_dev_app_with_dev_base,
                        R.string.chat_customer_support,
                        positiveAction = SupportChatAction.StartSupportCall
                    )
                    AppBaseCombination.DevAppWithFieldBase,
                    AppBaseCombination.DevAppWithEuropeBase -> DialogToShow(
                        R.string.sock_wrong_app_title,
                        R.string.sock_dev_app_with_non_dev_base,
                        R.string.okay
                    )
                    AppBaseCombination.EuropeAppWithFieldBase,
                    AppBaseCombination.FieldAppWithEuropeBase -> DialogToShow(
                        R.string.sock_cant_use_device_in_region_title,
                        R.string.sock_cant_use_device_in_region,
                        R.string.okay
                    )
                    AppBaseCombination.Timeout -> {
                        // Example: connected to SSID "Wren-S-1234" with androidSdkVersion 29 (Q)
                        // gives the retry dialog; when not Connected the SSID is empty, no prefix
                        // matches, and the start-over dialog is used.
                        if ((networkState as? ConnectionState.Connected)?.ssid.orEmpty().let {
                                it.startsWith("Wren-") || it.startsWith(
                                    "Wren-3-"
                                ) || it.startsWith("Wren-S-")
                            } && androidSdkVersion >= Build.VERSION_CODES.Q) {
                            DialogToShow(
                                R.string.attention,
                                R.string.sock_failed_to_connect_to_device_timeout_android_q,
                                R.string.sock_failed_to_connect_to_device_timeout_android_q_button,
                                positiveAction = NavigationAction.ShowFullScreen(
                                    NavigationEvent.SockSetupRetry
                                )
                            )
                        } else {
                            DialogToShow(
                                R.string.attention,
                                R.string.sock_failed_to_connect_to_device_timeout,
                                R.string.ok,
                                positiveAction = NavigationAction.ShowFullScreen(
                                    NavigationEvent.SockSetupStart
                                )
                            )
                        }
                    }
                    else -> DialogToShow(
                        R.string.attention,
                        R.string.sock_failed_to_connect_to_device_unknown,
                        R.string.ok,
                        positiveAction = NavigationAction.ShowFullScreen(
                            NavigationEvent.SockSetupStart
                        )
                    )
                }
            }
            else -> null
        }
    }

    /**
     * Precedence is a new setup error, then a first location or Wi-Fi prompt, then whatever dialog
     * was last shown.
     */
    private fun dialogForState(aylaSetupState: AylaSetupState): DialogToShow? {
        val dialogForLocationState = locationOrWifiDialog()
        val dialogForSetupState = when {
            // An unchanged setup state yields no new setup dialog, which keeps a dismissed error
            // from reopening on unrelated store updates.
            aylaSetupState == lastSetupState -> null
            else -> dialogForSetupState(aylaSetupState)
        }

        return when {
            dialogForSetupState != null -> {
                dialogForSetupState
            }
            dialogForLocationState != null -> {
                dialogForLocationState
            }
            else -> {
                lastDialog
            }
        }
    }

    //endregion

    private fun filterDevices(setupDevices: Array<SetupDevice>): List<SetupDevice> {
        val deviceInfo = deviceType
        return mutableListOf<SetupDevice>().also { list ->
            when (deviceInfo) {
                is DeviceInfo.SockDeviceInfo.Legacy -> {
                    setupDevices.forEach { device ->
                        if (device.ssid.let {
                                !it.contains("Wren-3-") && !it.contains("Wren-S-")
                            }) {
                            list.add(device)
                        }
                    }
                }
                is DeviceInfo.SockDeviceInfo.SockDeviceState -> {
                    setupDevices.forEach { device ->
                        if (device.ssid.let {
                                it.contains("Wren-3-") || it.contains("Wren-S-")
                            }) {
                            list.add(device)
                        }
                    }
                }
                null -> Unit
            }
        }
    }

    private fun contentForDevices(isChangeFlow: Boolean): SetupContent {
        // A null or empty cache gives NoDevicesFound, skippable only outside the change-Wi-Fi
        // flow.
        return filteredDevices?.takeUnless { devices -> devices.isEmpty() }?.let { devices ->
            SetupContent.DevicesFound(devices)
        } ?: SetupContent.NoDevicesFound(!isChangeFlow)
    }

    private fun contentForSetupState(
        aylaSetupState: AylaSetupState,
        isChangeFlow: Boolean
    ): SetupContent {
        // States not handled below fall back to the cached devices.
        var content: SetupContent = contentForDevices(isChangeFlow)

        if (aylaSetupState is AylaSetupState.SetupComplete) {
            // No sleep-share intro guide is kept in the app's settings, so setup goes on to the
            // home Wi-Fi.
            val isNotifySleepShareIntro = false

            val nextFlow =
                when {
                    isNotifySleepShareIntro -> NavigationEvent.GuideShare
                    else -> NavigationEvent.SockSetupDone
                }

            // The completed device is stored before navigating so the next screen can read it.
            store.dispatch(SockSetupAction.UpdateSetupState(aylaSetupState.device))
            store.dispatch(NavigationAction.ShowFullScreen(nextFlow))

            // Returns early, so the cached devices are not shown once setup is done.
            return SetupContent.BlankContent
        } else if (aylaSetupState is AylaSetupState.Idle) {
            content = SetupContent.BlankContent
        } else if (aylaSetupState is AylaSetupState.DevicesDiscovered) {
            // Only a discovery replaces the cache; the new list is used immediately below.
            filteredDevices =
                filterDevices(aylaSetupState.devices)
            content = contentForDevices(isChangeFlow)
        }

        return content
    }

    private fun buildUiState(state: AppState2): UiState {
        val aylaSetupState = state.sockState.aylaState.aylaSetupState

        // Must run before lastSetupState is updated, because dialogForState compares against the
        // previous state.
        val dialogToShow = dialogForState(aylaSetupState)
        val isNewSetupState = aylaSetupState != lastSetupState
        lastSetupState = aylaSetupState
        lastDialog = dialogToShow

        // A finished setup moves on once: its dispatches bring new store states, which must not
        // move on again.
        val content = if (!isNewSetupState && aylaSetupState is AylaSetupState.SetupComplete) {
            SetupContent.BlankContent
        } else {
            contentForSetupState(
                aylaSetupState,
                state.appState.sockSetupState.isChangeWiFi
            )
        }

        return UiState(content, dialogToShow)
    }

    /**
     * Always returns true after dispatching the abort and the return to the idle screen.
     */
    fun abortSetup(): Boolean {
        store.dispatch(AylaSetupAction.Abort)
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    private fun publishUiState(state: UiState) {
        mutableUiState.value = state
    }

    /**
     * Clearing lastDialog keeps a dismissed dialog from being replayed, while lastSetupState is
     * kept, so a setup error does not reopen either; the result is published directly without the
     * flow's duplicate check.
     */
    fun rebuildUiState() {
        lastDialog = null
        val state = store.state
        val uiState = buildUiState(state)
        publishUiState(uiState)
    }

    fun connectToDevice(device: SetupDevice) {
        // The chosen device is recorded in the setup state before the connection is requested.
        store.dispatch(SockSetupAction.UpdateSetupState(device))
        store.dispatch(AylaSetupAction.ConnectToDevice(device))
    }

    fun onDialogAction(dialogAction: Action) {
        store.dispatch(dialogAction)
    }

    /**
     * Any device type that is not a sock type reads as null.
     */
    private val deviceType: DeviceInfo.SockDeviceInfo?
        get() = store
            .state
            .let { it.appState.navigationState.deviceSetupState.deviceType } as? DeviceInfo.SockDeviceInfo

    fun openDeviceHelp() {
        when (deviceType) {
            is DeviceInfo.SockDeviceInfo.Legacy -> store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.ChildHistoryEmpty
                )
            )
            is DeviceInfo.SockDeviceInfo.SockDeviceState -> store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.ProfileRemove
                )
            )
            // With no sock device type, no help screen is opened.
            null -> Unit
        }
    }

    fun restartDeviceScan(sdkVersion: Int) {
        // Recorded for the timeout dialog's Android Q check.
        androidSdkVersion = sdkVersion
        // Registration is reset before the new scan is requested.
        store.dispatch(AylaSetupAction.ResetRegistration)
        store.dispatch(AylaSetupAction.ScanForDevices)
    }

}
