/*
 * Takes the router selection fragment's navigator type and returns a fixed tag paired with the
 * fragment newInstance builds, holding no state of its own.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectWifiRouterFragment

internal object SockSetupSelectWifiRouterNavLambda : (SockSetupSelectWifiRouterFragment.SockSetupSelectWifiRouterNavigator) -> Pair<String, OwletFragment> {
    override fun invoke(it: SockSetupSelectWifiRouterFragment.SockSetupSelectWifiRouterNavigator) =
        "select-sock-wifi-router" to it.newInstance()
}
