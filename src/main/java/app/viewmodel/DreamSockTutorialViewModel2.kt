/*
 * Backs a sock tutorial screen by deriving a four-flag UiState from the app store, playing colored
 * alert patterns on the sock, and dispatching navigation actions. The init block subscribes to
 * store.stateFlow for the ViewModel's lifetime, maps each app state to a UiState, drops repeats
 * and writes the result into uiState, which getUiState exposes read-only. The state mapping and
 * the light methods both find the device through resolveSockDevice. That method prefers the DSN
 * from a completed setup registration and falls back to the selected monitoree's sock. Each light
 * request cancels the previous request's coroutine through the shared activeJob before launching
 * its own.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.account.FeatureStatus
import app.analytics2.AlertColor
import app.analytics2.DreamSockAnalytics
import app.ayla.state.AylaSetupState
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice2
import app.ui.getCapabilityState
import app.ui.getSockForMonitoree
import app.util.CoroutineDispatchers

import com.galbelia.galbelia.navigation.NavigationAction

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import logging.Analytics

class DreamSockTutorialViewModel2(
    private val store: Store<AppState2>,
    private val dispatchers: CoroutineDispatchers,
    private val dreamSockTutorialLogger: DreamSockAnalytics
) : ViewModel() {

    /**
     * Starts with all flags false until the store subscription emits its first mapped state.
     */
    private val uiState = MutableStateFlow(UiState())

    init {
        // Register listener to the state store.
        store.stateFlow
            .map { value ->
                val sockDevice = resolveSockDevice(value)
                val sockDsn = sockDevice?.dsn
                val didShowInSetupDreamEducation = value.core.appState.didShowInSetupV3Education
                // A missing device or missing capabilities yields false, so with no resolvable DSN
                // both layout flags are false.
                val isV4LayoutEnabled = sockDevice?.capabilities?.isUkCe ?: false
                val isSaMDLayoutEnabled = sockDevice?.capabilities?.isSaMD ?: false
                // sockDsn may be null here and is passed on as is; only FeatureStatus.Enabled
                // counts as true.
                val areHealthNotificationsEnabled = value.core.deviceCapabilitiesState.getCapabilityState(sockDsn) == FeatureStatus.Enabled
                // Data class equality lets the following distinctUntilChanged skip states where
                // none of the four flags changed, so uiState is written only on a real change.
                UiState(
                    didShowInSetupDreamEducation = didShowInSetupDreamEducation,
                    isV4LayoutEnabled = isV4LayoutEnabled,
                    isSaMDLayoutEnabled = isSaMDLayoutEnabled,
                    areHealthNotificationsEnabled = areHealthNotificationsEnabled
                )
            }
            .distinctUntilChanged()
            .onEach(::updateUiState)
            .launchIn(viewModelScope)
    }

    /**
     * Holds the coroutine of the most recent light request and is replaced on every start call.
     */
    private var activeJob: Job? = null

    fun navigateToHealthTutorial(navigateToHealthNotificationsTutorial: Boolean) {
        if (navigateToHealthNotificationsTutorial) {
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.FindingHomeDone))
        } else {
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.OtaUpdatePending))
        }
    }

    fun startBlueLight() {
        // Cancels any earlier light request's coroutine before launching the new one, so a quick
        // second tap supersedes the first.
        activeJob?.cancel()
        activeJob = viewModelScope.launch(dispatchers.ioDispatcher) {
            val sockDevice = resolveSockDevice(store.state)
            // The coroutine's own scope is handed to the send call; if no sock resolves, nothing
            // is sent, but the analytics event below is still logged.
            sockDevice?.sendLowAlert(this)
        }
        dreamSockTutorialLogger.logSockSoundTested(AlertColor.BLUE)
    }

    fun startLavenderLight() {
        activeJob?.cancel()
        activeJob = viewModelScope.launch(dispatchers.ioDispatcher) {
            val sockDevice = resolveSockDevice(store.state)
            sockDevice?.sendLavenderAlert(this)
        }
        dreamSockTutorialLogger.logSockSoundTested(AlertColor.LAVENDER)
    }

    fun startRedLight() {
        activeJob?.cancel()
        activeJob = viewModelScope.launch(dispatchers.ioDispatcher) {
            val sockDevice = resolveSockDevice(store.state)
            sockDevice?.sendHighAlert(this)
        }
        dreamSockTutorialLogger.logSockSoundTested(AlertColor.RED)
    }

    fun startYellowLight() {
        activeJob?.cancel()
        activeJob = viewModelScope.launch(dispatchers.ioDispatcher) {
            val sockDevice = resolveSockDevice(store.state)
            sockDevice?.sendMediumAlert(this)
        }
        dreamSockTutorialLogger.logSockSoundTested(AlertColor.YELLOW)
    }

    fun navigateToDreamEducation(): Boolean {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        // Always returns true after dispatching.
        return true
    }

    fun getUiState(): StateFlow<UiState> {
        return uiState
    }

    private fun updateUiState(state: UiState) {
        uiState.value = state
    }

    private fun resolveSockDevice(appState: AppState2): SockDevice2? {
        // Both sources are read; the setup DSN wins over the monitoree's device DSN.
        val setupDsn = resolveSockDsn(appState)
        val monitoreeDsn = resolveDeviceDsn(appState)
        val deviceDsn = setupDsn ?: monitoreeDsn
        // An empty setup DSN still wins over the monitoree DSN because ?: falls back only on null,
        // so setupDsn "" with a valid monitoree DSN ends here, logging an error and returning
        // null.
        if (deviceDsn.isNullOrEmpty()) {
            Analytics.AppLog.error("dream_sock_tutorial_notifications", mapOf("error" to "Sock DSN is empty"))
            return null
        }

        // Gives null when the DSN has no entry or the entry is not a SockDevice2.
        return appState.sockState.smartSocks[deviceDsn] as? SockDevice2
    }

    private fun resolveSockDsn(appState: AppState2): String? {
        val deviceSetupState = appState.sockState.aylaState.aylaSetupState
        // Only the RegistrationCompleted setup state carries a DSN; any other setup state gives
        // null.
        val dsn = (deviceSetupState as? AylaSetupState.RegistrationCompleted)?.dsn
        return dsn
    }

    private fun resolveDeviceDsn(appState: AppState2): String? {
        // Null when no monitoree is selected or getSockForMonitoree returns null for its id.
        return appState.appState.navigationState.selectedMonitoree?.id?.let {
            appState.getSockForMonitoree(it)?.dsn
        }
    }

    data class UiState(
        val didShowInSetupDreamEducation: Boolean = false,
        val isV4LayoutEnabled: Boolean = false,
        val isSaMDLayoutEnabled: Boolean = false,
        val areHealthNotificationsEnabled: Boolean = false
    ) {
        /**
         * Computed once at construction; as a body property it is left out of equals and copy, but
         * it always follows from the two constructor flags.
         */
        val isV4OrSaMDLayoutEnabled: Boolean = isV4LayoutEnabled || isSaMDLayoutEnabled
    }
}
