package app.camera.setup

/**
 * A camera device as the camera service reports it; camera kinds (e.g. OtaDevice) implement it.
 */
interface DeviceState {
    val dsn: String
    val state: CameraState
}
