/*
 * Shows the camera Wi-Fi info page and points its button at a help link chosen by the camera of
 * the selected monitoree. connectivityUrl looks up that monitoree's camera services in the store's
 * Firebase data, takes the first one, finds its device and picks the link from the device info
 * type. onStart calls it each time the page starts. Unlike the other info pages, the close button
 * dispatches HideInfoNavigationAction to the store directly.
 */
package com.galbelia.galbelia.fragments.infopages

import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.WifiConnectivityBinding
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.audio.DeviceInfo
import app.ui.getCameraServices
import app.ui.getDeviceForService
import com.galbelia.owletcore.core.HelpLinks

class CamWifiConnectivityFragment : InfoFragment(R.layout.wifi_connectivity) {

    companion object {
        @JvmStatic
        fun newInstance() = CamWifiConnectivityFragment()
    }

    private val binding: WifiConnectivityBinding by viewBinding(WifiConnectivityBinding::bind)

    private fun connectivityUrl(): String {
        val monitoreeId = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree?.id

        val cams = GalbeLiaApp.store.state.core.firebaseDatabase.getCameraServices(
            monitoreeId
        )

        // Only the first camera service decides the link, and any other cameras of the same
        // monitoree are ignored.
        val cam = cams?.firstOrNull()
        // Missing or other device info falls back to the record-clip link. The links are the app's
        // bundled ones until remote configuration is in the store.
        return when (cam?.let {
            GalbeLiaApp.store.state.core.getDeviceForService(
                    it
            )
        }?.info as? DeviceInfo.BaseDeviceType) {
            DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip -> HelpLinks().learn_about_camera_wifi
            DeviceInfo.BaseDeviceType.DeviceInfoRecordClip, null -> HelpLinks().learn_about_camera_wifi_v2
        }
    }

    override fun onStart() {
        super.onStart()
        binding.close.upNavigation.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
        }

        binding.buttonWifiConnectivity.setUrl(connectivityUrl())
    }
}
