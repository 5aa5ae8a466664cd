/*
 * Maps the connecting-to-wifi V2 companion scope to the key "connecting-to-wifi-v2" and the
 * fragment created by its newInstance().
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv2.SockSetupConnectingToWifiV2Fragment

object SockSetupConnectingToWifiV2Route :
    (SockSetupConnectingToWifiV2Fragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(
        scope: SockSetupConnectingToWifiV2Fragment.Companion
    ): Pair<String, OwletFragment> {
        return "connecting-to-wifi-v2" to scope.newInstance()
    }
}
