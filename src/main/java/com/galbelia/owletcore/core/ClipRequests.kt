package com.galbelia.owletcore.core

import app.audio.ClipToDelete

/**
 * A camera clip as the clips API lists it. Timestamps are `yyyy-MM-dd'T'HH:mm:ssZ` strings; name
 * is `accounts/{account}/clips/{id}`, uri the video, service the camera's service.
 */
data class Clip(
    val createTime: String,
    val event: ClipEvent,
    val endTime: String,
    val uri: String = "",
    val service: String = "",
    val name: String,
    val expireTime: String = "",
    val startTime: String
)

/**
 * What the camera saw when it recorded the clip (an `EVENT_TYPE_...` name) and when.
 */
data class ClipEvent(val eventType: String, val startTime: String)

/**
 * The answer to a clip list request: the clips, or the HTTP status and body of a refusal.
 */
sealed class ClipListResponse {
    data class Success(val clips: List<Clip>? = null, val nextPageToken: String? = null) : ClipListResponse()

    data class Failure(val code: Int, val result: String) : ClipListResponse()
}

/**
 * The clips to delete in one batch, all or none.
 */
data class DeleteClipsRequest(val clipsToDelete: List<ClipToDelete>)

sealed class DeleteClipsResponse {
    object Success : DeleteClipsResponse()

    data class Failure(val code: Int, val result: String) : DeleteClipsResponse()
}

/**
 * Registers a device with the account; environment is the device cloud's (`dev`, `field`, `eu`),
 * null when not known.
 */
data class RegistrationRequest(val environment: String?)

/**
 * The registered device: its serial number, kind and device-cloud environment.
 */
data class RegistrationResponse(val dsn: String, val deviceType: String, val environment: String? = null)
