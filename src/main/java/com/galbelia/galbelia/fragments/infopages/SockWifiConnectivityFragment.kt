/*
 * Shows information about sock Wi-Fi connectivity for the monitoree selected in the global store.
 * onViewCreated sets the help link and wires the up button, which dispatches
 * HideInfoNavigationAction to the store instead of calling onBackPressed. It then reads the
 * selected monitoree's sock once and chooses the texts by device type. A SockDevice2 hides the
 * range text and gets a dream-specific description when its capabilities say isDream. Any other
 * sock, or no sock, shows the range text and the generic description.
 */
package com.galbelia.galbelia.fragments.infopages

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.databinding.FragmentWifiSockBinding
import com.galbelia.owletcore.core.HelpLinks
import app.sensor.SockDevice
import app.sensor.SockDevice2
import app.ui.getSockForMonitoree
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class SockWifiConnectivityFragment : InfoFragment(R.layout.fragment_wifi_sock) {

    private val binding by viewBinding(FragmentWifiSockBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The app's bundled help links until remote configuration is in the store.
        binding.wifiDescription.setUrl(HelpLinks().learn_about_sock_wifi)
        binding.wifiSwitches.upNavigation.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
        }
        // The sock is read once when the view is created, so later store changes do not update
        // this page.
        val sock = connectivityState

        // A null sock fails this type check and takes the else branch.
        if (sock is SockDevice2) {
            binding.wifiRangeText.isGone = true
            binding.wifiHeaderDescription.setText(
                if (sock.capabilities.isDream) {
                    R.string.dream_sock_wifi_connectivity_description
                } else R.string.sock_wifi_connectivity_description
            )
        } else {
            binding.wifiRangeText.isVisible = true
            binding.wifiHeaderDescription.setText(R.string.sock_wifi_connectivity_description)
        }
    }

    /**
     * Each access queries the store again through monitoreeId, so the result reflects the store
     * state at that moment.
     */
    private val connectivityState: SockDevice?
        get() {
            val store = GalbeLiaApp.store
            return store.state.getSockForMonitoree(monitoreeId)
        }

    private val monitoreeId: String
        get() {
            val store = GalbeLiaApp.store
            val monitoree = store.state.appState.navigationState.selectedMonitoree
            // With no selected monitoree, an empty string is passed on to the sock lookup.
            return monitoree?.id ?: ""
        }

    companion object {
        @JvmStatic
        fun newInstance(): SockWifiConnectivityFragment = SockWifiConnectivityFragment()
    }

}
