/*
 * Builds the key and fragment pair for the Dream Sock tutorial finding-home screen from the
 * navigation event given at construction.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialFindingHomeFragment

internal class DreamFindingHomeNavigation internal constructor(
    private val event: NavigationEvent,
) : (DreamSockTutorialFindingHomeFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The cast throws ClassCastException unless the event is SockDreamTutorialFindingHome; only
     * its sockDsn reaches the fragment. The key is the fragment's class name.
     */
    override fun invoke(navigate: DreamSockTutorialFindingHomeFragment.Companion) =
        "DreamSockTutorialFindingHomeFragment" to navigate.newInstance((event as NavigationEvent.SockDreamTutorialFindingHome).sockDsn)
}
