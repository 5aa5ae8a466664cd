/*
 * Turns the store's setup progress into one screen state for device setup and dispatches the
 * setup, navigation and connect actions the screen needs. An init collector reads the setup
 * device, the setup state and the sock version from each store emission. It resolves a new
 * SetupUiState only when the setup state differs from the cached setupState; otherwise it re-wraps
 * the current state with refreshed content. The same collector requests a manual connect at most
 * once per view model. updateContinueState writes the enable and disable states directly, and
 * later store emissions with an unchanged setup state keep them.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ayla.state.AppBaseCombination
import app.ayla.state.AylaSetupState
import app.ayla.state.SetupDevice
import app.ayla.state.SetupError
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.audio.DeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.redux.AppState2
import app.preferences.Store
import wifi.Clock

class SetupViewModel(private val store: Store<AppState2>, private val wifiInfoProvider: Clock) :
    ViewModel() {
    /**
     * Every variant carries the same UiContent, so withContent can refresh the sock-version flag
     * without changing which variant is shown.
     */
    sealed class SetupUiState {
        abstract val uiContent: UiContent

        data class Initial(override val uiContent: UiContent) : SetupUiState()
        data class SetupConnectedState(override val uiContent: UiContent) : SetupUiState()
        data class SetupErrorState(override val uiContent: UiContent, val setupError: SetupError) : SetupUiState()
        data class EnableContinueSetupState(override val uiContent: UiContent) : SetupUiState()
        data class DisableContinueSetupState(override val uiContent: UiContent) : SetupUiState()
    }

    data class UiContent(val isSmartSockV3: Boolean = false)

    private val mutableUiState: MutableStateFlow<SetupUiState> = MutableStateFlow(SetupUiState.Initial(UiContent()))
    val uiState: StateFlow<SetupUiState> = mutableUiState

    /**
     * Starts at Idle, so an Idle first emission counts as unchanged and the screen stays in
     * Initial.
     */
    private var setupState: AylaSetupState = AylaSetupState.Idle

    // Connecting to the setup device is requested only once, the first time it appears
    private var connectRequested: Boolean = false

    init {
        store
            .stateFlow
            .map { state ->
                val currentDevice = state.appState.sockSetupState.setupDevice
                val aylaState = state.sockState.aylaState.aylaSetupState
                // Only a SockDeviceInfo is asked to select; any other or missing device type, or a
                // null result, falls back to false.
                val isSockV3 = state.appState.navigationState.deviceSetupState.deviceType
                    .let { it as? DeviceInfo.SockDeviceInfo }?.select(v2 = false, v3 = true, dream = true)
                    ?: false
                // Only a change from the cached state is resolved. Any other store emission keeps
                // the current UI state with refreshed content.
                val stateChanged = setupState != aylaState

                val uiContent = mutableUiState.value.uiContent.copy(isSmartSockV3 = isSockV3)
                val newUiState = if (stateChanged) {
                    setupState = aylaState
                    // A null from resolveState, for an unhandled setup state or a filtered-out
                    // error, falls back to Initial and replaces any earlier enable, disable or
                    // error state.
                    resolveState(aylaState, currentDevice, uiContent) ?: SetupUiState.Initial(uiContent)
                } else {
                    mutableUiState.value.withContent(uiContent)
                }

                // This check runs on every emission, but the flag limits the connect dispatch to
                // the first emission with a non-null device; a different device seen later gets no
                // connect.
                if (!connectRequested && currentDevice != null) {
                    connectRequested = true
                    dispatchConnectToDevice(currentDevice)
                }
                newUiState
            }
            .distinctUntilChanged()
            .onEach { setUiState(it) }
            .launchIn(viewModelScope)
    }

    private fun resolveState(aylaState: AylaSetupState, currentDevice: SetupDevice?, uiContent: UiContent) =
        when (aylaState) {
            // The base joined: the setup device is the one the setup completed with (its serial known).
            is AylaSetupState.SetupComplete -> connectedState(aylaState.device, uiContent)
            is AylaSetupState.AylaSetupStateError -> setupErrorState(aylaState, uiContent)

            else -> null
        }

    /**
     * This dispatch is a side effect inside the mapping; it runs each time a SetupComplete is
     * first seen as a change from the cached state.
     */
    private fun connectedState(currentDevice: SetupDevice?, uiContent: UiContent): SetupUiState {
        currentDevice?.let { dispatchUpdateSetupState(it) }
        return SetupUiState.SetupConnectedState(uiContent)
    }

    private fun setupErrorState(
        aylaState: AylaSetupState.AylaSetupStateError,
        uiContent: UiContent,
    ): SetupUiState? {
        val setupError = aylaState.error

        // Only an app/base mismatch across environments becomes a visible error; every other error
        // yields null and so the Initial state.
        return when (setupError) {
            is SetupError.AppBaseMismatchState -> {
                if (isCrossEnvironmentError(setupError.combination)) {
                    SetupUiState.SetupErrorState(uiContent, setupError)
                } else {
                    null
                }
            }

            else -> null
        }
    }

    /**
     * FieldAppWithDevBase, for example, is in the set and gives true; any combination not listed
     * gives false, and its mismatch is not shown.
     */
    private fun isCrossEnvironmentError(errorType: AppBaseCombination): Boolean {
        return errorType in setOf(
            AppBaseCombination.FieldAppWithDevBase,
            AppBaseCombination.EuropeAppWithDevBase,
            AppBaseCombination.DevAppWithFieldBase,
            AppBaseCombination.DevAppWithEuropeBase,
            AppBaseCombination.EuropeAppWithFieldBase,
            AppBaseCombination.FieldAppWithEuropeBase
        )
    }

    /**
     * Setup is aborted before navigating to the idle screen; the method always returns true.
     */
    fun abortSetup(): Boolean {
        store.dispatch(AylaSetupAction.Abort)
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    // Continuing is allowed only while the current Wi-Fi SSID carries the device prefix
    fun updateContinueState() {
        // A null SSID counts as not matching and disables continuing.
        if (wifiInfoProvider.currentSsid()?.startsWith("Wren-") == true) {
            setUiState(SetupUiState.EnableContinueSetupState(mutableUiState.value.uiContent))
        } else {
            setUiState(SetupUiState.DisableContinueSetupState(mutableUiState.value.uiContent))
        }
    }

    fun showHelpScreen() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockSetupDone))
    }

    fun openSupport() {
        store.dispatch(NavigationAction.OpenIntent(UiEffect.Back))
    }

    /**
     * The store collector and updateContinueState both write the flow through here, so whichever
     * runs last decides the shown state.
     */
    private fun setUiState(uiState: SetupUiState) {
        mutableUiState.value = uiState
    }

    /**
     * The when must cover every variant of the sealed class; SetupErrorState keeps its setupError
     * while its content is replaced.
     */
    private fun SetupUiState.withContent(uiContent: UiContent): SetupUiState = when (this) {
        is SetupUiState.Initial -> copy(uiContent = uiContent)
        is SetupUiState.SetupConnectedState -> copy(uiContent = uiContent)
        is SetupUiState.SetupErrorState -> copy(uiContent = uiContent)
        is SetupUiState.EnableContinueSetupState -> copy(uiContent = uiContent)
        is SetupUiState.DisableContinueSetupState -> copy(uiContent = uiContent)
    }

    private fun dispatchUpdateSetupState(setupDevice: SetupDevice) =
        store.dispatch(SockSetupAction.UpdateSetupState(setupDevice))

    private fun dispatchConnectToDevice(setupDevice: SetupDevice) =
        store.dispatch(AylaSetupAction.ConnectToDeviceManually(setupDevice))
}
