/*
 * Turns the select-router navigation scope into a route pair by calling its newInstance() on each
 * invoke. The key is the class name written as a literal.
 */
package com.galbelia.galbelia

import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.fragments.dreamsocksetup.DreamSockSetupSelectWifiRouterFragment

object DreamSockSetupSelectWifiRouterRoute : (DreamSockSetupSelectWifiRouterFragment.DreamSockSetupSelectWifiRouterNavigationScope) -> Pair<String, OwletFragment> {
    override fun invoke(scope: DreamSockSetupSelectWifiRouterFragment.DreamSockSetupSelectWifiRouterNavigationScope): Pair<String, OwletFragment> {
        return "DreamSockSetupSelectWifiRouterFragment" to scope.newInstance()
    }
}
