package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.os.Bundle
import android.view.View
import app.databinding.WifiSetupBinding
import app.flow.state.NavigationEvent
import app.util.NetworkInfo
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.redux.SockSetupAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

/**
 * The password of the home network picked for the base station (key enter-wifi-password). A
 * remembered password is filled in; Connect keeps the network for the setup (and remembers the
 * password when asked) and goes on to sending it to the base.
 */
class SockSetupEnterWifiPasswordFragment : OwletFragment(R.layout.wifi_setup) {
    private val binding by viewBinding(WifiSetupBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ssid = GalbeLiaApp.store.state.appState.sockSetupState.accessPoint?.ssid.orEmpty()
        val preferences = GalbeLiaApp.store.state.core.appState
        binding.pageTitle.setText(R.string.setup_enter_wifi_password)
        binding.title.text = ssid
        binding.wifiPassword.setText(preferences.getWifiPassword(ssid))
        binding.upNavigation.setOnClickListener { onBackPressed() }
        binding.connectButton.setOnClickListener {
            val password = binding.wifiPassword.text
            if (binding.rememberPasswordSwitch.isChecked) preferences.saveWifiCredentials(ssid, password)
            GalbeLiaApp.store.dispatch(SockSetupAction.UpdateNetworkInfo(NetworkInfo(ssid, password)))
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockSetupFinish))
        }
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("select-sock-wifi-router")))
        return true
    }

    object SockSetupEnterWifiPasswordNavigationScope {
        fun newInstance() = SockSetupEnterWifiPasswordFragment()
    }
}
