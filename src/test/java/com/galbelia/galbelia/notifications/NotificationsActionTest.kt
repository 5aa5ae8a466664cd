/*
 * Checks how Remove and SuccessfullyRemoved reduce a NotificationState's set of pending removals.
 */
package com.galbelia.galbelia.notifications

import alerts.NotificationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test

class NotificationsActionTest {

    @Test
    fun removalsGiveANewStateSoListenersSeeTheChange() {
        val start = NotificationState()
        val pending = NotificationsAction.Remove("svc").reduce(start)

        assertEquals(setOf("svc"), pending.pendingRemovals)
        assertNotEquals(start, pending)
        // Confirming the pending id empties the set again, giving a state equal to the start.
        assertEquals(start, NotificationsAction.SuccessfullyRemoved("svc").reduce(pending))
        // An id that is not pending returns the very same instance, not a copy.
        assertSame(pending, NotificationsAction.SuccessfullyRemoved("other").reduce(pending))
    }
}
