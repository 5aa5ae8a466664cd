/*
 * Builds the opportunistic notification education fragment for an education event, from the
 * event's sockId and a false flag.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.OpportunisticNotificationEducationFragment

class OpportunisticNotificationEducationNavigation(private val event: NavigationEvent) :
    (OpportunisticNotificationEducationFragment.OpportunisticNotificationEducationArgs) -> (Pair<String, OwletFragment>) {
    /**
     * Uses the same key as OpportunisticNotificationDisabledNavigation, which passes true instead;
     * a navigation event of any other subtype makes the cast throw on invoke.
     */
    override fun invoke(navigate: OpportunisticNotificationEducationFragment.OpportunisticNotificationEducationArgs) =
        "opportunistic-notification-education-fragment" to (navigate.build((event as NavigationEvent.OpportunisticNotificationEducation).sockId, false))
}
