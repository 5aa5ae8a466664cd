/*
 * Shows the "connect the base station" step of sock setup and moves the user on by dispatching
 * NavigationAction.ShowFullScreen to the global store. onCreate reads the store once to decide
 * whether the skip button is shown, and onStart wires the click handlers onto the view binding.
 * The primary button navigates to SockSetupStart only after the main activity reports the
 * permission request as granted. Skip navigates to ChildHistoryEmpty, and back dispatches the
 * idle-state event.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv2

import android.os.Bundle
import android.view.View
import app.flow.state.NavigationEvent
import app.redux.AppState2
import app.ui.mainActivity
import app.ui.requestPermissions
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentLetsConnectTheBaseStationBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class SockSetupLetsConnectTheBaseStationV2Fragment : OwletFragment(
        R.layout.fragment_lets_connect_the_base_station
) {

    private val binding by viewBinding(FragmentLetsConnectTheBaseStationBinding::bind)
    /**
     * Set in onCreate, so it reflects the device list when the fragment was created, not each time
     * it starts again.
     */
    private var hideSecondaryButton: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if the store's state is not an AppState2.
        val appState = GalbeLiaApp.store.state as AppState2
        // Users who already have at least one smart sock lose the option to skip.
        hideSecondaryButton = appState.sockState.smartSocks.devices.isNotEmpty()
    }

    override fun onStart() {
        super.onStart()

        fun onPrimaryClicked(view: View) {
            // If permission is denied, nothing is dispatched and the user stays on this screen.
            mainActivity().requestPermissions(64) { permissionGranted ->
                if (permissionGranted) {
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockSetupStart))
                }
            }
        }



        fun onBackClicked(view: View) {
            onBackPressed()
        }

        fun onSkipClicked(view: View) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ChildHistoryEmpty))
        }

        with(binding) {
            connectTheBaseBtn.primaryButton.setOnClickListener(::onPrimaryClicked)
            btnBack.setOnClickListener(::onBackClicked)
            // A hidden button gets no listener, so the skip path cannot run for users with
            // devices.
            if (hideSecondaryButton) {
                noSmartSockBtn.visibility = View.GONE
            } else {
                noSmartSockBtn.setOnClickListener(::onSkipClicked)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    companion object {

        /**
         * No arguments are attached because the fragment reads what it needs from the store.
         */
        @JvmStatic
        fun create() : SockSetupLetsConnectTheBaseStationV2Fragment {
            val fragment = SockSetupLetsConnectTheBaseStationV2Fragment()
            return fragment
        }
    }
}
