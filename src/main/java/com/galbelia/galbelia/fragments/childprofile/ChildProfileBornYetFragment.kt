/*
 * Asks whether the child has been born yet and routes the setup flow on the answer. "Yes" opens
 * the new child profile screen, "no" opens the profile review screen, and both back paths return
 * to the idle screen. The screen holds no state, and every button only dispatches a full-screen
 * navigation action to the store.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import databinding.FragmentChildProfileBornYetBinding
import app.flow.state.NavigationEvent

class ChildProfileBornYetFragment : OwletFragment(R.layout.fragment_child_profile_born_yet) {

    companion object Factory {
        @JvmStatic
        fun newInstance() = ChildProfileBornYetFragment()
    }

    val binding by viewBinding(FragmentChildProfileBornYetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            backButtonContainer.setOnClickListener(::onBackClicked)
            // Click listeners are set up in `onViewCreated`, so they are attached again each time
            // the view is recreated.
            poppedOutYesButton.setOnClickListener(::onYesClicked)
            poppedOutNoButton.setOnClickListener(::onNoClicked)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true marks the back press as handled after sending the user to the idle
        // screen.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClicked(view: View) {
        // The on-screen back button shares the system back behaviour and ignores the Boolean
        // result.
        onBackPressed()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onYesClicked(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileNew))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNoClicked(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildProfileReview))
    }
}
