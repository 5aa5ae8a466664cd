/*
 * Pairs a fixed key with a CameraNotificationsFragment for a CameraNotifications event, passing
 * the event's dsn on as the fragment's device key.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.CameraNotificationsFragment

internal class CameraProfileNavigation(private val event: NavigationEvent) :
    ((CameraNotificationsFragment.Companion)) -> Pair<String, OwletFragment> {

    /**
     * The event's dsn is passed as deviceKey, and any other event subtype throws
     * ClassCastException.
     */
    override fun invoke(navigate: CameraNotificationsFragment.Companion) =
        "camera-notifications-fragment" to navigate.newInstance(
            deviceKey = (event as NavigationEvent.CameraNotifications).dsn
        )
}
