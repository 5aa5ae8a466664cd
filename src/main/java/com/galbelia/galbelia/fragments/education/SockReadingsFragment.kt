package com.galbelia.galbelia.fragments.education

import android.os.Bundle
import android.view.View
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R

/**
 * The understanding-the-readings how-to page: text and a back button.
 */
class SockReadingsFragment : OwletFragment(R.layout.fragment_sock_readings) {

    object SockReadingsArgs {
        fun build() = SockReadingsFragment()
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.backNavigation).setOnClickListener { onBackPressed() }
    }
}
