package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.ConnectivityCheck
import app.account.PermissionChecker
import app.analytics2.EntryPoint
import app.audio.DeviceInfo
import app.camera.setup.AudioState
import app.camera.setup.DeviceEvent
import app.camera.setup.LiveCamera
import app.flow.state.NavigationEvent
import app.flow.state.PictureInPictureState
import app.flow.state.WindowState
import app.preferences.Store
import app.redux.AppState2
import app.ui.ConnectionState
import app.ui.ToggleState
import app.ui.getCameraServices
import app.ui.getDeviceForService
import app.ui.toLoadingState
import app.ui.toMicrophoneState
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import video.SurfaceTextureProperties

/**
 * The Home tab's live video card: the selected child's camera (the first camera service of the
 * selected monitoree), its connection and readings, and the requests the card sends (start and
 * stop the stream, sound, picture-in-picture, full screen).
 */
class CameraStreamViewModel(
    private val store: Store<AppState2>,
    private val pictureInPictureSupport: ConnectivityCheck,
    private val permissionChecker: PermissionChecker,
) : ViewModel() {

    data class UiState(
        val shouldShowCameraStream: Boolean = false,
        val deviceName: String? = null,
        val cameraStreamLoadingState: ConnectionState = ConnectionState.Unknown,
        val isZoomEnabled: Boolean = false,
        val shouldShowZoomEnabled: Boolean = false,
        val temperature: DeviceEvent.Temperature? = null,
        val humidityEnabled: Boolean = false,
        val humidity: DeviceEvent.Humidity? = null,
        val microphoneState: ToggleState = ToggleState.Off,
        val audioState: AudioState? = null,
        val shouldShowAudioBadge: Boolean = false,
        val isPictureInPictureAvailable: Boolean = false,
        val pictureInPictureState: PictureInPictureState = PictureInPictureState.NotPictureInPicture,
        val shouldShowMicrophonePermissionDialog: Boolean = false,
        val shouldRequestMicrophonePermission: Boolean = false,
        val shouldOpenAppSettings: Boolean = false,
        val helpUrl: String? = null,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> get() = _uiState

    private var streamingDsn: String? = null
    /** The card's surface: the camera's video is drawn on one surface, and the full screen hands in its own. */
    private var surface = SurfaceTextureProperties()

    init {
        store.stateFlow.onEach { newState(it) }.launchIn(viewModelScope)
    }

    private fun findCamera(state: AppState2): LiveCamera? {
        val monitoree = state.appState.navigationState.selectedMonitoree ?: return null
        val service = state.core.firebaseDatabase.getCameraServices(monitoree.id)?.firstOrNull() ?: return null
        val device = state.core.getDeviceForService(service) ?: return null
        return state.cameraState.cameraServiceState.getLiveCamera(device.dsn)
    }

    private fun newState(state: AppState2) {
        val camera = findCamera(state)
        if (camera == null) {
            _uiState.update { it.copy(shouldShowCameraStream = false) }
            return
        }
        val microphone = (camera.property(DeviceEvent.Microphone::class) as? DeviceEvent.Microphone)
            ?.speakerOn?.toMicrophoneState ?: ToggleState.Off
        val audio = (camera.property(DeviceEvent.AudioState::class) as? DeviceEvent.AudioState)?.audioState
        _uiState.update {
            it.copy(
                shouldShowCameraStream = true,
                cameraStreamLoadingState = camera.toLoadingState(),
                temperature = camera.property(DeviceEvent.Temperature::class) as? DeviceEvent.Temperature,
                humidityEnabled = camera.humidityEnabled,
                humidity = camera.property(DeviceEvent.Humidity::class) as? DeviceEvent.Humidity,
                microphoneState = microphone,
                // While the microphone is on the camera's sound is off.
                audioState = if (microphone == ToggleState.On) AudioState.Off else audio,
                shouldShowAudioBadge = !state.core.appState.didClickCamAudioToggle,
                isPictureInPictureAvailable = state.cameraState.featureFlags.enablePictureInPicture.value &&
                    pictureInPictureSupport.isConnected(),
                pictureInPictureState = state.appState.navigationState.pictureInPictureState,
            )
        }
    }

    private fun camera(): LiveCamera? = findCamera(store.state)

    fun startObserving() {
        val camera = camera() ?: return
        streamingDsn = camera.dsn
        store.dispatch(CameraAction.StartCameraStreaming(camera.dsn))
        // Back from full screen the card's surface is handed in again, newer than the full screen's.
        if (surface.surfaceTexture != null) camera.surfaceUpdater.update(surface.copy(timestamp = System.currentTimeMillis()))
    }

    fun stopObserving() {
        val dsn = streamingDsn ?: return
        streamingDsn = null
        // While the video is maximized its full screen streams over the camera's one session: it stays open.
        if (store.state.appState.navigationState.videoState == WindowState.Maximized(dsn)) return
        store.dispatch(CameraAction.StopCameraStreaming(dsn))
    }

    fun updateSurface(surfaceProperties: SurfaceTextureProperties) {
        surface = surfaceProperties
        // While the video is maximized the full screen's surface draws it: the card's (or its loss) waits for the return.
        if (store.state.appState.navigationState.videoState is WindowState.Maximized) return
        camera()?.surfaceUpdater?.update(surfaceProperties)
    }

    fun onSurfaceDestroyed() {
        updateSurface(SurfaceTextureProperties())
    }

    fun refreshDeviceName() {
        val dsn = camera()?.dsn ?: return
        val name = store.state.core.firebaseDatabase.devices.values.firstOrNull { it.dsn == dsn }?.name
        _uiState.update { it.copy(deviceName = name) }
    }

    fun onFirstFrameRendered() {
        _uiState.update { it.copy(isZoomEnabled = true) }
    }

    fun showZoomEnabled() {
        _uiState.update { it.copy(shouldShowZoomEnabled = true) }
    }

    fun hideZoomFlags() {
        _uiState.update { it.copy(shouldShowZoomEnabled = false) }
    }

    fun resetUiState() {
        _uiState.value = UiState()
        newState(store.state)
    }

    private fun setAudio(audioState: AudioState) {
        val dsn = camera()?.dsn ?: return
        store.dispatch(CameraAction.CameraPropertyChange(dsn, DeviceEvent.AudioState(audioState)))
    }

    fun toggleAudio() {
        store.dispatch(com.galbelia.owletcore.redux.SharedPreferencesAction.SaveDidClickCamAudioToggle)
        setAudio(if (_uiState.value.audioState == AudioState.On) AudioState.Off else AudioState.On)
    }

    fun enableAudio() {
        setAudio(AudioState.On)
    }

    fun onPlayerPaused() {
        camera()?.muteAudio(true)
    }

    fun onPlayerResumed() {
        camera()?.muteAudio(false)
    }

    fun openPictureInPicture() {
        store.dispatch(NavigationAction.BeginPictureInPicture)
    }

    fun openFullScreen() {
        val dsn = camera()?.dsn ?: return
        store.dispatch(NavigationAction.ShowFullScreenVideo(true, dsn))
    }

    fun retryConnect() {
        camera()?.retryConnect()
    }

    /** A camera that needs pairing again: the camera setup of its kind starts from the device picker. */
    fun openDeviceSetup() {
        val dsn = camera()?.dsn ?: return
        val info = store.state.core.firebaseDatabase.devices.values.firstOrNull { it.dsn == dsn }?.info
        if (info is DeviceInfo.BaseDeviceType) {
            store.dispatch(
                DeviceSetupAction.BeginDeviceSetup(info, NavigationAction.ShowFullScreen(NavigationEvent.CameraTutorial(info)))
            )
            store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)))
        }
    }

    /** Talking through the camera needs the microphone permission; without it the card asks for it. */
    fun showMicPermissionRequired() {
        if (!permissionChecker.hasPermission(android.Manifest.permission.RECORD_AUDIO)) {
            _uiState.update { it.copy(shouldShowMicrophonePermissionDialog = true) }
        }
    }

    fun clearPermissionFlags() {
        _uiState.update {
            it.copy(shouldShowMicrophonePermissionDialog = false, shouldRequestMicrophonePermission = false, shouldOpenAppSettings = false)
        }
    }

    /** The screen asks for the microphone and reports the answer (talking starts, or the dialog explains). */
    fun requestMicrophonePermission() {
        _uiState.update { it.copy(shouldRequestMicrophonePermission = true) }
    }

    fun openAppSettings() {
        _uiState.update { it.copy(shouldOpenAppSettings = true) }
    }

    /** "Learn more" on an offline camera opens the camera status help page once. */
    fun openHelp() {
        _uiState.update { it.copy(helpUrl = store.state.core.remoteConfig.helpLinks.learn_about_camera_status) }
    }

    fun onHelpOpened() {
        _uiState.update { it.copy(helpUrl = null) }
    }
}
