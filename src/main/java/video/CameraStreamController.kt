package video

import app.camera.CameraControl
import app.camera.setup.DeviceEvent
import app.camera.setup.ErrorInfo
import app.logging2.QueuedVideoCodecLogger
import app.logging2.Tracer.trace
import app.util.Clock
import app.util.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.camera.control.ControlError
import app.camera.request.ConnectivityChecker
import app.camera.request.RemoveDeviceBinding
import app.camera.request.Request

class CameraStreamController(
    private val channel: CameraControl,
    private val dispatcherProvider: CoroutineDispatchers,
    authID: Int,
    dateTimeProvider: Clock,
    logger: QueuedVideoCodecLogger
    ) : VideoController, BaseSetupViewModel {
    //region Variables
    private val videoCodecController = QueuedVideoDecoder(authID, this, dateTimeProvider, logger, dispatcherProvider)
    /**
     * The listener is built on the first send and then reused, so start and stop requests share
     * one listener.
     */
    private val controlServiceCompletionListener by lazy { createControlServiceResponseListener() }
    //endregion

    //region Functions
    /**
     * Begin video stream.
     */
    private fun startStreaming() {
        trace()
        videoCodecController.startVideo()
    }

    /**
     * Stop video stream.
     */
    private fun stopStreaming() {
        trace()
        videoCodecController.stopVideo()
    }
    //endregion

    //region Video Player Manager Delegate
    /**
     * Update whether the camera is decoding frame data.
     */
    override fun changeCameraDecodingState(decoding: Boolean) {
        // Only real changes are traced, but the flag is written on every call.
        if (decoding != channel.camera.isDecodingInProgress)
            trace(decoding)
        channel.camera.isDecodingInProgress = decoding
    }

    override fun error(error: ErrorInfo) {
        trace(error)
        channel.errorOccurred(error)
    }
    //endregion

    //region Video Frame Delegate
    /**
     * Whenever the [QueuedVideoDecoder] publishes new frame data update the camera with the
     * information if new data.
     */
    override fun frameInfo(frameInfo: FrameDataWrapper) {
        // This list holds both the temperature and the resolution changes for this frame.
        val temperatureEvent = mutableListOf<DeviceEvent>()
        val temperature = channel.camera.property(DeviceEvent.Temperature::class) as? DeviceEvent.Temperature
        val resolution = channel.camera.property(DeviceEvent.VideoResolution::class) as? DeviceEvent.VideoResolution
        val newTemperature = DeviceEvent.Temperature(frameInfo.temperature)
        val newResolution = DeviceEvent.VideoResolution(frameInfo.dasaEnabled, frameInfo.resolution)
        // Each value is compared by equality with the camera's current one, so a frame that
        // changes nothing publishes nothing.
        if (temperature != newTemperature)
            temperatureEvent.add(newTemperature)
        if (resolution != newResolution)
            temperatureEvent.add(newResolution)
        temperatureEvent.forEach {
            // Each update runs in its own scope on the IO dispatcher. This method returns at once,
            // and the two updates have no set order.
            CoroutineScope(dispatcherProvider.ioDispatcher).launch {
                channel.propertyUpdated(it)
            }
        }
    }
    //endregion

    //region Video Control Delegate
    /**
     * Start a video streaming session by sending a payload to the device.
     */
    override fun sendStartVideoRequest() {
        trace()
        val request = ConnectivityChecker("P2PStartLiveVideoStream")
        channel.send(request, controlServiceCompletionListener)
    }

    /**
     * Stop a video streaming session by sending a payload to the device.
     */
    override fun sendStopVideoRequest() {
        trace()
        val request = RemoveDeviceBinding("P2PStopLiveVideoStream")
        channel.send(request, controlServiceCompletionListener)
        // Local decoding stops right away, without waiting for the device to reply.
        stopStreaming()
    }

    /**
     * Handle the surface prop changing code here.
     */
    override fun textureUpdated(surfaceTextureProperties: SurfaceTextureProperties) {
        trace()
        // This is null if the weak reference was cleared or never set, and it is passed on as is.
        val texture = surfaceTextureProperties.surfaceTexture?.get()
        val width = surfaceTextureProperties.width
        val height = surfaceTextureProperties.height
        val timestamp = surfaceTextureProperties.timestamp
        videoCodecController.textureChanged(texture, width, height, timestamp)
    }
    //endregion

    //region Servicing Delegates

    /**
     * Make a completion closure in order to handle request and response objects.  A
     * [ConnectivityChecker] request begins a streaming session, all other requests stop it.
     * A timed-out or unavailable request is sent again, a camera failure is passed to the
     * channel, and a request that succeeded (no error) starts or stops the stream.
     */
    fun createControlServiceResponseListener(): (Request, ControlError?) -> Unit =
            { request, response ->
                trace(request, response)
                if (response is ControlError.Timeout || response is ControlError.Unavailable) {
                    // The camera did not take the request: it is sent again.
                    if (request is ConnectivityChecker)
                        sendStartVideoRequest()
                    else
                        sendStopVideoRequest()
                } else if (response is ControlError.CameraFailure) {
                    channel.errorOccurred(response.cameraError)
                } else if (response == null) {
                    // Success is the only place that starts decoding. Stopping also happens in
                    // sendStopVideoRequest.
                    if (request is ConnectivityChecker)
                        startStreaming()
                    else
                        stopStreaming()
                }
            }
    //endregion

    companion object
}
