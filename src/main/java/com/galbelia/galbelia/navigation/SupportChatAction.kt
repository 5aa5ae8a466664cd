package com.galbelia.galbelia.navigation

import app.preferences.Action

/**
 * Asks for a call to customer support (NavigationState.startSupportCall), and reports that the
 * dialer was opened.
 */
sealed class SupportChatAction : Action {
    object StartSupportCall : SupportChatAction()
    object SupportCallStarted : SupportChatAction()
}
