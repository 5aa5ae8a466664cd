/*
 * Turns the replacing-sensors navigation scope into a route pair, pairing the literal class name
 * as key with the fragment that the scope's newInstance() returns.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.guide.SockGuideReplacingSensorsFragment

object SockGuideReplacingSensorsRoute : (SockGuideReplacingSensorsFragment.SockGuideReplacingSensorsNavigationScope) -> Pair<String, OwletFragment> {
    override fun invoke(scope: SockGuideReplacingSensorsFragment.SockGuideReplacingSensorsNavigationScope): Pair<String, OwletFragment> {
        return "SockGuideReplacingSensorsFragment" to scope.newInstance()
    }
}
