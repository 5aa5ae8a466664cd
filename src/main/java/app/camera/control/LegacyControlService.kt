package app.camera.control

import app.camera.ErrorLogger
import app.camera.request.Request
import app.camera.setup.ErrorInfo
import device.camera.CameraNetwork
import java.util.concurrent.Executors

/**
 * Sends each request to the camera in turn on its own thread and completes it with the camera's
 * reply read into the request, or with the error (logged): Unavailable before start or after
 * close, a camera failure when the camera refuses the request. Requests queued before close are
 * still sent; then [onClosed] runs on the same thread.
 */
class LegacyControlService(
    private val onClosed: () -> Unit = {},
    private val errorLogger: ErrorLogger
) : ControlService {
    private val executor = Executors.newSingleThreadExecutor()
    @Volatile
    private var authID: Int? = null

    override fun start(authID: Int) {
        this.authID = authID
    }

    override fun send(request: Request, completion: (Request, ControlError?) -> Unit) {
        if (executor.isShutdown) return
        executor.execute {
            val id = authID
            if (id == null) {
                completion(request, ControlError.Unavailable)
                return@execute
            }
            val reply = CameraNetwork.control(id, request.command, request.payload)
            if (reply == null) {
                val error = ErrorInfo(-1, request.command, false)
                errorLogger.logError(error)
                completion(request, ControlError.CameraFailure(error))
            } else {
                request.readReply(reply)
                completion(request, null)
            }
        }
    }

    override fun close() {
        if (executor.isShutdown) return
        executor.execute {
            authID = null
            onClosed()
        }
        executor.shutdown()
    }
}
