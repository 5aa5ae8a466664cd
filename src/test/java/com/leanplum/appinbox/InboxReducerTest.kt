/*
 * Runs four inbox actions through the root reducer in turn and checks the resulting inbox. Running
 * the article marks it read, deleting removes the promo, and sending the NPS survey sets its
 * status to Sending. NewContent sets hasNewContent. Every other field of the messages stays as it
 * was.
 */
package com.leanplum.appinbox

import app.redux.AppState2
import app.redux.rootReducer
import org.junit.Assert.assertEquals
import org.junit.Test

class InboxReducerTest {

    @Test
    fun runMarksReadDeleteRemovesAndSurveySendShowsSending() {
        val article = InboxMessage.Article("a", "Sleep", null, read = false)
        val survey = InboxMessage.NpsSurvey("s")
        val promo = InboxMessage.PromoWithImage("p", "Sale", null)
        var state = AppState2()
        state = state.copy(core = state.core.copy(inboxMessages = InboxMessages(mapOf("a" to article, "s" to survey, "p" to promo))))

        state = rootReducer.reduce(InboxAction.RunMessage("a"), state)
        state = rootReducer.reduce(InboxAction.DeleteMessage("p"), state)
        state = rootReducer.reduce(InboxAction.SendNpsSurvey("s", 9, "good"), state)
        state = rootReducer.reduce(InboxAction.NewContent, state)

        assertEquals(
            InboxMessages(
                mapOf("a" to article.copy(read = true), "s" to InboxMessage.NpsSurvey("s", NpsSurveyStatus.Sending)),
                hasNewContent = true
            ),
            state.core.inboxMessages
        )
    }
}
