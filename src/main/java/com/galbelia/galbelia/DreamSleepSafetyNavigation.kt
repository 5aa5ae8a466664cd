/*
 * Builds the key and fragment pair for the Dream Sock tutorial sleep-safety screen from the
 * navigation event given at construction.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.DreamSockTutorialSleepSafetyFragment

internal class DreamSleepSafetyNavigation internal constructor(
    private val event: NavigationEvent,
) : (DreamSockTutorialSleepSafetyFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The cast throws ClassCastException unless the event is SockDreamTutorialSleepSafety; only
     * its sockDsn reaches the fragment. The key is the fragment's class name.
     */
    override fun invoke(navigate: DreamSockTutorialSleepSafetyFragment.Companion) =
        "DreamSockTutorialSleepSafetyFragment" to navigate.newInstance((event as NavigationEvent.SockDreamTutorialSleepSafety).sockDsn)
}
