/*
 * Pairs a fixed string key with a wellness alert test fragment built from the sockId of the stored
 * navigation event.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.education.WellnessAlertTestFragment

class WellnessAlertTestNavigation(private val event: NavigationEvent) :
    (WellnessAlertTestFragment.Companion) -> (Pair<String, OwletFragment>) {
    /**
     * The cast runs on each invoke, so an event that is not WellnessAlertTest throws
     * ClassCastException here.
     */
    override fun invoke(navigate: WellnessAlertTestFragment.Companion) =
        "WellnessAlertTestFragment" to navigate.newInstance((event as NavigationEvent.WellnessAlertTest).sockId)
}
