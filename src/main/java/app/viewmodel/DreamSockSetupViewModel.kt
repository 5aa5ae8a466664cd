/*
 * Drives the screen shown while a sock device joins a Wi-Fi network: it turns the store's setup
 * state into a small view state and dispatches setup and navigation actions for the user's
 * choices. On creation it subscribes to the store, mapping each setup state to Initial, Connected
 * or Failed and ignoring states that map to null. It then dispatches the connect action using the
 * device, access point and password already held in the setup state. Error mapping also records
 * whether the credentials were rejected, and that flag later decides where retry leads.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.DreamSockAnalytics
import app.analytics2.SockDeviceType
import app.ayla.state.AylaSetupErrorReason
import app.ayla.state.AylaSetupState
import app.ayla.state.SetupError
import app.flow.state.NavigationEvent
import app.flow.state.UiEffect
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice2
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.*

class DreamSockSetupViewModel(
    private val store: Store<AppState2>,
    private val dreamSockTutorialLogger: DreamSockAnalytics
) : ViewModel() {
    private val stateFlow: MutableStateFlow<ViewState>

    init {
        stateFlow = MutableStateFlow(ViewState.Initial)
        // Only non-null mapped states replace the current view state
        store.stateFlow
            .map { appState -> mapSetupState(appState.sockState.aylaState.aylaSetupState) }
            .distinctUntilChanged()
            .onEach { newState -> if (newState != null) stateFlow.value = newState }
            .launchIn(viewModelScope)

        // Creating this view model requires the access point, setup device and network info to be
        // set already; if any is missing, init throws. The store subscription is launched before
        // the connect action is dispatched.
        val accessPoint = store.state.appState.sockSetupState.accessPoint
            ?: throw IllegalStateException("null accessPoint during wifi connect")
        val setupDevice = store.state.appState.sockSetupState.setupDevice
            ?: throw IllegalStateException("null setupDevice during wifi connect")
        val networkInfo = store.state.appState.sockSetupState.networkInfo
            ?: throw IllegalStateException("null networkInfo during wifi connect")
        store.dispatch(
            AylaSetupAction.ConnectDeviceToNetwork(
                setupDevice,
                accessPoint,
                networkInfo.password
            )
        )
    }

    fun getState(): StateFlow<ViewState> = stateFlow

    fun openHelp() {
        store.dispatch(NavigationAction.OpenIntent(UiEffect.Back))
    }

    fun onBackPressed() {
        // Back from a failure aborts setup and returns to access point selection; from any other
        // state it goes to the idle screen.
        val oldState = stateFlow.value
        if (oldState is ViewState.Failed) {
            abortSetup()
        } else
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }

    fun openProfile() {
        // When only the Wi-Fi is being changed, this returns to the named sock profile screen
        // instead of advancing to the next setup step.
        val event: NavigationEvent =
            if (isSockProfileMode())
                NavigationEvent.BackToNamedState("sock-profile-fragment")
            else
                NavigationEvent.NextSetupStep
        store.dispatch(NavigationAction.ShowFullScreen(event))
    }

    private fun isSockProfileMode(): Boolean = store.state.appState.sockSetupState.isChangeWiFi

    fun onRetryPressed() {
        // The flag is set by mapSetupError, so a wrong-password failure returns to the password
        // screen for another try, and any other failure restarts from access point selection.
        if (store.state.appState.sockSetupState.invalidCredentials) {
            store.dispatch(AylaSetupAction.WaitForWifiPasswordRetry)
            store.dispatch(
                NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("DreamSockSetupWifiPasswordFragment"))
            )
        } else {
            abortSetup()
        }
    }

    private fun abortSetup() {
        store.dispatch(AylaSetupAction.Abort)
        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.BackToNamedState("DreamSockSetupSelectBaseAccessPointFragment")
            )
        )
    }

    // Only initial, not-in-LAN and error states yield a view state; null means "keep the current
    // view state", as the collector skips it.
    private fun mapSetupState(aylaSetupState: AylaSetupState): ViewState? {
        return when (aylaSetupState) {
            is AylaSetupState.AylaSetupStateInitial ->
                ViewState.Initial
            is AylaSetupState.AylaSetupStateNotInLan ->
                connectedState()
            is AylaSetupState.AylaSetupStateError ->
                mapSetupError(aylaSetupState)
            else -> null
        }
    }

    // Mapping runs before distinctUntilChanged, so this logs on every store emission that maps to
    // Connected, not just once.
    private fun connectedState(): ViewState {
        logConnected()
        return ViewState.Connected(if (isSockProfileMode()) null else R.string.next_well_get_registered)
    }

    private fun mapSetupError(aylaSetupState: AylaSetupState.AylaSetupStateError): ViewState? =
        when (val detail = aylaSetupState.error) {
            is SetupError.AylaSetupErrorDetail -> {
                // The flag is cleared for every detailed error, so only the InvalidCredentials
                // branch below leaves it true.
                store.dispatch(SockSetupAction.UpdateInvalidCredentials(false))
                when (detail.reason) {
                    AylaSetupErrorReason.NotInLanMode -> connectedState()
                    AylaSetupErrorReason.InvalidCredentials -> {
                        reportSockFlavor()
                        store.dispatch(SockSetupAction.UpdateInvalidCredentials(true))
                        ViewState.Failed(R.string.wifi_connection_failed_message)
                    }
                    AylaSetupErrorReason.FailedToReconnectToOriginalNetwork -> {
                        reportSockFlavor()
                        // Only this failure carries a dialog, which dismissFailureDialog later
                        // removes.
                        ViewState.Failed(
                            R.string.wifi_connection_failed_to_reconnect_message,
                            DialogToShow(
                                R.string.cant_find_device_wifi_connected_to_base,
                                R.string.sock_manual_wifi_goto_system_settings
                            )
                        )
                    }
                    // These four reasons share one generic failure message.
                    AylaSetupErrorReason.Unknown,
                    AylaSetupErrorReason.FailedToConfirmDeviceNetworkConnection,
                    AylaSetupErrorReason.DisconnectedFromDevice,
                    AylaSetupErrorReason.NotEnoughPermissions -> {
                        reportSockFlavor()
                        ViewState.Failed(R.string.wifi_connection_failed_to_confirm_message)
                    }
                }
            }
            else -> null
        }

    // The selected access point's capabilities are compared with each SockDeviceType's sockFlavor,
    // and the first match is logged. With no access point, or no matching type, null is logged.
    private fun reportSockFlavor() {
        dreamSockTutorialLogger.logWifiConnectionFailed(
            findSelectedAccessPoint()
                ?.capabilities
                .let { sockFlavor -> SockDeviceType.values().firstOrNull { it.sockFlavor == sockFlavor } }
        )
    }

    // Keeps the error message and drops only the dialog; it does nothing unless the current state
    // is Failed.
    fun dismissFailureDialog() {
        stateFlow.value
            .let { it as? ViewState.Failed }
            ?.let { stateFlow.value = it.copy(dialogToShow = null) }
    }

    private fun logConnected() {
        dreamSockTutorialLogger.logWifiConnected()
    }

    private fun findSelectedAccessPoint(): SockDevice2? {
        // A missing device or DSN becomes an empty string. That case is logged, and no lookup is
        // made.
        val selectedDsn = store.state.appState.sockSetupState.setupDevice?.dsn.orEmpty()
        if (selectedDsn == "") {
            dreamSockTutorialLogger.logRegistrationWithEmptyDsn()
            return null
        }
        // Yields null if no sock is stored under this DSN or the stored value is not a
        // SockDevice2.
        return store.state.sockState.smartSocks[selectedDsn] as? SockDevice2
    }

    sealed class ViewState {
        object Initial : ViewState()
        /**
         * instructionsResId is null in Wi-Fi change mode, where no registration step follows.
         */
        data class Connected(val instructionsResId: Int?) : ViewState()
        data class Failed(val errorResId: Int, val dialogToShow: DialogToShow? = null) : ViewState()
    }

    data class DialogToShow(val textResId: Int, val positiveButtonResId: Int)
}
