package app.camera.setup

/** A camera the app talks to: its serial number, model and firmware, its connection state and the last error. */
open class Camera(override val dsn: String) : DeviceState {
    override var state: CameraState = CameraState.Idle
    open var errorState: ResultBase? = null
    /** The chip family and firmware version the camera reported. */
    var model: CameraModel? = null
    var version: String = ""
}
