/*
 * Turns app store state into picture-in-picture and live-vitals UI state for one camera screen.
 * The init block subscribes to store.stateFlow, and each emission runs newState. newState finds
 * the monitoree's first sock service and its device DSN, builds a care or non-care sock state,
 * computes the PIP and vitals flags, and copies them into the MutableStateFlow that getUiState
 * exposes. onPictureInPictureChanged and showFullScreenVideo dispatch navigation actions back to
 * the store, so their effects come back in through the same subscription. cameraDsn is set at
 * construction and newState never changes it.
 */
package app.attrs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.FeatureStatus
import app.audio.MonitoreeLookup
import app.flow.state.PictureInPictureState
import app.preferences.Store
import app.redux.AppState2
import app.sensor.SockDevice
import app.sensor.SockDevice2
import app.ui.getCapabilityState
import app.ui.getDeviceForService
import app.ui.getSockForMonitoree
import app.ui.getSockServices
import app.ui.getSockForDevice
import app.ui.HeartRateLevel
import app.ui.LungStatus
import app.ui.SockStatus
import app.ui.gettingReadingsState
import app.ui.heartRateLevel
import app.ui.oxygenLevel
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.ui.CameraSockState
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.Analytics

class PictureInPictureViewModel(
    private val store: Store<AppState2>,
    private val cameraDsn: String,
    private val monitoreeId: String?,
    private val isCareApp: Boolean,
    private val doesDeviceSupportPictureInPicture: Boolean,
) : ViewModel() {
    /**
     * Screen snapshot: newState rewrites every field except cameraDsn on each store emission.
     */
    data class UiState(
        val cameraDsn: String = "",
        val shouldShowLiveVitals: Boolean = false,
        val cameraFullScreenSockState: CameraSockState? = null,
        val isPictureInPictureEnabled: Boolean = false,
        val shouldBeginPictureInPicture: Boolean = false,
        val shouldAllowStaleScreenshot: Boolean = true,
    )

    /**
     * The second positional argument makes shouldShowLiveVitals start equal to isCareApp until the
     * first newState runs.
     */
    private val uiState = MutableStateFlow(UiState(cameraDsn, isCareApp))

    init {
        /**
         * The collection is tied to viewModelScope, so it stops when the view model is cleared;
         * every store emission recomputes the whole UI state.
         */
        store.stateFlow
            .onEach(::newState)
            .launchIn(viewModelScope)
    }

    /**
     * The care app gets CareState with name, levels and wiggle flag, and every other app gets the
     * smaller DreamState.
     */
    private fun pickSockState(state: AppState2, sockDSN: String): CameraSockState = when {
        isCareApp -> careSockState(state, sockDSN)
        else -> nonCareSockState(state, sockDSN)
    }

    private fun careSockState(state: AppState2, sockDSN: String): CameraSockState.CareState {
        // The safe cast gives null when the DSN has no entry or the entry is not a SockDevice, so
        // every value below falls back to its default.
        val sock = state.sockState.smartSocks[sockDSN] as? SockDevice
        val monitoree =
            MonitoreeLookup.monitorees(state.core.firebaseDatabase)[monitoreeId] as? Reference.Monitoree.ChildMonitoree
        val babyName = monitoree?.firstName
        // Missing or non-positive readings become -1, so movement 0 gives -1 while steps 97 gives
        // 97F.
        var sockMovement = sock?.movement?.takeIf { it > 0 } ?: -1
        var sockSteps = sock?.steps?.takeIf { it > 0 }?.toFloat() ?: -1F
        var isWiggling = false
        val heartRateLevel = sock?.heartRateLevel() ?: HeartRateLevel.Normal
        val oxygenLevel = sock?.oxygenLevel() ?: LungStatus.Normal
        // NotGettingReadings forces both readings to -1 even when positive; Wiggling keeps them
        // and sets the flag; a null sock takes the else branch.
        when (sock?.gettingReadingsState()) {
            SockStatus.Wiggling -> {
                isWiggling = true
            }

            SockStatus.NotGettingReadings -> {
                sockMovement = -1
                sockSteps = -1F
            }

            else -> {
                // Nothing
            }
        }
        return CameraSockState.CareState(
            monitoreeName = babyName,
            heartRate = sockMovement,
            heartRateLevel = heartRateLevel,
            oxygenLevel = sockSteps,
            oxygenLevelStatus = oxygenLevel,
            isWiggling = isWiggling,
        )
    }

    /**
     * Uses the same -1 defaults as careSockState but carries no name, levels or wiggle flag.
     */
    private fun nonCareSockState(state: AppState2, sockDSN: String): CameraSockState.DreamState {
        val sock = state.sockState.smartSocks[sockDSN] as? SockDevice
        val sockMovement = sock?.movement?.takeIf { it > 0 } ?: -1
        val sockSteps = sock?.steps?.takeIf { it > 0 }?.toFloat() ?: -1F
        val isNotGettingReadings = sock?.gettingReadingsState() == SockStatus.NotGettingReadings
        return CameraSockState.DreamState(
            heartRate = if (isNotGettingReadings) -1 else sockMovement,
            oxygenLevel = if (isNotGettingReadings) -1F else sockSteps,
        )
    }

    private fun newState(state: AppState2) {
        val services = state.core.firebaseDatabase.getSockServices(monitoreeId)
        // Only the first service is used; no monitoree services, an empty list or a missing device
        // all yield "-1", which is then still used as the lookup key below.
        val sockDSN = services?.firstOrNull()?.let {
            state.core.getDeviceForService(it)?.dsn
        } ?: "-1"
        val cameraSockState = pickSockState(state, sockDSN)
        val featureState = state.core.deviceCapabilitiesState.getCapabilityState(sockDSN)
        val isPipEnabled = state.cameraState.featureFlags.enablePictureInPicture.value &&
            doesDeviceSupportPictureInPicture
        // PIP should begin only when it is enabled and navigation has asked for
        // BeginPictureInPicture.
        val shouldBeginPIP = isPipEnabled && state.appState.navigationState.pictureInPictureState == PictureInPictureState
            .BeginPictureInPicture
        val shouldUseCameraUIElement = state.sockState.featureFlagState.sleepRealTimeHeartRate.value &&
            state.sockState.featureFlagState.sleepRealTimeOxygenLevel.value
        val isCameraNotCapable = featureState == FeatureStatus.NotCapable
        val isCameraEnabled = featureState == FeatureStatus.Enabled
        // Vitals show only outside PIP and with at least one service (null counts as none); then
        // && binds before ||, so a non-care app with camera Enabled shows them whatever the flags.
        val shouldShowLiveVitals = state.appState.navigationState.pictureInPictureState ==
            PictureInPictureState.NotPictureInPicture && (
            services?.isNotEmpty() ?: false
            ) && (
            isCareApp || shouldUseCameraUIElement && isCameraNotCapable || isCameraEnabled
            )

        // Defaults to false when there is no monitoree id or the sock is not a SockDevice2, which
        // leaves stale screenshots allowed.
        val hasBaseX = monitoreeId?.let {
            (state.getSockForMonitoree(it) as? SockDevice2)?.hasBaseX
        } ?: false
        uiState.update {
            it.copy(
                shouldShowLiveVitals = shouldShowLiveVitals,
                cameraFullScreenSockState = cameraSockState,
                isPictureInPictureEnabled = isPipEnabled,
                shouldBeginPictureInPicture = shouldBeginPIP,
                shouldAllowStaleScreenshot = !hasBaseX,
            )
        }
    }

    /**
     * The dispatched action changes pictureInPictureState, which feeds back through newState into
     * shouldShowLiveVitals and shouldBeginPictureInPicture.
     */
    fun onPictureInPictureChanged(isInPictureInPictureMode: Boolean) {
        if (isInPictureInPictureMode) {
            store.dispatch(NavigationAction.PictureInPictureStarted)
            Analytics.AppLog.debug("pip_entered")
        } else {
            store.dispatch(NavigationAction.PictureInPictureEnded)
            Analytics.AppLog.debug("pip_exited")
        }
    }

    fun showFullScreenVideo() {
        store.dispatch(NavigationAction.ShowFullScreenVideo(false))
    }

    fun getUiState(): StateFlow<UiState> = uiState
}
