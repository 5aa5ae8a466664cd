/*
 * Builds the camera notifications info screen for a NavigationEvent: invoke pairs a fixed string
 * key with a CameraNotificationsInfoFragment made through the companion from the event's type and
 * dsn.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.infopages.CameraNotificationsInfoFragment

internal class CameraNotificationInfoNavigation(private val event: NavigationEvent) :
    ((CameraNotificationsInfoFragment.Companion)) -> Pair<String, OwletFragment> {
    /**
     * The event must be a CameraNotificationsInfo, since any other subtype throws
     * ClassCastException at the cast.
     */
    override fun invoke(navigate: CameraNotificationsInfoFragment.Companion) =
        "camera-notification-info" to navigate.newInstance(
            type = (event as NavigationEvent.CameraNotificationsInfo).type,
            dsn = (event as NavigationEvent.CameraNotificationsInfo).dsn,
        )
}
