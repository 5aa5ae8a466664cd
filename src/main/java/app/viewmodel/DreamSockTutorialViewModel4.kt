/*
 * Drives a device-setup tutorial screen. On creation it dispatches a registration reset, then
 * mirrors store state into a UI state flow through UiStateFlow, which reads the careApp and
 * dreamApp flags back from this view model. Each startSetup method first dispatches
 * BeginDeviceSetup with a device type and a follow-up navigation action, then dispatches a second
 * full-screen navigation. The UI reads getUiState(), and the other methods only dispatch store
 * actions.
 */
package app.viewmodel

import app.analytics2.DreamSockAnalytics
import app.analytics2.EntryPoint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.redux.AppState2
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import app.audio.DeviceInfo
import app.audio.DeviceInfo.SockDeviceInfo.SockDeviceState as DeviceInfoSockDeviceState
import app.audio.SockFlavor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.flow.state.NavigationEvent.CameraSetupComplete
import app.flow.state.NavigationEvent.CameraSetupSkip
import app.flow.state.NavigationEvent.CameraTutorial
import app.flow.state.NavigationEvent.DeviceSetupDone
import app.flow.state.NavigationEvent.DeviceSetupStart
import app.flow.state.NavigationEvent.ExitFlow
import app.flow.state.NavigationEvent.IdleState
import app.flow.state.NavigationEvent.OtaUpdateDone
import app.flow.state.NavigationEvent.ProfileStart
import app.flow.state.NavigationEvent.TutorialSkip
import app.flow.state.NavigationEvent.TutorialStart
import app.preferences.Store

class DreamSockTutorialViewModel4(
    private val careApp: Boolean,
    private val dreamApp: Boolean,
    private val store: Store<AppState2>,
    private val dreamSockTutorialLogger: DreamSockAnalytics
) : ViewModel() {

    /**
     * Only setUiState writes this holder; state exposes it read-only through getUiState.
     */
    private var mutableState = MutableStateFlow(UiState())
    private val state: StateFlow<UiState> = mutableState

    init {
        // Runs once per view model, before state mirroring starts.
        store.dispatch(AylaSetupAction.ResetRegistration)

        // distinctUntilChanged drops a UiState equal to the previous one (data-class equality over
        // all five flags). The collection lives in viewModelScope, so it stops when the view model
        // is cleared.
        UiStateFlow(store.stateFlow, this)
            .distinctUntilChanged()
            .onEach { setUiState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Both camera setups pass a CameraTutorial for the same device type as the action for after
     * setup, then show a screen straight away. startSetupTwo differs only in the record-clip type
     * and in showing CameraSetupSkip.
     */
    fun startSetupOne() {
        val deviceType = DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                deviceType, NavigationAction.ShowFullScreen(CameraTutorial(deviceType))
            )
        )
        store.dispatch(NavigationAction.ShowFullScreen(CameraSetupComplete))
    }

    fun startSetupTwo() {
        val deviceType = DeviceInfo.BaseDeviceType.DeviceInfoRecordClip
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                deviceType, NavigationAction.ShowFullScreen(CameraTutorial(deviceType))
            )
        )
        store.dispatch(NavigationAction.ShowFullScreen(CameraSetupSkip))
    }

    /**
     * Legacy sock setup: the post-setup action is ExitFlow, while DeviceSetupDone is shown now.
     */
    fun startSetupThree() {
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                DeviceInfo.SockDeviceInfo.Legacy, NavigationAction.ShowFullScreen(ExitFlow)
            )
        )
        store.dispatch(NavigationAction.ShowFullScreen(DeviceSetupDone))
    }

    fun startSetupFour() {
        // Uses SockFlavor() with its default arguments, unlike the SockFlavor(true) in
        // startSetupFromEntry. Setup later leads to TutorialStart, and ProfileStart is shown now.
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                DeviceInfoSockDeviceState(SockFlavor()),
                NavigationAction.ShowFullScreen(
                    TutorialStart
                )
            )
        )
        store.dispatch(NavigationAction.ShowFullScreen(ProfileStart))

    }

    fun startSetupFromEntry(entryPoint: EntryPoint?) {
        store.dispatch(
            DeviceSetupAction.BeginDeviceSetup(
                DeviceInfoSockDeviceState(SockFlavor(true)),
                NavigationAction.ShowFullScreen(
                    OtaUpdateDone
                )
            )
        )
        // entryPoint may be null and is passed unchanged to the analytics logger.
        dreamSockTutorialLogger.logPairingStarted(entryPoint)
        // Reads the flag from the store snapshot at call time, not from the mirrored UI state.
        // When the flag is on, the screen goes to TutorialSkip; when it is off, it goes to
        // ProfileStart, the same screen startSetupFour shows.
        if (store.state.core.featureFlags.dreamExperience.value) {
            store.dispatch(NavigationAction.ShowFullScreen(TutorialSkip))
        } else {
            store.dispatch(NavigationAction.ShowFullScreen(ProfileStart))
        }
    }

    fun openDreamTutorial(): Boolean {
        // Builds a new IdleState on each call and always returns true.
        store.dispatch(NavigationAction.ShowFullScreen(IdleState()))
        return true
    }

    fun getUiState(): StateFlow<UiState> {
        return state
    }

    fun isCareApp(): Boolean {
        return careApp
    }

    fun isDreamApp(): Boolean {
        return dreamApp
    }

    fun openHelpScreen() {
        store.dispatch(NavigationAction.ShowFullScreen(DeviceSetupStart))
    }

    fun resetSockWifiSetup() {
        store.dispatch(SockSetupAction.ResetSockWifiSetup())
    }

    private fun setUiState(uiState: UiState) {
        mutableState.value = uiState
    }

    /**
     * UiStateFlow fills these fields positionally. sockV2Enabled receives the care-app flag,
     * sockV3Enabled the computed sock/camera value, sockVDreamEnabled the dream-app flag,
     * cameraV2Enabled the enableV2Camera flag, and dreamTutorialExperienceEnabled the
     * dreamExperience flag. Reordering the fields would move the values.
     */
    data class UiState(
        var sockV2Enabled: Boolean = false,
        var sockV3Enabled: Boolean = false,
        var sockVDreamEnabled: Boolean = false,
        var cameraV2Enabled: Boolean = false,
        var dreamTutorialExperienceEnabled: Boolean = false,
    )
}
