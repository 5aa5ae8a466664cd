/*
 * Shows the "plug in the base" step of sock setup, with two buttons that each dispatch a
 * navigation action to the global store. The back button calls the fragment's onBackPressed, which
 * dispatches the idle-state event. The included layout's primary button navigates to ChildHistory.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentSockSetupPlugInBaseV2Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class SockSetupPlugInBaseV2Fragment: OwletFragment(
        R.layout.fragment_sock_setup_plug_in_base_v2
) {

    private val binding by viewBinding(FragmentSockSetupPlugInBaseV2Binding::bind)

    /**
     * setOnClickListener keeps a single listener, so rebinding on each start replaces the earlier
     * handlers rather than stacking them.
     */
    override fun onStart() {
        super.onStart()

        fun onBackClicked(view: View) {
            onBackPressed()
        }

        fun onPlugInClicked(view: View) {
            // This goes to ChildHistory, whereas the skip path on the connect screen goes to
            // ChildHistoryEmpty.
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildHistory))
        }

        with(binding) {
            btnBack.setOnClickListener(::onBackClicked)
            include3.primaryButton.setOnClickListener(::onPlugInClicked)
        }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    companion object {

        @JvmStatic
        fun create(): SockSetupPlugInBaseV2Fragment {
            val fragment = SockSetupPlugInBaseV2Fragment()
            return fragment
        }
    }
}
