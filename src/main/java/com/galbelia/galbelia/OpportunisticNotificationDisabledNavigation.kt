/*
 * Builds the opportunistic notification education fragment for a required-learning event, from the
 * event's sockId and a true flag.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.OpportunisticNotificationEducationFragment

class OpportunisticNotificationDisabledNavigation(private val event: NavigationEvent) :
    (OpportunisticNotificationEducationFragment.OpportunisticNotificationEducationArgs) -> (Pair<String, OwletFragment>) {
    /**
     * Uses the same key as OpportunisticNotificationEducationNavigation, which passes false
     * instead; a navigation event of any other subtype makes the cast throw on invoke.
     */
    override fun invoke(navigate: OpportunisticNotificationEducationFragment.OpportunisticNotificationEducationArgs) =
        "opportunistic-notification-education-fragment" to (navigate.build((event as NavigationEvent.OpportunisticNotificationRequiredLearning).sockId, true))
}
