/*
 * Holds one navigation event and builds the finding-home guide fragment from that event's sockDsn,
 * paired with a fixed tag; an event other than GuideFindingHomeEducationalContent fails the cast.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.SockGuideFindingHomeFragment

internal class SockGuideFindingHomeNavLambda(
    private val event: NavigationEvent,
) : (SockGuideFindingHomeFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(it: SockGuideFindingHomeFragment.Companion) =
        "SockGuideFindingHomeFragment" to it.newInstance(
            (event as NavigationEvent.GuideFindingHomeEducationalContent).sockDsn
        )
}
