/*
 * Drives a camera control panel: it turns store state into a single UiState and turns user actions
 * into store dispatches. At init it subscribes to the store's state flow, and each new AppState2
 * goes through newReduxState. That method resolves the selected monitoree's first camera service
 * to a device and a live camera, then either hides the hub or fills in name, type, connection,
 * audio, video quality, wifi and notification toggle. Action methods re-resolve the dsn or device
 * key from store.state each time they are called and return silently when that fails. Dialog,
 * collapse and navigation flags live only in _uiState, where the action and dismiss methods set
 * and clear them.
 */
package com.galbelia.galbelia.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.audio.BackgroundSetting
import app.audio.DeviceInfo.BaseDeviceType
import app.camera.setup.AudioState
import app.camera.setup.DasaMode
import app.camera.setup.DeviceEvent
import app.camera.setup.LiveCamera
import app.camera.setup.PowerState
import app.camera.setup.Resolution
import app.camera.setup.CameraState
import app.flow.state.CameraAction2
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.ui.CameraStatus
import app.ui.getCameraServices
import app.ui.getDeviceForService
import app.ui.WifiStrength
import app.ui.findDeviceByDsn
import app.ui.toConnectionStatus
import app.ui.toWifiSignal
import app.util.toBool
import app.util.toState

import com.galbelia.cam.core.BackgroundAudioAction
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.videoclips.redux.VideoClipAction

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Holds no camera data of its own; everything about the camera is read from store.state or from
 * store emissions, and every change to the camera goes out through store.dispatch.
 */
class CameraControlViewModel(
    private val store: Store<AppState2>
) : ViewModel() {

    /**
     * Each value maps to a DASA mode plus resolution pair in both directions: Auto pairs with
     * DasaMode.Auto, and the other three pair with DasaMode.Manual and the matching Resolution.
     */
    enum class VideoQuality {
        Auto,  // DASA on.
        Low,   // Manual resolution
        Standard,  // Manual resolution
        High       // Manual resolution
    }

    /**
     * Filled one-to-one from liveCamera.dasaEnabled: Manual to Manual, Auto to Auto, Disabled to
     * Unavailable.
     */
    enum class DasaAvailability {
        Unavailable,  // Option shouldn't be displayed
        Manual,       // Option should be displayed but manual only
        Auto,         // Option can be enabled
    }

    /**
     * Built only by computeNotificationToggleState; isEnabled is false only when system
     * notifications are on but the camera reports no PhoneNotificationsEnabled property.
     */
    data class ToggleState(
        val isChecked: Boolean,
        val isEnabled: Boolean,
    )

    /**
     * The defaults describe a hidden hub before the first store emission; newReduxState never
     * writes isCollapsed or the five dialog and navigation flags, so those keep whatever the
     * action methods last set.
     */
    data class UiState(
        val shouldShowCameraControlHub: Boolean = false,
        val isCollapsed: Boolean = false,
        val cameraName: String? = null,
        val cameraType: BaseDeviceType = BaseDeviceType.DeviceInfoNoRecordClip,
        val connectionStatus: CameraStatus = CameraStatus.Connecting,
        val areVideoClipsAvailable: Boolean = false,
        val audioState: BackgroundSetting = BackgroundSetting.Off,
        val videoQualityFeatureAvailability: DasaAvailability = DasaAvailability.Unavailable,
        val videoQuality: VideoQuality = VideoQuality.Auto,
        val videoResolution: Int = 1080,
        val wifiQuality: WifiStrength = WifiStrength.Disconnected,
        val shouldShowNotificationsFeature: Boolean = false,
        val notificationToggleState: ToggleState = ToggleState(false, false),
        val shouldShowNotificationCustomizationReminder: Boolean = false,
        val shouldShowSystemNotificationsDisabled: Boolean = false,
        val shouldShowNotificationsChangeFailure: Boolean = false,
        val shouldNavigateToSystemNotificationSettings: Boolean = false,
    )

    /**
     * All writes go through update, which applies the copy atomically, so the collector and UI
     * calls cannot overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(UiState())

    init {
        /**
         * launchIn(viewModelScope) ties the subscription to the ViewModel's lifetime; it is
         * cancelled when the ViewModel is cleared.
         */
        store.stateFlow
            .onEach { newReduxState(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Checks run in order, so system notifications being off wins: the result is unchecked but
     * enabled, and tapping it leads setNotificationsEnabled to raise the system-disabled warning.
     * Otherwise the toggle is checked only when motion and sound are both on and at least one of
     * the connected, disconnected or offline toggles is on; for example, motion on, sound on and
     * all three toggles off gives unchecked.
     */
    private fun computeNotificationToggleState(
        liveCamera: LiveCamera?,
        areSystemNotificationsEnabled: Boolean
    ): ToggleState {
        val notifications = liveCamera?.property(DeviceEvent.PhoneNotificationsEnabled::class)
            as? DeviceEvent.PhoneNotificationsEnabled
        // A missing property, one that is not a Toggle, or a null on value counts as false here
        // and in the two lookups below.
        val connected =
            (liveCamera?.property(DeviceEvent.Connected::class) as? DeviceEvent.Toggle)?.on?.toBool ?: false
        val disconnected =
            (liveCamera?.property(DeviceEvent.Disconnected::class) as? DeviceEvent.Toggle)?.on?.toBool ?: false
        val offline =
            (liveCamera?.property(DeviceEvent.Offline::class) as? DeviceEvent.Toggle)?.on?.toBool ?: false
        return if (!areSystemNotificationsEnabled) {
            ToggleState(isChecked = false, isEnabled = true)
        } else if (notifications == null) {
            ToggleState(isChecked = false, isEnabled = false)
        } else {
            if (notifications.motion.toBool && notifications.sound.toBool && (connected || disconnected || offline)) {
                ToggleState(isChecked = true, isEnabled = true)
            } else {
                ToggleState(isChecked = false, isEnabled = true)
            }
        }
    }

    /**
     * Four lookups run in sequence: dsn, device, device type and live camera. The first that fails
     * only sets shouldShowCameraControlHub to false and returns, so the camera fields keep their
     * previous values.
     */
    private fun newReduxState(reduxState: AppState2) {
        // Show only for the currently selected camera.
        val cameraDsn = findDsn(reduxState) ?: run {
            _uiState.update {
                it.copy(
                    shouldShowCameraControlHub = false
                )
            }
            return
        }

        val device = reduxState.core.firebaseDatabase.findDeviceByDsn(cameraDsn) ?: run {
            _uiState.update {
                it.copy(
                    shouldShowCameraControlHub = false
                )
            }
            return
        }

        // as? binds tighter than ?:, so info that is null or not a BaseDeviceType hides the hub.
        val cameraType = device.info as? BaseDeviceType ?: run {
            _uiState.update {
                it.copy(
                    shouldShowCameraControlHub = false
                )
            }
            return
        }

        val liveCamera = reduxState
            .cameraState
            .cameraServiceState
            .getLiveCamera(cameraDsn) ?: run {
            _uiState.update {
                it.copy(
                    shouldShowCameraControlHub = false
                )
            }
            return
        }

        // Falls back to the default resolution setting when the camera reports none.
        val resolutionProperty = liveCamera.property(DeviceEvent.VideoResolution::class)
            as? DeviceEvent.VideoResolution ?: DeviceEvent.VideoResolution()

        // Showing the hub overwrites every camera field together. videoQuality and videoResolution
        // both come from the same resolution property, so videoResolution still carries the
        // reported number while the quality is Auto.
        _uiState.update { state ->
            state.copy(
                shouldShowCameraControlHub = true,
                cameraName = device.name,
                cameraType = cameraType,
                connectionStatus = liveCamera.toConnectionStatus,
                areVideoClipsAvailable = reduxState
                    .cameraState
                    .featureFlags
                    .enableVideoClips
                    .value &&  cameraType != BaseDeviceType.DeviceInfoNoRecordClip,
                audioState = liveCamera.computeAudioSetting(),
                videoQualityFeatureAvailability = when (liveCamera.dasaEnabled) {
                    // The when has no else branch, so adding a DasaMode value requires a branch
                    // here before this compiles.
                    DasaMode.Manual -> DasaAvailability.Manual
                    DasaMode.Auto -> DasaAvailability.Auto
                    DasaMode.Disabled -> DasaAvailability.Unavailable
                },
                videoQuality = resolutionProperty.computeEffectiveVideoResolution(),
                videoResolution = resolutionProperty
                    .resolution
                    .intVal,
                wifiQuality = (liveCamera
                    .property(DeviceEvent.SignalStrength::class) as? DeviceEvent.SignalStrength)
                    ?.toWifiSignal ?: WifiStrength.Disconnected,
                shouldShowNotificationsFeature = liveCamera.soundMotionEnabled,
                notificationToggleState = computeNotificationToggleState(
                    liveCamera = liveCamera,
                    areSystemNotificationsEnabled = reduxState.appState.notificationsState.areEnabled
                )
            )
        }
    }

    /**
     * Reports Off whenever the camera state is anything other than Connected or Reconnected, or
     * while the speaker is reported On, for example during startTalking. Otherwise it maps the
     * AudioState property, and both background states become Background. For example, Connected,
     * speaker Off and BackgroundOff gives Background.
     */
    private fun LiveCamera.computeAudioSetting(): BackgroundSetting {
        val liveCamera = this
        val audioState = when (liveCamera.state) {
            CameraState.ConnectedState,
            CameraState.ReconnectedState -> false
            else -> true
        }
        val speakerOn =
            (liveCamera.property(DeviceEvent.Microphone::class) as? DeviceEvent.Microphone)?.speakerOn == PowerState.On

        return if (audioState || speakerOn) {
            BackgroundSetting.Off
        } else {
            when ((liveCamera.property(DeviceEvent.AudioState::class) as? DeviceEvent.AudioState)?.audioState) {
                AudioState.On -> BackgroundSetting.On
                AudioState.BackgroundOn,
                AudioState.BackgroundOff -> BackgroundSetting.Background
                AudioState.Off,
                null -> BackgroundSetting.Off
            }
        }
    }

    /**
     * DASA Auto wins whatever the resolution is; any resolution other than High or Standard falls
     * to Low. For example, Manual with Resolution.Standard gives Standard.
     */
    private fun DeviceEvent.VideoResolution.computeEffectiveVideoResolution(): VideoQuality {
        val vr = this

        return if (vr.dasaSetting == DasaMode.Auto) {
            VideoQuality.Auto
        } else if (vr.resolution == Resolution.High) {
            VideoQuality.High
        } else if (vr.resolution == Resolution.Standard) {
            VideoQuality.Standard
        } else {
            VideoQuality.Low
        }
    }

    /**
     * Uses only the first camera service of the selected monitoree and returns null if any step is
     * missing.
     */
    private fun findDsn(state: AppState2): String? {
        val monitoree = state.appState.navigationState.selectedMonitoree ?: return null
        val service = state.core.firebaseDatabase
            .getCameraServices(monitoree.id)
            ?.firstOrNull() ?: return null
        val device = state.core.getDeviceForService(
            service = service
        ) ?: return null
        return device.dsn
    }

    /**
     * Follows the same path as findDsn but stops at the service, so it can return a key even when
     * findDsn returns null because no device matches.
     */
    private fun findDeviceKey(state: AppState2): String? {
        val monitoree = state.appState.navigationState.selectedMonitoree ?: return null
        val service = state.core.firebaseDatabase
            .getCameraServices(monitoree.id)
            ?.firstOrNull() ?: return null
        return service.deviceKey
    }

    /**
     * Exposes the same flow as a read-only StateFlow so callers cannot write to it.
     */
    val uiState: StateFlow<UiState> get() = _uiState

    /**
     * Collapse is purely local and is not sent to the store; store updates leave it untouched.
     */
    fun toggleCollapsed() {
        _uiState.update {
            it.copy(
                isCollapsed = !it.isCollapsed
            )
        }
    }

    /**
     * Dispatches the clip list request and then the full-screen navigation, both keyed to the
     * first camera service's device key; nothing is dispatched without a selection.
     */
    fun openVideoClips() {
        val deviceKey = findDeviceKey(store.state) ?: return
        store.dispatch(VideoClipAction.GetVideoClipList)
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ClipsList(deviceKey)))
    }

    fun openCameraSettings() {
        val cameraDeviceKey = findDeviceKey(store.state) ?: return
        store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.DeviceCameraProfile(deviceKey = cameraDeviceKey)
            )
        )
    }

    /**
     * Auto passes only dasaSetting, leaving resolution at the constructor default. _uiState is not
     * touched here, so videoQuality changes only when a later store state carries the new
     * property.
     */
    fun onVideoQualitySelected(newVideoQuality: VideoQuality) {
        val cameraDsn = findDsn(store.state) ?: return

        val dasaMode = when (newVideoQuality) {
            VideoQuality.Auto -> DeviceEvent.VideoResolution(
                dasaSetting = DasaMode.Auto
            )
            VideoQuality.Low -> DeviceEvent.VideoResolution(
                dasaSetting = DasaMode.Manual,
                resolution = Resolution.Low
            )
            VideoQuality.Standard -> DeviceEvent.VideoResolution(
                dasaSetting = DasaMode.Manual,
                resolution = Resolution.Standard
            )
            VideoQuality.High -> DeviceEvent.VideoResolution(
                dasaSetting = DasaMode.Manual,
                resolution = Resolution.High
            )
        }

        store.dispatch(
            CameraAction.CameraPropertyChange(
                dsn = cameraDsn,
                property = dasaMode
            )
        )
    }

    /**
     * The preference is saved before any camera change. On and Off each send an AudioState
     * property and an argument-less ChangeCamBackgroundAudio. Background also needs the device key
     * and the device name.
     */
    fun onAudioStateChanged(newAudioState: BackgroundSetting) {
        val cameraDsn = findDsn(store.state) ?: return

        // Update the persisted setting.
        store.dispatch(
            SharedPreferencesAction.SaveCamAudioSetting(
                dsn = cameraDsn,
                state = newAudioState
            )
        )

        when (newAudioState) {
            BackgroundSetting.On -> {
                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        dsn = cameraDsn,
                        property = DeviceEvent.AudioState(AudioState.On)
                    )
                )
                store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio())
            }
            BackgroundSetting.Off -> {
                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        dsn = cameraDsn,
                        property = DeviceEvent.AudioState(AudioState.Off)
                    )
                )
                store.dispatch(BackgroundAudioAction.ChangeCamBackgroundAudio())
            }
            BackgroundSetting.Background -> {
                // Returning here or at the name lookup leaves the preference already saved while
                // no property change or background action has been dispatched.
                val deviceKey = findDeviceKey(store.state) ?: return
                val cameraName = store.state
                    .core
                    .firebaseDatabase
                    .devices
                    .get(deviceKey)
                    ?.name ?: return

                store.dispatch(
                    CameraAction.CameraPropertyChange(
                        dsn = cameraDsn,
                        property = DeviceEvent.AudioState(AudioState.BackgroundOn)
                    )
                )
                store.dispatch(
                    BackgroundAudioAction.ChangeCamBackgroundAudio(
                        dsn = cameraDsn,
                        name = cameraName
                    )
                )
            }
        }
    }

    /**
     * Turns the camera's speaker (the phone's voice through the camera) on while the user talks.
     */
    fun startTalking() {
        val cameraDsn = findDsn(store.state) ?: return
        store.dispatch(CameraAction.CameraPropertyChange(cameraDsn, DeviceEvent.Microphone(PowerState.On)))
    }

    /**
     * Counterpart of startTalking; while the speaker is reported On, computeAudioSetting shows
     * audio as Off.
     */
    fun stopTalking() {
        val cameraDsn = findDsn(store.state) ?: return
        store.dispatch(CameraAction.CameraPropertyChange(cameraDsn, DeviceEvent.Microphone(PowerState.Off)))
    }

    /**
     * This and the four info methods below need no selected camera; each dispatches
     * ShowInfoNavigationAction with a fixed CameraAction2 value.
     */
    fun showVideoInfo() {
        store.dispatch(
            NavigationAction.ShowInfoNavigationAction(
                CameraAction2.ReplayAction
            )
        )
    }

    fun openSoundsInfo() {
        store.dispatch(
            NavigationAction.ShowInfoNavigationAction(
                CameraAction2.SpeakerAction
            )
        )
    }

    fun showQualityInfo() {
        store.dispatch(
            NavigationAction.ShowInfoNavigationAction(
                CameraAction2.PauseAction
            )
        )
    }

    fun showNotificationsInfo() {
        store.dispatch(
            NavigationAction.ShowInfoNavigationAction(
                CameraAction2.MuteAction
            )
        )
    }

    fun openCameraInfo() {
        store.dispatch(
            NavigationAction.ShowInfoNavigationAction(
                CameraAction2.SnapshotAction
            )
        )
    }

    /**
     * Dispatches the preference action with its default arguments and leaves _uiState unchanged.
     */
    fun dismissNotificationsPrompt() {
        store.dispatch(
            SharedPreferencesAction.CameraShouldShowNotification()
        )
    }

    /**
     * Steps run in order: resolve dsn, check system notifications, fetch the live camera, raise
     * the optional reminder, then dispatch. Because the second step returns when notifications are
     * off, the notificationsEnabled value sent in the dispatch is always true.
     */
    fun setNotificationsEnabled(isChecked: Boolean) {
        val cameraDsn = findDsn(store.state) ?: return

        // System notifications off: only the warning flag is raised, and no preference change is
        // sent.
        if (!store.state.appState.notificationsState.areEnabled) {
            _uiState.update {
                it.copy(
                    shouldShowSystemNotificationsDisabled = true
                )
            }
            return
        }

        val liveCamera = store.state
            .cameraState
            .cameraServiceState
            .getLiveCamera(cameraDsn)

        // A missing live camera is shown as a change failure, because the cry and humidity flags
        // below cannot be read without it.
        if (liveCamera == null) {
            _uiState.update {
                it.copy(
                    shouldShowNotificationsChangeFailure = true
                )
            }
            return
        }

        // The reminder appears only when turning notifications on while showNotifsWarning is set;
        // the dispatch below still runs in every case.
        if (isChecked) {
            if (store.state.core.appState.showNotifsWarning) {
                _uiState.update {
                    it.copy(
                        shouldShowNotificationCustomizationReminder = true
                    )
                }
            }
        }

        // Sound and motion both follow the toggle, and room comfort and cry follow it only
        // when the matching camera flag is on. The error callback raises the failure flag for the
        // UI.
        store.dispatch(
            CameraAction.SetCameraNotificationPreferences(
                device = cameraDsn,
                clientId = store
                    .state
                    .core
                    .appState
                    .clientId,
                notificationsEnabled = store
                    .state
                    .appState
                    .notificationsState
                    .areEnabled,
                sound = isChecked.toState,
                motion = isChecked.toState,
                roomComfort = (isChecked && liveCamera.humidityEnabled).toState,
                cry = (isChecked && liveCamera.cryEnabled).toState,
                error = {
                    _uiState.update { it ->
                        it.copy(
                            shouldShowNotificationsChangeFailure = true
                        )
                    }
                }
            )
        )
    }

    /**
     * Clears the flag that the missing live camera check and the dispatch error callback both
     * raise.
     */
    fun dismissErrorDialog() {
        _uiState.update {
            it.copy(
                shouldShowNotificationsChangeFailure = false
            )
        }
    }

    /**
     * Clears the flag raised when setNotificationsEnabled finds system notifications off.
     */
    fun hideSystemNotificationsWarning() {
        _uiState.update {
            it.copy(
                shouldShowSystemNotificationsDisabled = false
            )
        }
    }

    /**
     * Clears the reminder raised when enabling notifications while showNotifsWarning is set.
     */
    fun dismissCustomizationReminder() {
        _uiState.update {
            it.copy(
                shouldShowNotificationCustomizationReminder = false
            )
        }
    }

    /**
     * Clears the flag set by navigateToSystemNotificationSettings; nothing else in this class
     * changes it.
     */
    fun resetNotificationState() {
        _uiState.update {
            it.copy(
                shouldNavigateToSystemNotificationSettings = false
            )
        }
    }

    /**
     * Only raises a UI flag; it dispatches nothing to the store.
     */
    fun navigateToSystemNotificationSettings() {
        _uiState.update {
            it.copy(
                shouldNavigateToSystemNotificationSettings = true
            )
        }
    }
}
