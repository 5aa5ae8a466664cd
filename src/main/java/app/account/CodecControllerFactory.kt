/*
 * Builds one of two VideoController implementations from a single flag, unpacking the camera
 * parameters once and handing them to whichever is chosen.
 */
package app.account

import app.camera.di.VideoControllerProviderParams
import app.logging2.QueuedVideoCodecLogger
import app.util.Clock
import app.util.CoroutineDispatchers
import video.CameraStreamController
import video.DirectVideoController
import video.VideoController

object CodecControllerFactory {

    fun createCodecController(
        enableQueuedVideoCodecController: Boolean,
        params: VideoControllerProviderParams,
        dispatcherProvider: CoroutineDispatchers,
        dateTimeProvider: Clock,
        logger: QueuedVideoCodecLogger
    ): VideoController {
        // Destructuring is positional, so these names bind by the component order of
        // VideoControllerProviderParams, not by property name.
        val (lastFrameCaptureDelayMillis, inputFormatFactory, cameraControl) = params

        return if (enableQueuedVideoCodecController) {
            CameraStreamController(
                cameraStreamer = cameraControl,
                dispatcherProvider = dispatcherProvider,
                inputFormatFactory = lastFrameCaptureDelayMillis,
                clock = dateTimeProvider,
                logger = logger
            )
        } else {
            // This path gets no dispatchers, clock or logger and is built from the three params
            // fields alone.
            DirectVideoController(
                lastFrameCaptureDelayMillis = lastFrameCaptureDelayMillis,
                inputFormatFactory = inputFormatFactory,
                cameraControl = cameraControl
            )
        }
    }
}
