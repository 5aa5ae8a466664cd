package com.galbelia.galbelia.fragments.dreamsocksetup

import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.smartsocksetupshared.SockSetupSelectWifiRouterFragment
import com.galbelia.galbelia.navigation.NavigationAction

/**
 * The Wi-Fi networks the joined Dream Sock base sees: the Smart Sock screen's list (picking one
 * asks for its password), whose back returns to the Dream Sock base picker.
 */
class DreamSockSetupSelectWifiRouterFragment : SockSetupSelectWifiRouterFragment() {
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("DreamSockSetupSelectBaseAccessPointFragment"))
        )
        return true
    }

    object DreamSockSetupSelectWifiRouterNavigationScope {
        fun newInstance() = DreamSockSetupSelectWifiRouterFragment()
    }
}
