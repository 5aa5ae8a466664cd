package app.camera.control

import app.camera.setup.ErrorInfo
import device.camera.CameraNetwork

/**
 * Signs a channel of a camera session in with the camera's user name and password, off the
 * caller's thread; the listener gets the auth ID, or an error (code -1: wrong password or the
 * session is gone).
 */
class ControlAuthenticator(
    private val username: String,
    private val password: String,
    private val sessionId: Int,
    private val channelNumber: Int,
) {
    @Volatile
    var state: ControlState = ControlState.Idle

    fun start(listener: ControlListener) {
        state = ControlState.Authenticating
        Thread {
            val authID = CameraNetwork.authenticate(sessionId, channelNumber, username, password)
            if (state == ControlState.Closed) return@Thread
            if (authID >= 0) {
                state = ControlState.Authenticated
                listener.obtainedAuthID(authID)
            } else {
                state = ControlState.Idle
                listener.errorOccurred(ErrorInfo(authID, "authenticate", true))
            }
        }.start()
    }
}
