package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.LocaleInfo
import app.camera.setup.CameraState
import app.camera.setup.DeviceEvent
import app.camera.setup.EventType
import app.camera.setup.LiveCamera
import app.camera.setup.NotificationSettings
import app.camera.setup.PowerState
import app.camera.toFahrenheitRounded
import app.flow.state.NavigationEvent
import app.preferences.Store
import app.redux.AppState2
import app.util.toState
import app.util.usesMetricSystem
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.navigation.NavigationAction
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The alert settings of one camera (cameraState.cameraServiceState, by its serial number) as the
 * camera reported them over its control channel: cry, sound and motion sensitivity, room comfort
 * temperature (in the user's unit) and humidity ranges, each alert's interval and clip recording.
 * Opens the camera's channel when no screen has, and sends each change to the camera
 * (CameraAction.CameraPropertyChange); the camera's answer comes back as its new settings.
 */
class CameraNotificationsViewModel(
    private val deviceKey: String,
    private val store: Store<AppState2>,
    private val localeInfo: LocaleInfo,
) : ViewModel() {

    private val state = MutableStateFlow<CameraNotificationState>(CameraNotificationState.Connecting)
    private var openedChannel = false

    fun uiState(): StateFlow<CameraNotificationState> = state

    init {
        store.stateFlow.onEach { newState(it) }.launchIn(viewModelScope)
    }

    private val fahrenheit get() = !localeInfo.defaultLocale.usesMetricSystem()

    private fun camera(): LiveCamera? = store.state.cameraState.cameraServiceState.getLiveCamera(deviceKey)

    private fun LiveCamera.isConnected() = state == CameraState.ConnectedState || state == CameraState.ReconnectedState

    private fun newState(appState: AppState2) {
        val camera = appState.cameraState.cameraServiceState.getLiveCamera(deviceKey)
        state.value = when {
            camera == null || camera.state == CameraState.DeviceOffline || camera.state == CameraState.PhoneOffline ->
                CameraNotificationState.NoInternet
            camera.isConnected() -> loaded(appState, camera)
            else -> {
                if (camera.state == CameraState.Idle && !openedChannel) {
                    openedChannel = true
                    store.dispatch(CameraAction.StartCameraStreaming(deviceKey))
                }
                CameraNotificationState.Connecting
            }
        }
    }

    private fun loaded(appState: AppState2, camera: LiveCamera): CameraNotificationState.Loaded {
        val flags = appState.cameraState.featureFlags
        return CameraNotificationState.Loaded(
            isEnabled = flags.enableCryDetection.value && camera.cryEnabled,
            cry = sensor(camera, EventType.Cry),
            sound = sensor(camera, EventType.Sound).takeIf { camera.soundMotionEnabled },
            motion = sensor(camera, EventType.Motion).takeIf { camera.soundMotionEnabled },
            roomComfort = roomComfort(camera, flags.devAllowShortRoomComfortInterval.value),
            shouldShowVideoClips = flags.enableVideoClips.value,
        )
    }

    private fun notification(camera: LiveCamera, type: EventType) = camera.property(type) as? DeviceEvent.EventNotification

    private fun sensor(camera: LiveCamera, type: EventType): SensorSettings? = notification(camera, type)?.let {
        SensorSettings(it.on == PowerState.On, SENSITIVITY_MIN, SENSITIVITY_MAX, it.settings.threshold, it.settings.coolDownTime, it.settings.clipsEnabled)
    }

    /** Shown once the camera reported both temperature limits; missing humidity limits stand at the range's ends. */
    private fun roomComfort(camera: LiveCamera, allowShortIntervals: Boolean): ThresholdSettings? {
        val high = notification(camera, EventType.HighTemp) ?: return null
        val low = notification(camera, EventType.LowTemp) ?: return null
        val highHumidity = notification(camera, EventType.HighHumidity)?.settings?.threshold ?: HUMIDITY_MAX.toInt()
        val lowHumidity = notification(camera, EventType.LowHumidity)?.settings?.threshold ?: HUMIDITY_MIN.toInt()
        return ThresholdSettings(
            isOn = high.on == PowerState.On,
            minTemperature = TEMPERATURE_MIN.toDisplay().toFloat(),
            maxTemperature = TEMPERATURE_MAX.toDisplay().toFloat(),
            currentLowTemperature = low.settings.threshold.toDisplay(),
            currentHighTemperature = high.settings.threshold.toDisplay(),
            minHumidity = HUMIDITY_MIN,
            maxHumidity = HUMIDITY_MAX,
            currentLowHumidity = lowHumidity,
            currentHighHumidity = highHumidity,
            timeInterval = high.settings.coolDownTime,
            allowShortIntervals = allowShortIntervals,
        )
    }

    private fun Int.toDisplay() = if (fahrenheit) toFahrenheitRounded else this

    private fun Int.toCelsius() = if (fahrenheit) ((this - 32) * 5 / 9.0).roundToInt() else this

    /** The camera's events behind an alert of the screen; room comfort stands for its four limits. */
    private fun eventTypes(type: AlertType): List<EventType> = when (type) {
        AlertType.Sound -> listOf(EventType.Sound)
        AlertType.Motion -> listOf(EventType.Motion)
        AlertType.Cry -> listOf(EventType.Cry)
        AlertType.HighTemp -> listOf(EventType.HighTemp)
        AlertType.LowTemp -> listOf(EventType.LowTemp)
        AlertType.HighHumidity -> listOf(EventType.HighHumidity)
        AlertType.LowHumidity -> listOf(EventType.LowHumidity)
        AlertType.RoomComfort -> listOf(EventType.HighTemp, EventType.LowTemp, EventType.HighHumidity, EventType.LowHumidity)
    }

    /**
     * Sends the changed setting of each of the alert's events to the camera; an unchanged one is
     * not sent again. Without a connected camera nothing can be sent and the screen says so.
     */
    private fun change(type: AlertType, update: (DeviceEvent.EventNotification) -> DeviceEvent.EventNotification) {
        val camera = camera()
        if (camera == null || !camera.isConnected()) {
            state.value = CameraNotificationState.UpdateFailed
            return
        }
        eventTypes(type).mapNotNull { notification(camera, it) }.forEach { current ->
            val changed = update(current)
            if (changed != current) store.dispatch(CameraAction.CameraPropertyChange(deviceKey, changed))
        }
    }

    private fun DeviceEvent.EventNotification.with(settings: NotificationSettings) = copy(settings = settings)

    /** A sensitivity, or a temperature (in the user's unit) or humidity limit. */
    fun updateAlertValue(type: AlertType, value: Int) {
        val threshold = if (type == AlertType.HighTemp || type == AlertType.LowTemp) value.toCelsius() else value
        change(type) { it.with(it.settings.copy(threshold = threshold)) }
    }

    fun setAlertEnabled(type: AlertType, enabled: Boolean) {
        change(type) { it.copy(on = enabled.toState) }
    }

    /** The least time between two alerts, in seconds. */
    fun setAlertInterval(type: AlertType, seconds: Int) {
        change(type) { it.with(it.settings.copy(coolDownTime = seconds)) }
    }

    fun setRecordVideoClip(type: AlertType, enabled: Boolean) {
        change(type) { it.with(it.settings.copy(clipsEnabled = enabled)) }
    }

    fun openLearnMore(type: AlertType) {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraNotificationsInfo(type, deviceKey)))
    }

    fun onBack() {
        store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("camera-profile-fragment")))
    }

    /** The channel this screen opened closes with it. */
    override fun onCleared() {
        if (openedChannel) store.dispatch(CameraAction.StopCameraStreaming(deviceKey))
    }

    private companion object {
        const val SENSITIVITY_MIN = 0f
        const val SENSITIVITY_MAX = 100f
        const val TEMPERATURE_MIN = 10
        const val TEMPERATURE_MAX = 35
        const val HUMIDITY_MIN = 0f
        const val HUMIDITY_MAX = 100f
    }
}
