/*
 * Stateless function object giving a fixed tag and a new placement guide fragment for the
 * Companion it receives.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.SockGuidePlacementFragment

internal object SockGuidePlacementNavLambda : (SockGuidePlacementFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(it: SockGuidePlacementFragment.Companion) =
            "SockGuidePlacementFragment" to it.newInstance()
}
