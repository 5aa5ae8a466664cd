/*
 * Drives the end of the dream sock tutorial. On creation it loads the confetti GIF URL into a UI
 * state flow. Completing the tutorial logs analytics for the registered sock's type when that type
 * is known, marks the health notification tutorial complete, exits the flow and asks for the next
 * education pop-up. The registered sock is found by looking up the DSN from sock setup state in
 * the store's smart sock map.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.EducationPopUpAction
import com.galbelia.owletcore.firebase.GifReference

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.preferences.Store
import app.preferences.ConversionStartState
import app.redux.AppState2
import app.account.ImageReferenceLoader
import app.analytics2.DreamSockAnalytics
import app.analytics2.SockDeviceType
import app.audio.DeviceInfo
import app.sensor.SockDevice2
import app.flow.state.NavigationEvent
import logging.Analytics.AppLog

class DreamSockTutorialViewModel3(
    private val store: Store<AppState2>,
    private val imageReferenceLoader: ImageReferenceLoader,
    private val dreamSockTutorialLogger: DreamSockAnalytics,
) : ViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    /**
     * Read-only view of _uiState handed out by getUiState, so only this class can change the image
     * URL.
     */
    private val uiState: StateFlow<UiState> = _uiState

    data class UiState(
        val imageUrl: String? = null,
    )

    init {
        loadConfettiImage()
    }

    /**
     * Returns null when the setup DSN is null or empty, after logging an error, and also when the
     * map holds no SockDevice2 under that DSN; orEmpty turns a null DSN into the empty string so
     * both missing cases share one check.
     */
    private fun getRegisteredSock(): SockDevice2? {
        val sockDsn = store.state.appState.sockSetupState.dsn.orEmpty()
        if (sockDsn == "") {
            AppLog.error("sock_registration_dream", mapOf("error" to "Sock is registered but DSN is empty"))
        } else {
            val registeredDevice = store.state.sockState.smartSocks[sockDsn]
            if (registeredDevice is SockDevice2) {
                return registeredDevice
            }
        }
        return null
    }

    fun completeTutorial() {
        val sockFlavor = getRegisteredSock()
            ?.deviceType
            ?.let { it as? DeviceInfo.SockDeviceInfo.SockDeviceState }
            ?.flavor
        // If the sock is missing, is not a SockDeviceState, or its flavor matches no entry,
        // deviceType is null and the completion is not logged, but the steps below still run.
        val deviceType: SockDeviceType? = SockDeviceType.entries.find { it.sockFlavor == sockFlavor }
        if (deviceType != null) {
            dreamSockTutorialLogger.logTutorialCompleted(deviceType)
        }

        // Sets the status by writing straight into the current state object instead of dispatching
        // an action, and does it before the exit and pop-up dispatches.
        store.state.core.appState.healthNotificationTutorialStatus = ConversionStartState.Complete
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
        // Dispatched last, so the pop-up choice is made after the tutorial status is already set
        // to Complete.
        store.dispatch(EducationPopUpAction.DetermineWhichPopUpToShow)
    }

    private fun loadConfettiImage() {
        // Launched in viewModelScope, so the load is cancelled if the view model is cleared first;
        // update copies the current state, keeping any other UiState fields while setting the URL.
        viewModelScope.launch {
            val url = imageReferenceLoader.getGifUrl(GifReference.ConfettiOwl)
            _uiState.update { current ->
                current.copy(imageUrl = url)
            }
        }
    }

    fun getUiState(): StateFlow<UiState> = uiState

    fun openTutorialScreen() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
    }
}
