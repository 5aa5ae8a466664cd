/*
 * Help videos screen: each onStart gives menuGrid a new MenuAdapter and wires the on-screen back
 * button to onBackPressed. That method asks the store for IdleState and reports the press as
 * handled.
 */
package com.galbelia.galbelia.fragments.account

import android.view.View
import app.adapter.MenuAdapter
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class HelpVideosFragment : OwletFragment(R.layout.fragment_help_videos) {

    companion object FACTORY {
        @JvmStatic
        fun newInstance() : HelpVideosFragment {
            return HelpVideosFragment()
        }
    }
    private val binding by viewBinding(HelpVideosFragmentBinder)

    override fun onStart() {
        super.onStart()
        binding.buttonBackToSettings.setOnClickListener { onBackClick(it) }
        // Replaced on every start, so the grid gets a new MenuAdapter after each stop;
        // requireContext needs the fragment attached.
        binding.menuGrid.adapter = MenuAdapter(requireContext())
    }


    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }
}
