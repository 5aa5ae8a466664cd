/*
 * Stateless function object mapping the v3 connecting-to-wifi fragment's companion to a new
 * instance under its key.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupv3.SockSetupConnectingToWifiV3Fragment

object SockSetupConnectingToWifiV3Navigation :
    (SockSetupConnectingToWifiV3Fragment.Companion) -> (Pair<String, OwletFragment>) {
    /**
     * The key mixes hyphens with an underscore, so anything matching on it must use this exact
     * string.
     */
    override fun invoke(navigate: SockSetupConnectingToWifiV3Fragment.Companion) =
        "connecting-to-wifi_v3" to navigate.newInstance()
}
