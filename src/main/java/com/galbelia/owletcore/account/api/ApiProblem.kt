package com.galbelia.owletcore.account.api

import org.json.JSONObject
import retrofit2.Response

/**
 * An HTTP API problem description (RFC 7807 "problem details"): the body of the API's error
 * answers. `status` is the HTTP status code.
 */
data class ApiProblem(
    val detail: String?,
    val instance: String?,
    val status: Int?,
    val title: String?,
    val type: String?
)

/**
 * The problem carried by an error response. A body that is missing or is not a problem document
 * gives a problem made of the HTTP status code and message.
 */
fun Response<*>.toApiProblem(): ApiProblem {
    val json = try {
        errorBody()?.string()?.takeIf { it.isNotBlank() }?.let { JSONObject(it) }
    } catch (e: Exception) {
        null
    }
    val message = message().takeIf { it.isNotEmpty() }
    return ApiProblem(
        detail = json?.optText("detail") ?: message,
        instance = json?.optText("instance"),
        status = json?.takeIf { it.has("status") && !it.isNull("status") }?.optInt("status") ?: code(),
        title = json?.optText("title") ?: message,
        type = json?.optText("type")
    )
}

private fun JSONObject.optText(name: String): String? =
    if (has(name) && !isNull(name)) optString(name) else null
