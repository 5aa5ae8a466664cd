/*
 * A setup screen that sets its title and wires three controls to a shared NavigationViewModel.
 * Connect first asks for permissions and moves to the first screen only if they are granted. Back
 * opens the full screen, and Skip moves to the second screen. Listeners are attached in onStart,
 * so they are set again each time the fragment becomes visible.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import com.galbelia.galbelia.databinding.FragmentLetsConnectTheBaseStationBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel
import app.ui.mainActivity
import app.ui.requestPermissions
import app.viewmodel.NavigationViewModel

class SockSetupLetsConnectTheBaseStationV3Fragment : OwletFragment(R.layout.fragment_lets_connect_the_base_station) {
    private val viewModel: NavigationViewModel by viewModel()

    private val binding by viewBinding(FragmentLetsConnectTheBaseStationBinding::bind)

    override fun onStart() {
        super.onStart()

        with(binding) {
            pageTitle.setText(R.string.sock_v3_connect_to_owlet)
            nextBar.nextButton.setOnClickListener { onConnectClicked(it) }
            upNavigation.setOnClickListener { onBackClicked(it) }
            // When the view model reports isEnabled, the skip link is hidden and gets no listener,
            // so the user cannot move to the second screen from here.
            if (viewModel.isEnabled) {
                skipWifiSetup.visibility = View.GONE
            } else {
                skipWifiSetup.setOnClickListener { onSkipClicked(it) }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return viewModel.openFullScreen()
    }

    private fun onConnectClicked(view: View) {
        // The request code is passed as is. The callback advances only when granted is true, so a
        // denial leaves the user on this screen with no message.
        mainActivity().requestPermissions(64) { granted ->
            if (granted) {
                viewModel.showFirstScreen()
            }
        }
    }

    private fun onBackClicked(view: View) {
        // The Boolean from onBackPressed is dropped, since a tap on the up arrow has no caller
        // waiting for it.
        onBackPressed()
    }

    private fun onSkipClicked(view: View) {
        viewModel.showSecondScreen()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SockSetupLetsConnectTheBaseStationV3Fragment {
            return SockSetupLetsConnectTheBaseStationV3Fragment()
        }
    }
}
