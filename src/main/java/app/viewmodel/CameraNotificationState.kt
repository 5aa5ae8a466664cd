package app.viewmodel

/**
 * What the camera notifications screen shows: no connection, the camera's channel still
 * connecting, a change the camera did not take, or its alert settings (a section is null until the
 * camera reported it, or when the camera has no such sensor).
 */
sealed class CameraNotificationState {
    object NoInternet : CameraNotificationState()
    object Connecting : CameraNotificationState()
    object UpdateFailed : CameraNotificationState()

    data class Loaded(
        val isEnabled: Boolean,
        val cry: SensorSettings?,
        val sound: SensorSettings?,
        val motion: SensorSettings?,
        val roomComfort: ThresholdSettings?,
        val shouldShowVideoClips: Boolean,
    ) : CameraNotificationState()
}
