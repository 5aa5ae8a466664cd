package com.galbelia.smartsock.ayla

/**
 * The token minifier's reply: the short token the sock cloud takes for sign-in.
 */
data class MiniResponse(val token: String)
