/*
 * Shows a help screen about changing sensitivity, whose only wired control dispatches a navigation
 * back to the idle full screen.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentChangeSensitivityHelperBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.NavigationEvent

class ChangeSensitivityInfoFragment : OwletFragment(R.layout.fragment_change_sensitivity_helper) {

    companion object {
        @JvmStatic
        fun newInstance(): ChangeSensitivityInfoFragment {
            return ChangeSensitivityInfoFragment()
        }
    }

    private val binding: FragmentChangeSensitivityHelperBinding by viewBinding(FragmentChangeSensitivityHelperBinding::bind)
    override fun onStart() {
        super.onStart()

        with(binding) {
            // Listeners are set in onStart, so they are set again each time the fragment becomes
            // visible.
            nextLayout.layout.setOnClickListener(::onInfoClicked)
        }
    }

    /**
     * Dispatches the same IdleState navigation that back presses use on the other screens here.
     */
    private fun onInfoClicked(view: View?) {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.IdleState()
            )
        )
    }
}
