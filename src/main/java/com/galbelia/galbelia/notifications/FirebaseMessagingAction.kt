package com.galbelia.galbelia.notifications

import app.preferences.Action

sealed class FirebaseMessagingAction : Action {
    /** The messaging token the push service was given. */
    data class UpdateFCMToken(val token: String) : FirebaseMessagingAction()
}
