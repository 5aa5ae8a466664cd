/*
 * Creates the dream notification fragment from the type, baby id and sock DSN of the event passed
 * at construction, keyed by a constant tag.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.notifications.DreamNotificationFragment

internal class DreamNotificationRoute(private val event: NavigationEvent): (DreamNotificationFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * Each call casts the event to DreamNotification, so any other NavigationEvent subtype throws
     * ClassCastException.
     */
    override fun invoke(navigate: DreamNotificationFragment.Companion) =
        "DreamNotificationFragment" to navigate.create(
            (event as NavigationEvent.DreamNotification).type,
            (event as NavigationEvent.DreamNotification).babyId,
            (event as NavigationEvent.DreamNotification).sockDsn
        )
}
