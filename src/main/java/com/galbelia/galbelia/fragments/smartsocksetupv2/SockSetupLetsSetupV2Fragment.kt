/*
 * Opens sock setup: each onStart dispatches AylaAuthenticationAction.Load to the store, sets the
 * primary button's label to the get-started string, and wires the buttons. Next dispatches the
 * WifiSetupPrompt navigation. The back button goes through the activity's back handling, while
 * this fragment's own onBackPressed dispatches the idle-state event.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.view.View
import app.flow.state.NavigationEvent
import app.ui.owletActivity
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentSockSetupLetsSetupV2Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import com.galbelia.smartsock.ayla.state.AylaAuthenticationAction

class SockSetupLetsSetupV2Fragment: OwletFragment(
        R.layout.fragment_sock_setup_lets_setup_v2
) {

    private val binding by viewBinding(FragmentSockSetupLetsSetupV2Binding::bind)

    override fun onStart() {
        super.onStart()

        // Because this runs in onStart, the load is dispatched again every time the screen returns
        // to the foreground.
        GalbeLiaApp.store.dispatch(AylaAuthenticationAction.Load)

        fun onBackClicked(view: View) {
            // Unlike the sibling screens, this routes through the activity instead of calling the
            // fragment's onBackPressed directly.
            owletActivity.onBackPressed()
        }

        fun onNextClicked(view: View) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.WifiSetupPrompt))
        }

        with(binding) {
            // The label is set in code, so it replaces whatever text the included button layout
            // declares.
            include8.textView20.text = resources.getString(R.string.get_started)
            btnBack.setOnClickListener(::onBackClicked)
            include8.primaryButton.setOnClickListener(::onNextClicked)
        }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    companion object {

        @JvmStatic
        fun create(): SockSetupLetsSetupV2Fragment {
            val fragment = SockSetupLetsSetupV2Fragment()
            return fragment
        }
    }
}
