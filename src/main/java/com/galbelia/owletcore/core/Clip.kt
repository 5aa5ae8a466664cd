package com.galbelia.owletcore.core

/**
 * A camera clip as the accounts API lists it (`/v2/accounts/{a}/clips`); every time is
 * `yyyy-MM-dd'T'HH:mm:ssZ`. ClipRepository takes the fields by position.
 */
data class Clip(
    val createTime: String,
    val event: Event,
    val endTime: String,
    val uri: String,
    val service: String?,
    val name: String,
    val expireTime: String?,
    val startTime: String
) {
    /** The event that made the camera record the clip. */
    data class Event(val eventType: String, val startTime: String)
}

/** The clip list, or the HTTP status and body of a refusal. */
sealed class ClipListResponse {
    data class Success(val clips: List<Clip> = emptyList()) : ClipListResponse()
    data class Failure(val code: Int, val result: String) : ClipListResponse()
}

/** The body of `clips:batchDelete`. */
data class DeleteClipsRequest(val clips: List<app.audio.ClipToDelete>)

sealed class DeleteClipsResponse {
    object Success : DeleteClipsResponse()
    data class Failure(val code: Int, val result: String) : DeleteClipsResponse()
}

/** The body of a device registration: the Ayla environment the device came from, if known. */
data class RegistrationRequest(val environment: String?)

/** The registered device: its serial number, kind and device-cloud environment. */
data class RegistrationResponse(val dsn: String, val deviceType: String, val environment: String? = null)
