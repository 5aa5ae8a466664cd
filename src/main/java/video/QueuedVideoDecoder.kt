/*
 * Pulls frames for one channel from CameraNetwork on a coroutine and paints each frame's colour
 * onto the current SurfaceTexture, then passes the decoding state and the frame header to the
 * delegate. startVideo, stopVideo and textureChanged are synchronized and together decide when the
 * loop runs. The loop needs both the started flag and a non-null texture, so whichever of the two
 * arrives second launches it. halt cancels the loop and reports that decoding stopped. The loop
 * takes the same lock before it reports decoding true, so that report can't come after a stop.
 */
package video

import android.graphics.SurfaceTexture
import android.view.Surface
import app.camera.setup.DasaMode
import app.camera.setup.ErrorInfo
import app.camera.setup.Resolution
import app.logging2.QueuedVideoCodecLogger
import app.util.Clock
import app.util.CoroutineDispatchers
import device.camera.CameraNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Receives a channel's video frames and draws each on the current surface, on the IO dispatcher.
 * It decodes only between startVideo and stopVideo and while it has a surface; the delegate hears
 * when decoding starts and stops and gets each frame's header.
 */
class QueuedVideoDecoder(
    private val authID: Int,
    private val delegate: BaseSetupViewModel,
    private val clock: Clock,
    private val logger: QueuedVideoCodecLogger,
    private val dispatchers: CoroutineDispatchers,
) {
    /**
     * Volatile because the decode coroutine reads it on the IO dispatcher while the synchronized
     * methods write it. When the loop reads null here, the loop ends.
     */
    @Volatile private var surfaceTexture: SurfaceTexture? = null
    @Volatile private var started = false
    /**
     * Only read or replaced from synchronized methods, so decode can test and replace it under the
     * lock.
     */
    private var decodeJob: Job? = null
    /**
     * Timestamp of the last accepted texture change. A later call with a non-zero timestamp below
     * this is dropped.
     */
    private var lastTextureTimestamp = 0L

    init {
        logger.logInitVideoCodecController()
    }

    @Synchronized
    fun startVideo() {
        logger.logHandleStartVideo()
        started = true
        // Without a surface, a start only sets the flag. textureChanged launches decoding once a
        // texture arrives.
        if (surfaceTexture == null) logger.logIgnoreStartVideoSurfaceTextureIsNull() else decode()
    }

    @Synchronized
    fun stopVideo() {
        logger.logHandleStopVideo()
        started = false
        halt()
    }

    @Synchronized
    fun textureChanged(texture: SurfaceTexture?, width: Int, height: Int, timestamp: Long) {
        // A zero timestamp skips the check. For example, with a last value of 200, an incoming 150
        // is ignored, while an incoming 0 is applied and resets the mark to 0.
        if (timestamp != 0L && timestamp < lastTextureTimestamp) {
            logger.logTextureIsOutdated()
            return
        }
        lastTextureTimestamp = timestamp
        logger.logTextureChanged(texture?.hashCode() ?: 0, width, height)
        surfaceTexture = texture
        if (texture == null) {
            logger.logTextureErased()
            // Losing the surface stops decoding but keeps started, so a later texture resumes it.
            halt()
        } else if (started) {
            decode()
        }
    }

    private fun decode() {
        // A job that is still running is kept, so repeated starts or texture changes don't launch
        // a second loop. The loop reads the field each frame, so it picks up a new texture.
        if (decodeJob?.isActive == true) return
        decodeJob = CoroutineScope(dispatchers.ioDispatcher).launch {
            while (isActive) {
                val frame = CameraNetwork.receiveFrame(authID)
                // When no frame is ready, the loop polls again after 100 ms instead of ending.
                if (frame == null) {
                    delay(100)
                    continue
                }
                val texture = surfaceTexture ?: break
                // draw has already logged the failure and reported the error to the delegate, so
                // the loop just ends.
                if (!draw(texture, frame.color)) break
                // a stop that came while this frame was drawn leaves the camera marked not decoding
                synchronized(this@QueuedVideoDecoder) {
                    if (!isActive) return@launch
                    delegate.changeCameraDecodingState(true)
                }
                // Header mapping: dasa true gives Auto and false gives Manual. A resolutionLines
                // value that matches no Resolution's intVal gives Disabled.
                delegate.frameInfo(
                    FrameDataWrapper(
                        frame.temperature,
                        if (frame.dasa) DasaMode.Auto else DasaMode.Manual,
                        Resolution.values().firstOrNull { it.intVal == frame.resolutionLines } ?: Resolution.Disabled
                    )
                )
            }
        }
    }

    /**
     * Wraps the texture in a new Surface for each frame and releases it in finally, even when lock
     * or post throws. Any exception is logged, sent to the delegate as a decode error, and returns
     * false.
     */
    private fun draw(texture: SurfaceTexture, color: Int): Boolean = try {
        val surface = Surface(texture)
        try {
            val canvas = surface.lockCanvas(null)
            canvas.drawColor(color)
            surface.unlockCanvasAndPost(canvas)
        } finally {
            surface.release()
        }
        true
    } catch (e: Exception) {
        logger.logQueueInputBufferFailure(e)
        delegate.error(ErrorInfo(-1, "decode", false))
        false
    }

    /**
     * Reached only from synchronized methods. It reports not decoding even when no job was
     * running.
     */
    private fun halt() {
        decodeJob?.cancel()
        decodeJob = null
        delegate.changeCameraDecodingState(false)
    }
}
