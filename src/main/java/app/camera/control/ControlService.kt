package app.camera.control

import app.camera.request.Request

/** Carries a channel's control requests to the camera once it has signed in. */
interface ControlService {
    fun start(authID: Int)
    fun send(request: Request, completion: (Request, ControlError?) -> Unit)
    fun close()
}
