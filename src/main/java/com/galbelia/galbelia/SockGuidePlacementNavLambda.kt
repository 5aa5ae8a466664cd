package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.SockGuidePlacementFragment

private object SockGuidePlacementNavLambda : (SockGuidePlacementFragment.Factory2) -> Pair<String, OwletFragment> {
    /**
     * Takes no event input; newInstance is called with no arguments.
     */
    override fun invoke(it: SockGuidePlacementFragment.Factory2) =
            "SockGuidePlacementFragment" to it.newInstance()
}
