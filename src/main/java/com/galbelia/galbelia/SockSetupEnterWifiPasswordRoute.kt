/*
 * Turns the enter-wifi-password navigation scope into a route pair whose fixed key is
 * "enter-wifi-password" and whose fragment is the scope's newInstance() result.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupEnterWifiPasswordFragment

object SockSetupEnterWifiPasswordRoute : (SockSetupEnterWifiPasswordFragment.SockSetupEnterWifiPasswordNavigationScope) -> Pair<String, OwletFragment> {
    override fun invoke(scope: SockSetupEnterWifiPasswordFragment.SockSetupEnterWifiPasswordNavigationScope): Pair<String, OwletFragment> {
        return "enter-wifi-password" to scope.newInstance()
    }
}
