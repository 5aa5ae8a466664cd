/*
 * Runs one camera's control channel. start hands the channel to a ControlAuthenticator as its
 * listener, and obtainedAuthID then starts the lazily built control service, asks for device info
 * and marks the camera connected. Requests go out through send, and a caller's completion replaces
 * the default one. The default completion copies device info onto the camera, then resends
 * timed-out or unavailable requests through send, so each resend gets the default completion
 * again. closeChannel marks the authenticator closed and closes the service.
 */
package app.camera

import logging.Analytics
import app.camera.control.ControlAuthenticator
import app.camera.control.ControlError
import app.camera.control.ControlListener
import app.camera.control.ControlService
import app.camera.control.ControlState
import app.camera.request.DeviceInfoResponse
import app.camera.request.GetDeviceInfoRequest
import app.camera.request.GetNotificationRequest
import app.camera.request.GetRssiRequest
import app.camera.request.Request
import app.camera.session.Session
import app.camera.setup.Camera
import app.camera.setup.CameraState
import app.camera.setup.ErrorInfo
import app.camera.setup.LiveCamera
import app.camera.setup.ResultBase
import app.camera.setup.toModel
import app.logging2.Tracer

open class CameraChannel(protected val session: Session,
                         password: String,
                         protected val channelNumber: Int,
                         open val camera: Camera,
                         val controlServiceProvider:  (String) -> ControlService, username:String = "admin"): ChannelOperations, ControlListener {
    /**
     * Built from the username, password, session id and channel number; closeChannel later sets
     * its state to Closed.
     */
    private var controlAuthenticator: ControlAuthenticator = ControlAuthenticator(username, password, session.id, channelNumber)
    /**
     * The service is only built on first use, with the camera's dsn. If closeChannel runs before
     * any send or start, it builds the service just to close it.
     */
    private val controlService: ControlService by lazy {
        controlServiceProvider(camera.dsn)
    }

    override fun closeChannel() {
        Tracer.trace()
        Analytics.AppLog.debug("CameraSDK Channel", hashMapOf("closeChannel" to this.controlAuthenticator, "session" to session.id))
        // The authenticator is marked closed before the service is closed.
        controlAuthenticator.state = ControlState.Closed
        controlService.close()
    }

    /**
     * A null response changes nothing. For a LiveCamera, a dsn mismatch sets DsnMismatch, but the
     * model and version are still copied from the response.
     */
    open fun handleDeviceInfoResponse(responseOptional : DeviceInfoResponse?){
        responseOptional?.let { response ->
            if(this.camera is LiveCamera) {
                if(camera.dsn != response.dsn){
                    camera.errorState = ResultBase.DsnMismatch
                }
            }

            camera.model = response.model.toModel
            camera.version = response.version
        }
    }

    internal fun handleError(request: Request, errorOptional: ControlError?){
        errorOptional?.let { error ->
            Analytics.AppLog
                .debug("CameraSDK Channel Error",hashMapOf("request" to request,
                                                        "error" to error.toString(),
                                                        "session" to session.id
                ))
            // RSSI requests are never resent. Notification requests are resent only while sound
            // and motion are enabled. A camera failure goes to errorOccurred.
            when(error){
                ControlError.Timeout, ControlError.Unavailable -> {
                    if(request !is GetRssiRequest) {
                        if (request is GetNotificationRequest) {
                            // as? gives null for a camera that is not a LiveCamera, so the == true
                            // check fails and the request is dropped.
                            if((camera as? LiveCamera)?.soundMotionEnabled == true){
                                send(request)
                            }
                        }else {
                            send(request)
                        }
                    }
                }
                is ControlError.CameraFailure ->{
                    errorOccurred(error.cameraError)
                }
            }
        }
    }

    override fun obtainedAuthID(authID: Int) {
        Tracer.trace()
        // The service is started with the auth ID before getDeviceInfo sends its first request
        // through it.
        controlService.start(authID)
        getDeviceInfo()
        camera.state = CameraState.ConnectedState
        Analytics.AppLog.debug("CameraSDK Channel obtainedAuthID has started",
                            hashMapOf("channel number" to channelNumber,
                                        "session" to session.id,
                                        "authID" to authID))

    }

    override fun send(request: Request, completion: ((Request, ControlError?) -> Unit)?) {
        // A non-null completion replaces this default, so handleResponse and handleError are then
        // skipped. The default runs both for every reply, and the response is handled before the
        // error.
        val function : (Request, ControlError?) -> Unit = completion ?: { request, error ->
             handleResponse(request)
             handleError(request, error)
        }
        this.controlService.send(request, function)
    }

    override fun start() {
        this.controlAuthenticator.start(this)
        Analytics.AppLog.debug("CameraSDK Channel Authenticator has started",
                            hashMapOf("channel number" to channelNumber,
                                                    "session" to session.id))
    }

    override fun errorOccurred(cameraError: ErrorInfo) {
        // Overwrites any earlier error state, including DsnMismatch.
        camera.errorState = ResultBase.Failure(cameraError)
    }

    override fun getDeviceInfo() {
        send(GetDeviceInfoRequest(""))
    }

    /**
     * Only device info replies are acted on; all other request types pass through unchanged unless
     * a subclass overrides this.
     */
    open fun handleResponse(request: Request){
        when(request){
            is GetDeviceInfoRequest -> handleDeviceInfoResponse(request.response)
        }
    }

    companion object
}
