package com.galbelia.galbelia.fragments.infopages

import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentWifiCamBinding
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.audio.DeviceInfo
import app.ui.getCameraServices
import app.ui.getDeviceForService

class CamWifiConnectivityFragment : InfoFragment(R.layout.fragment_wifi_cam) {

    companion object {
        @JvmStatic
        fun newInstance() = CamWifiConnectivityFragment()
    }

    private val binding: FragmentWifiCamBinding by viewBinding(FragmentWifiCamBinding::bind)

    private fun connectivityUrl(): String {
        // A null id, meaning no selected monitoree, is passed on to the camera lookup.
        val monitoreeId = GalbeLiaApp.store.state.monitoring.monitorees.selectedMonitoree?.id

        val cams = GalbeLiaApp.store.state.data.services.getCameraServices(
            monitoreeId
        )

        // Only the first camera is considered when the monitoree has several.
        val cam = cams?.firstOrNull()
        // Missing or other device info falls back to the record-clip link
        return when (cam?.let {
            GalbeLiaApp.store.state.data.getDeviceForService(
                    it
            )
        }?.info as? DeviceInfo.BaseDeviceType) {
            DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip -> GalbeLiaApp.store.state.data.session.links.wifiConnectivityUrlNoClip
            DeviceInfo.BaseDeviceType.DeviceInfoRecordClip, null -> GalbeLiaApp.store.state.data.session.links.wifiConnectivityUrlClip
        }
    }

    override fun onStart() {
        super.onStart()
        // Close dispatches the hide action to the store directly rather than calling hideInfo().
        binding.close.button.setOnClickListener {
            GalbeLiaApp.store.dispatch(NavigationAction.HideInfoNavigationAction)
        }

        // The URL is recomputed on each start, so it follows the device info in the store at that
        // moment.
        binding.buttonWifiConnectivity.setUrl(connectivityUrl())
    }
}
