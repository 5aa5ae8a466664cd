package com.galbelia.owletcore.firebase.pushnotifications

/**
 * What a client id registration sent: this install's ids, its messaging token and its locale.
 */
data class ClientIDRequest(
    val fcmToken: String?,
    val accountId: String?,
    val clientId: String,
    val clientKey: String,
    val locale: String
)
