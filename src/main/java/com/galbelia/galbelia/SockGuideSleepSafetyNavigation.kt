/*
 * Stateless function object pairing a fixed string key with the fragment built from the given sock
 * guide sleep safety args.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.SockGuideSleepSafetyFragment

object SockGuideSleepSafetyNavigation :
    (SockGuideSleepSafetyFragment.SockGuideSleepSafetyArgs) -> (Pair<String, OwletFragment>) {
    override fun invoke(navigate: SockGuideSleepSafetyFragment.SockGuideSleepSafetyArgs) =
        "SockGuideSleepSafetyFragment" to navigate.build()
}
