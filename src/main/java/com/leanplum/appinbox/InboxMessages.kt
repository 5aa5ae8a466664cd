package com.leanplum.appinbox

import app.preferences.Action

/**
 * The inbox slice of the core state (`core.inboxMessages`): messages by id, whether a refresh is
 * running and whether content arrived that the user has not seen.
 */
data class InboxMessages(
    val messages: Map<String, InboxMessage> = emptyMap(),
    val refreshing: Boolean = false,
    val hasNewContent: Boolean = false
)

/**
 * A run message counts as read; a sent survey shows Sending until its result arrives.
 */
fun reduceInbox(action: Action, state: InboxMessages): InboxMessages = when (action) {
    is InboxAction.NewContent -> state.copy(hasNewContent = true)
    is InboxAction.ReadContent -> state.copy(hasNewContent = false)
    is InboxAction.DeleteMessage -> state.copy(messages = state.messages - action.id)
    is InboxAction.RunMessage -> state.copy(messages = state.messages.mapValues { (id, message) ->
        if (id != action.id) message else when (message) {
            is InboxMessage.Article -> message.copy(read = true)
            is InboxMessage.Featured -> message.copy(read = true)
            is InboxMessage.Education -> message.copy(read = true)
            else -> message
        }
    })
    is InboxAction.SendNpsSurvey -> state.copy(messages = state.messages.mapValues { (id, message) ->
        if (id == action.id && message is InboxMessage.NpsSurvey) message.copy(status = NpsSurveyStatus.Sending) else message
    })
    else -> state
}
