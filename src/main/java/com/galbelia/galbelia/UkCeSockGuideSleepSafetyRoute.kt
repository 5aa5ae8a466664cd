package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.UkCeSockGuideSleepSafetyFragment

object UkCeSockGuideSleepSafetyRoute :
    (UkCeSockGuideSleepSafetyFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(
        scope: UkCeSockGuideSleepSafetyFragment.Companion
    ): Pair<String, OwletFragment> {
        // Created through Companion.create(); the key is the class name written as a literal
        // string.
        return "UkCeSockGuideSleepSafetyFragment" to scope.create()
    }
}
