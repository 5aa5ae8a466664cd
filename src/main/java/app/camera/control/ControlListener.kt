package app.camera.control

import app.camera.setup.ErrorInfo

/** Told how a channel's sign-in ended: the auth ID its control and video use, or the error. */
interface ControlListener {
    fun obtainedAuthID(authID: Int)
    fun errorOccurred(cameraError: ErrorInfo)
}
