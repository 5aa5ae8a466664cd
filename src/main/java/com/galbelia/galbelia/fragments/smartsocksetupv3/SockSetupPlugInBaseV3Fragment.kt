/*
 * Shows the step that asks the user to plug in the base. Every onStart dispatches an
 * authentication Load action to the app-wide store and sets the click listeners again. All
 * navigation goes through store dispatches: the next button leads to profile editing, and back or
 * up leads to the idle full screen.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction
import com.galbelia.sleep.R
import databinding.FragmentSockSetupPlugInBaseV3Binding
import kotlin.jvm.JvmStatic
import app.flow.state.NavigationEvent

class SockSetupPlugInBaseV3Fragment : OwletFragment(R.layout.fragment_sock_setup_plug_in_base_v3) {
    private val binding by viewBinding(FragmentSockSetupPlugInBaseV3Binding::bind)

    override fun onStart() {
        super.onStart()
        with(binding) {
            // This runs on every start, including a return from the background, so Load may be
            // dispatched many times.
            GalbeLiaApp.store.dispatch(AylaAuthenticationAction.Load)
            nextBar.button.setOnClickListener { showPrimaryScreen() }
            upNavigation.setOnClickListener { onBackPressed() }
        }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        // Returning true consumes the back press, so leaving the screen depends only on the
        // dispatched navigation action.
        return true
    }

    private fun showPrimaryScreen() {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ProfileEdit))
    }

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupPlugInBaseV3Fragment()
    }
}
