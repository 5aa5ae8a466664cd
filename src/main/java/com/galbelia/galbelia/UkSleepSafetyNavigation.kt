/*
 * Builds the key and fragment pair for the UK CE sock tutorial sleep-safety screen from the
 * navigation event given at construction.
 */
package com.galbelia.galbelia

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocktutorial.UkCeSockTutorialSleepSafetyFragment

internal class UkSleepSafetyNavigation internal constructor(
    private val event: NavigationEvent,
) : (UkCeSockTutorialSleepSafetyFragment.Companion) -> Pair<String, OwletFragment> {
    /**
     * The cast expects the same SockDreamTutorialSleepSafety event that DreamSleepSafetyNavigation
     * uses, and throws ClassCastException for any other event. Only sockDsn is passed on.
     */
    override fun invoke(navigate: UkCeSockTutorialSleepSafetyFragment.Companion) =
        "UkCeSockTutorialSleepSafetyFragment" to navigate.newInstance((event as NavigationEvent.SockDreamTutorialSleepSafety).sockDsn)
}
