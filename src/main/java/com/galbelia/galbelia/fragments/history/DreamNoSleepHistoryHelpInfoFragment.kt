/*
 * Shows history help info that closes on the close icon or on back. Both paths dispatch
 * ShowFullScreen with IdleState to the app-wide store.
 */
package com.galbelia.galbelia.fragments.history

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentDreamNoSleepHistoryHelpInfoBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.NavigationEvent

class DreamNoSleepHistoryHelpInfoFragment :
    OwletFragment(R.layout.fragment_dream_no_sleep_history_help_info) {

    private val binding by viewBinding(FragmentDreamNoSleepHistoryHelpInfoBinding::bind)

    companion object {
        fun create() = DreamNoSleepHistoryHelpInfoFragment()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeIcon.setOnClickListener { onHelpClicked(it) }
    }


    override fun onBackPressed(): Boolean {
        // Navigation is done through a store action rather than the fragment manager.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }


    private fun onHelpClicked(view: View) {
        // Goes through onBackPressed so that closing and going back navigate the same way.
        onBackPressed()
    }
}
