/*
 * Structured logging for a queued video codec controller: each public method records one fixed
 * event, with optional details, through Analytics.AppLog at debug, info, warning or error level.
 * Four private helpers give every record the same shape: a message prefixed with
 * "queued_video_codec_controller: ", an "event" key holding the event name and an "instance" key
 * holding instanceId. The class keeps no state beyond that id, so its methods can be called in any
 * order.
 */
package app.logging2

import android.media.MediaCodec
import logging.Analytics

/**
 * instanceId is attached to every record by withInstanceId, so records from different logger
 * instances can be told apart; it is stored as given and never checked.
 */
class QueuedVideoCodecLogger(private val instanceId: String) {
    /**
     * Builds the record by adding maps left to right, so on a duplicate key the later map wins: an
     * "event" entry in data would replace the event name, and instanceId always replaces any
     * "instance" entry. The error, info and warning helpers use the same order.
     */
    private fun debug(command: String, data: HashMap<String, Any> = hashMapOf()) = Analytics.AppLog.debug(
        "queued_video_codec_controller: $command",
        hashMapOf("event" to command) + data.withInstanceId()
    )

    private fun error(command: String, data: HashMap<String, Any> = hashMapOf()) = Analytics.AppLog.error(
        "queued_video_codec_controller: $command",
        hashMapOf("event" to command) + data.withInstanceId()
    )

    // Every log line carries its event name under "event" so lines of one event can be grouped.
    private fun info(command: String, data: HashMap<String, Any> = hashMapOf()) =
        Analytics.AppLog.info(
            "queued_video_codec_controller: $command",
            hashMapOf("event" to command) + data.withInstanceId()
        )

    private fun warning(command: String, data: HashMap<String, Any> = hashMapOf()) = Analytics.AppLog.warning(
        "queued_video_codec_controller: $command",
        hashMapOf("event" to command) + data.withInstanceId()
    )

    fun logCreateDecoderByType() = debug("create_decoder_by_type")

    fun logCreateFallbackMediaFormat() = debug("create_fallback_media_format")

    fun logConfigureVideoCodec() = debug("configure_video_codec_callback")


    fun logCreateMediaFormat() = debug("create_media_format")

    /**
     * Elapsed time is logged as text with a unit, so 250 becomes "250ms"; has_retried_create_codec
     * is derived, false for 0 retries and true for 1 or more.
     */
    fun logCreateVideoCodec(elapsedTime: Long, retries: Int) = debug(
        "create_decoder",
        hashMapOf(
            "elapse_time" to "${elapsedTime}ms",
            "retries" to retries,
            "has_retried_create_codec" to (retries > 0)
        )
    )

    /**
     * codec_error_code is filled only for a MediaCodec.CodecException; any other throwable makes
     * the safe cast yield null, and toString turns that into the text "null", keeping the value
     * non-null as the map's Any type requires.
     */
    fun logCreateVideoCodecError(error: Throwable, retries: Int, isSurfaceValid: Boolean) = error(
        "configure_decoder_failed",
        hashMapOf(
            "error" to error,
            "codec_error_code" to (error as? MediaCodec.CodecException)?.errorCode.toString(),
            "retries" to retries,
            "is_valid_texture" to isSurfaceValid
        )
    )

    fun logCreateVideoFormatFailure(error: Throwable) = error(
        "create_video_format_failed",
        hashMapOf("error" to error)
    )

    fun logGetInputBufferFailure(error: Throwable) =
        error("get_input_buffer_failure", hashMapOf("error" to error))

    fun logHandleStartVideo() = info("handle_start_video")

    fun logHandleStopVideo() = info("handle_stop_video")

    fun logIgnoreCreateVideoCodecSurfaceIsNull() =
        warning("ignore_create_video_codec_surface_is_null")

    fun logIgnoreRestartVideoSurfaceIsNull() =
        warning("ignore_restart_video_surface_is_null")

    fun logIgnoreStartVideoSurfaceTextureIsNull() =
        warning("ignore_start_video_surface_texture_is_null")

    fun logInitVideoCodecController() =
        info("init_video_codec_controller")

    fun logMissingVideoFormatMime() = error("missing_video_format_mime")

    fun logQueueClosedSendIgnored(videoDecoderState: String) =
        warning(
            "queue_closed_send_ignored",
            hashMapOf("video_decoder_state" to videoDecoderState)
        )

    fun logQueueInputBuffer() = debug("queue_input_buffer")

    fun logQueueInputBufferFailure(error: Exception) =
        error("error_queuing_input_buffer", hashMapOf("error" to error))

    fun logQueueRestartVideo() = debug("queue_restart_video")

    /**
     * failure may be null; toString then logs the text "null", since the map cannot hold a null
     * value.
     */
    fun logQueueSendFailure(videoDecoderState: String, failure: Throwable?) = error(
        "queue_send_failure",
        hashMapOf("video_decoder_state" to videoDecoderState, "error" to failure.toString())
    )

    fun logQueueStartVideo() = debug("queue_start_video")

    fun logQueueStopVideo() = debug("queue_stop_video")

    fun logReleaseCodec() =
        info("release_codec")

    fun logReleaseCodecFailure(error: Exception) =
        error("release_codec_failure", hashMapOf("error" to error))

    fun logReleaseOutputBuffer() = info("release_output_buffer")

    fun logReleaseOutputBufferFailure(error: Exception) =
        error("release_output_buffer_failure", hashMapOf("error" to error))

    fun logResetCodec() = info("reset_codec")

    fun logResetCodecFailure(error: Exception) =
        error("reset_codec_failure", hashMapOf("error" to error))

    /**
     * The hash code goes under the same key as in logSetOutputSurfaceFailure and
     * logTextureChanged, so records about one surface texture can be matched across events.
     */
    fun logSetOutputSurface(hashCode: Int, width: Int, height: Int) = debug("set_output_surface", hashMapOf(
        "surface_texture_hash_code" to hashCode,
        "width" to width,
        "height" to height,
    ))

    fun logSetOutputSurfaceFailure(error: Throwable, hashCode: Int, width: Int, height: Int) = error(
        "set_output_surface_failure",
        hashMapOf(
            "error" to error,
            "surface_texture_hash_code" to hashCode,
            "width" to width,
            "height" to height,
        )
    )

    fun logTextureChanged(surfaceTextureHashCode: Int, width: Int, height: Int) = info(
        "texture_changed",
        hashMapOf(
            "surface_texture_hash_code" to surfaceTextureHashCode,
            "width" to width,
            "height" to height,
        )
    )

    fun logSetVideoCodecCallback() = debug("set_video_codec_callback")

    fun logStartVideoCodec() = debug("start_video_codec")

    fun logTextureErased() = info("texture_erased")

    fun logTextureIsOutdated() = warning("texture_is_outdated")

    fun logTextureReleased() = info("texture_released")

    /**
     * Returns a new map with the instance entry added; the receiver, often the calling helper's
     * fresh default map, is left unchanged.
     */
    private fun HashMap<String, Any>.withInstanceId(): Map<String, Any> = this + hashMapOf("instance" to instanceId)

    companion object
}
