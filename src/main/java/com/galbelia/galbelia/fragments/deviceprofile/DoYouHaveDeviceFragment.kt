/*
 * Shows a three-choice screen where each button dispatches a full-screen navigation action to the
 * app-wide store. No leads to the child sleep review, yes leads to the device picker tagged with
 * the home-tab entry point, and the up-navigation button takes the same path as hardware back.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.view.View
import app.analytics2.EntryPoint
import databinding.FragmentDoYouHaveDeviceBinding
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class DoYouHaveDeviceFragment : OwletFragment(R.layout.fragment_do_you_have_device) {

    private val binding by viewBinding(FragmentDoYouHaveDeviceBinding::bind)

    override fun onStart() {
        super.onStart()
        with(binding) {
            // Listeners are set on every start, and each new listener replaces the one set before.
            upNavigationLayout.backButton.setOnClickListener(::onYesClick)
            navNo.button.setOnClickListener(::onNoClick)
            navYes.button.setOnClickListener(::onHomeTabClick)
        }
    }

    private fun onHomeTabClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.WhichDeviceDoYouHave(EntryPoint.HOME_TAB)))
    }

    private fun onYesClick(view: View) {
        onBackPressed()
    }

    private fun onNoClick(view: View) {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildSleepReview))
    }

    /**
     * Dispatches the idle-state event, then yields true; onYesClick also reaches here from the
     * up-navigation button.
     */
    override fun onBackPressed() = run {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        true
    }

    companion object {
        @JvmStatic
        fun newInstance() = DoYouHaveDeviceFragment()
    }
}
