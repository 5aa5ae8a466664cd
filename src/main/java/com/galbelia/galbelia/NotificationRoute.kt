/*
 * Builds the notification fragment from the type, baby name, baby id and sock DSN of the event
 * given at construction, under a constant key.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.notifications.NotificationFragment

internal class NotificationRoute(private val event: NavigationEvent): (NotificationFragment.Factory) -> Pair<String, OwletFragment> {
    /**
     * The event must be a NavigationEvent.Notification, or each cast throws ClassCastException;
     * fields pass to newInstance in this order.
     */
    override fun invoke(navigate: NotificationFragment.Factory) =
        "notification-fragment" to navigate.newInstance(
            (event as NavigationEvent.Notification).type,
            (event as NavigationEvent.Notification).babyName,
            (event as NavigationEvent.Notification).babyId,
            (event as NavigationEvent.Notification).sockDsn,
        )
}
