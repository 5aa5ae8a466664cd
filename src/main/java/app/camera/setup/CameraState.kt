package app.camera.setup

/**
 * Where a camera's connection stands: Connecting until its channel authenticates (ConnectedState),
 * ReconnectedState once its live video is flowing again; the offline states say which side is
 * unreachable.
 */
sealed class CameraState {
    object Idle : CameraState()
    object Connecting : CameraState()
    object ConnectedState : CameraState()
    object ReconnectedState : CameraState()
    object Disconnected : CameraState()
    object Failed : CameraState()
    object WifiDisconnected : CameraState()
    object DeviceOffline : CameraState()
    object PhoneOffline : CameraState()
}
