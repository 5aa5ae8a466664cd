/*
 * Maps the manual wifi connection info companion scope to a route pair, taking the fragment from
 * newInstance() and using a fixed key for every call.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupManualWifiConnectionInfoFragment

object SockSetupManualWifiConnectionInfoRoute : (SockSetupManualWifiConnectionInfoFragment.Companion) -> Pair<String, OwletFragment> {
    override fun invoke(scope: SockSetupManualWifiConnectionInfoFragment.Companion): Pair<String, OwletFragment> {
        // The key "select-sock-manual-wifi-connection-info" differs from the class name.
        return "select-sock-manual-wifi-connection-info" to scope.newInstance()
    }
}
