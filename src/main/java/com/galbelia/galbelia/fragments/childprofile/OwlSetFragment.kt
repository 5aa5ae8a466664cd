/*
 * Shows the final screen of a setup flow, with its title, subtext and button labels taken from a
 * SetupMode passed in the fragment arguments. The mode travels as its enum ordinal: newInstance
 * writes it, and onStart reads it back and indexes SetupMode.values(). Pressing the button clears
 * the monitoree info from the shared store and then moves on by dispatching the follow-up
 * navigation saved in the device setup state, or exits the flow if none is saved.
 */
package com.galbelia.galbelia.fragments.childprofile

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.WelcomeBinding2
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.MonitoreeInfoAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.NavigationEvent
import app.setup.SetupMode

class OwlSetFragment : OwletFragment(R.layout.fragment_owl_set) {

    val binding: WelcomeBinding2 by viewBinding(WelcomeBinding2::bind)


    companion object {
        @JvmStatic
        fun newInstance(text: SetupMode?): OwlSetFragment {
            val fragment = OwlSetFragment()
            val bundle = Bundle()
            bundle.putInt("arg-page-subtext", (text ?: SetupMode.None).ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // Bundle.getInt returns 0 when the key is absent, so a bundle without this key selects the
        // first SetupMode constant.
        val textId = arguments?.getInt("arg-page-subtext") ?: SetupMode.None.ordinal
        // The ordinal must be a valid index into SetupMode.values(), which holds when the value
        // was written by newInstance.
        val text = SetupMode.values()[textId]
        binding.apply {
            subtextView.text = getString(text.stringId)
            youreOwlSetTextView.text = getString(text.titleText)
            nextTextView.text = getString(text.buttonText)
            home.setOnClickListener(::handleButtonClick)
        }
    }


    private fun finishSetup() {
        GalbeLiaApp.store.dispatch(MonitoreeInfoAction.ClearMonitoreeInfo)
        val state = GalbeLiaApp.store.state

        // The follow-up action is read after ClearMonitoreeInfo has been dispatched, so it comes
        // from the updated state.
        val nav = state.appState.navigationState.deviceSetupState.owlSetNextAction

        GalbeLiaApp.store.dispatch(nav ?: NavigationAction.ShowFullScreen(
            NavigationEvent.ExitFlow
        ))

        // with no follow-up navigation, also reset the device setup
        if (nav == null) {
            GalbeLiaApp.store.dispatch(DeviceSetupAction.ResetDeviceSetup)

        }

    }


    /**
     * The View parameter is unused; it is there so the method can serve as the click listener
     * reference set in onStart.
     */
    private fun handleButtonClick(view: View) {
        finishSetup()
    }
}
