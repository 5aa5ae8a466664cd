/*
 * Pairs a fixed string key with a child info confirmation fragment built from the childId of the
 * stored navigation event.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.deviceprofile.ChildInfoConfirmationFragment

class ChildInfoConfirmationNavigation(private val event: NavigationEvent) :
    (ChildInfoConfirmationFragment.Companion) -> (Pair<String, OwletFragment>) {
    /**
     * The cast runs on each invoke, not at construction, so a non-ChildInfoConfirmation event
     * throws ClassCastException only here.
     */
    override fun invoke(navigate: ChildInfoConfirmationFragment.Companion) =
        "ChildInfoConfirmationFragment" to navigate.newInstance((event as NavigationEvent.ChildInfoConfirmation).childId)
}
