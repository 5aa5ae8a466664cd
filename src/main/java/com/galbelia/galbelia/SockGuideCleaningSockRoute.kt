/*
 * Maps the cleaning guide's companion scope to a route pair of its class name as key and the
 * fragment from newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.SockGuideCleaningSockFragment

object SockGuideCleaningSockRoute : (SockGuideCleaningSockFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(scope: SockGuideCleaningSockFragment.Companion): Pair<String, OwletFragment> {
        return "SockGuideCleaningSockFragment" to scope.newInstance()
    }
}
