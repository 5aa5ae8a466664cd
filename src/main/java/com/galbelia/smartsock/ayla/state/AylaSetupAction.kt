package com.galbelia.smartsock.ayla.state

import app.preferences.Action

/**
 * Sock setup actions of the device cloud. Abort ends a setup in progress.
 */
sealed class AylaSetupAction : Action {
    object Abort : AylaSetupAction()
}
