/*
 * Maps the can't-find-device companion scope to a route pair built from its newInstance() result
 * and a fixed key.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupCantFindDeviceFragment

object SockSetupCantFindDeviceRoute :
    (SockSetupCantFindDeviceFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(
        scope: SockSetupCantFindDeviceFragment.Companion
    ): Pair<String, OwletFragment> {
        // The key is "cant-find-device", shorter than the hyphenated class name.
        return "cant-find-device" to scope.newInstance()
    }
}
