package app.camera.control

import app.camera.setup.ErrorInfo

/**
 * Why a control request got no answer: it timed out, the camera could not take it, or the camera
 * failed it. A request that succeeded completes with no error (null).
 */
sealed class ControlError {
    object Timeout : ControlError()
    object Unavailable : ControlError()
    data class CameraFailure(val cameraError: ErrorInfo) : ControlError()
}
