/*
 * Offers to move an existing camera onto a new Wi-Fi network, identified by the device key passed
 * to newInstance. onCreate restores that key from the arguments. When the setup button is pressed,
 * the device is looked up in the store's database snapshot. If it exists, a device setup is
 * started with the camera profile screen as its follow-up, and then the pairing screen is shown in
 * NEW_WIFI_NETWORK mode. Back leaves to the idle full screen.
 */
package com.galbelia.galbelia.fragments.deviceprofile

import android.os.Bundle
import android.view.View
import camera.featureflags.CameraRegistrationMode
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentCameraWifiManagementBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.NavigationEvent

class CameraWifiManagementFragment : OwletFragment(R.layout.fragment_camera_wifi_management) {

    private val binding: FragmentCameraWifiManagementBinding by viewBinding(FragmentCameraWifiManagementBinding::bind)

    /**
     * Set only in onCreate and only when arguments exist; the fragment must be created through
     * newInstance, or reading this key throws UninitializedPropertyAccessException.
     */
    private lateinit var deviceKey: String

    companion object {
        @JvmStatic
        fun newInstance(deviceKey: String): CameraWifiManagementFragment {
            return CameraWifiManagementFragment().apply {
                arguments = Bundle().apply {
                    putString("camera-deviceKey", deviceKey)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key string becomes an empty key.
            deviceKey = it.getString("camera-deviceKey") ?: ""
        }
    }

    override fun onStart() {
        super.onStart()

        binding.backButton.setOnClickListener(::onBackClicked)
        binding.setupDeviceButton.setOnClickListener(::onSetupDeviceClicked)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(
            NavigationAction.ShowFullScreen(
                NavigationEvent.IdleState()
            )
        )

        return true
    }

    private fun onSetupDeviceClicked(view: View) {
        val state = GalbeLiaApp.store.state
        // The lookup uses the store state at click time, so a device removed since the screen
        // opened is simply not found.
        val device = state.core.firebaseDatabase.devices[deviceKey]

        // When the key matches no device, the click does nothing.
        if (device != null) {
            // Setup is begun before the pairing screen is dispatched, and carries the action that
            // shows this camera's profile screen.
            GalbeLiaApp.store.dispatch(
                DeviceSetupAction.BeginDeviceSetup(
                    device.info,
                    NavigationAction.ShowFullScreen(
                        NavigationEvent.DeviceCameraProfile(deviceKey)
                    )
                )
            )
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.CameraSetupPairing(CameraRegistrationMode.NEW_WIFI_NETWORK)
                )
            )
        }
    }

}
