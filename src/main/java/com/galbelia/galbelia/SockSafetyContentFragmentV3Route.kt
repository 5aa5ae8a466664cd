/*
 * Turns the V3 safety content navigation scope into a route pair, using the key
 * "sock-safety-content-fragment-v3" and the fragment returned by the scope's newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSafetyContentFragmentV3

object SockSafetyContentFragmentV3Route :
    (SockSafetyContentFragmentV3.SockSafetyContentFragmentV3NavigationScope) -> Pair<String, OwletFragment> {
    override fun invoke(
        scope: SockSafetyContentFragmentV3.SockSafetyContentFragmentV3NavigationScope
    ): Pair<String, OwletFragment> {
        return "sock-safety-content-fragment-v3" to scope.newInstance()
    }
}
