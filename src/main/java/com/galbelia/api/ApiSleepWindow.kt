package com.galbelia.api

/**
 * A profile's next sleep window: `name` is "accounts/{a}/profiles/{p}/sleep-window", the times are
 * RFC 3339.
 */
data class ApiSleepWindow(
    val name: String,
    val startTime: String,
    val endTime: String
)
