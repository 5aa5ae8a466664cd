package com.leanplum.appinbox

import app.preferences.Action

/**
 * The app inbox's actions. Message ids are the inbox message ids, the keys of [InboxMessages.messages].
 */
sealed class InboxAction : Action {
    object NewContent : InboxAction()
    object ReadContent : InboxAction()
    object RefreshContent : InboxAction()
    data class RunMessage(val id: String) : InboxAction()
    data class DeleteMessage(val id: String) : InboxAction()
    data class SendNpsSurvey(val id: String, val rating: Int, val feedback: String) : InboxAction()
}
