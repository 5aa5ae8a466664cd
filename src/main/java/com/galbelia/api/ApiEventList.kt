package com.galbelia.api

/**
 * One page of the account's events, as the events list answers it.
 */
data class ApiEventList(
    val events: List<ApiEvent> = emptyList(),
    val nextPageToken: String? = null
)
