package com.galbelia.owletcore.firebase.pushnotifications

import app.audio.BackendEnvironment

/**
 * Registers this install's client id (and messaging token) with the backend. onFailure gets the
 * HTTP status code.
 */
interface PushNotificationNetworkerInterface {
    fun setClientID(
        firebaseToken: String,
        environment: BackendEnvironment,
        fcmToken: String?,
        accountId: String?,
        clientID: String,
        clientKey: String,
        locale: String,
        onSuccess: (ClientIDRequest) -> Unit,
        onFailure: (Int) -> Unit
    )
}
