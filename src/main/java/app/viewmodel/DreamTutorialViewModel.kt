/*
 * Derives a two-flag screen state from the app store and turns button taps into full-screen
 * navigation dispatches. On construction it maps every store emission to a UiState, drops repeats,
 * and writes the result into a private StateFlow that getUiState exposes for as long as
 * viewModelScope lives. The layout flag comes from the sock whose DSN the setup state holds once
 * registration is completed. Without that DSN an error is logged and the flag stays false.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ayla.state.AylaSetupState
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice2
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Analytics

class DreamTutorialViewModel(
    private val store: Store<AppState2>
) : ViewModel() {

    private val uiState = MutableStateFlow(
        UiState()
    )

    init {
        store.stateFlow
            .map { appState ->
                val didShowInSetupDreamEducation = appState.core.appState.didShowInSetupV3Education
                val findRegisteredSock = findRegisteredSock(appState = appState)
                // A missing sock, null capabilities or isUkCe being false all give false here.
                val isV4LayoutEnabled = findRegisteredSock?.capabilities?.isUkCe == true

                return@map UiState(
                    didShowInSetupDreamEducation = didShowInSetupDreamEducation,
                    isV4LayoutEnabled = isV4LayoutEnabled
                )
            }
            .distinctUntilChanged()
            .onEach { state ->
                updateState(state)
            }
            .launchIn(viewModelScope)
    }

    private fun findRegisteredSock(appState: AppState2): SockDevice2? {
        // This runs inside the map step, so every store emission seen while setup is in any other
        // state logs the error again, not just once per screen.
        val dsn = findSockDsn(appState) ?: run {
            Analytics.AppLog.error("sock_registration_dream", mapOf("error" to "Sock is registered but DSN is empty"))
            return null
        }
        // The result is null if no device has this DSN or it is not a SockDevice2.
        val sock = appState.sockState.smartSocks[dsn]

        // The cast keeps only SockDevice2 entries, so a device stored under this DSN as another
        // type counts as absent.
        return sock as? SockDevice2
    }

    fun openNotificationsTutorial(navigateToHealthNotificationsTutorial: Boolean) {
        // A true argument leads to the sleep safety start event, false to the OTA update retry
        // event.
        if (navigateToHealthNotificationsTutorial) {
            store.dispatch(
                action = NavigationAction.ShowFullScreen(NavigationEvent.SleepSafetyStart)
            )
        } else {
            store.dispatch(
                action = NavigationAction.ShowFullScreen(NavigationEvent.OtaUpdateRetry)
            )
        }
    }

    private fun findSockDsn(state: AppState2): String? {
        // Only the RegistrationCompleted setup state carries a DSN; every other state yields null.
        return (state.sockState.aylaState.aylaSetupState as? AylaSetupState.RegistrationCompleted)?.dsn
    }

    fun openCareGuide(): Boolean {
        store.dispatch(
            action = NavigationAction.ShowFullScreen(NavigationEvent.IdleState())
        )
        // The result is constant and does not show whether navigation took place.
        return true
    }

    private fun updateState(state: UiState) {
        uiState.value = state
    }

    /**
     * Data-class equality lets distinctUntilChanged skip an emission when every field matches the
     * previous state.
     */
    data class UiState(
        val didShowInSetupDreamEducation: Boolean = false,
        val isV4LayoutEnabled: Boolean = false,
        val isDreamTutorialExperienceEnabled: Boolean = false
    )

    fun getUiState(): StateFlow<UiState> = uiState

}
