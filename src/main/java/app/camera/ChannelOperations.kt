/*
 * Sets out what a camera channel does: start, send requests with an optional completion, fetch
 * device info, report camera errors, and close.
 */
package app.camera

import app.camera.control.ControlError
import app.camera.request.Request
import app.camera.setup.ErrorInfo

interface ChannelOperations {
    fun closeChannel()
    fun getDeviceInfo()
    fun errorOccurred(cameraError: ErrorInfo)
    fun send(request: Request, completion: ((Request, ControlError?) -> Unit)? = null)
    fun start()
}
