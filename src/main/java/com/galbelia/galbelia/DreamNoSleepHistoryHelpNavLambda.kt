/*
 * Pairs a fixed tag with the help-info fragment that the Companion's create() returns; no
 * arguments are passed and the object holds no state.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.history.DreamNoSleepHistoryHelpInfoFragment

internal object DreamNoSleepHistoryHelpNavLambda : (DreamNoSleepHistoryHelpInfoFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(it: DreamNoSleepHistoryHelpInfoFragment.Companion) =
            "dreamNoSleepHistoryHelpInfoFragment" to it.create()
}
