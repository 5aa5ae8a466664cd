/*
 * Maps the V2 sock safety content companion scope to the key "sock-safety-content-fragment-v2" and
 * the fragment its newInstance() builds.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSafetyContentFragmentV2

object SockSafetyContentFragmentV2Route :
    (SockSafetyContentFragmentV2.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(
        scope: SockSafetyContentFragmentV2.Companion
    ): Pair<String, OwletFragment> {
        return "sock-safety-content-fragment-v2" to scope.newInstance()
    }
}
