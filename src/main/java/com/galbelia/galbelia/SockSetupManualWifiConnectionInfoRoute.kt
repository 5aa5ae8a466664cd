package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupManualWifiConnectionInfoFragment

object SockSetupManualWifiConnectionInfoRoute : (SockSetupManualWifiConnectionInfoFragment.Factory2) -> Pair<String, OwletFragment> {
    override fun invoke(scope: SockSetupManualWifiConnectionInfoFragment.Factory2): Pair<String, OwletFragment> {
        // Uses Factory2.create() rather than newInstance(); the key
        // "select-sock-manual-wifi-connection-info" differs from the class name.
        return "select-sock-manual-wifi-connection-info" to scope.create()
    }
}
