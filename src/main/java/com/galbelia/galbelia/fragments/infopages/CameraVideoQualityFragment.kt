/*
 * Shows an info page about camera video quality, where the auto-mode title and description are
 * visible only while the selected monitoree's camera reports DasaMode.Auto. onStart wires the
 * close button and then looks up the first camera service of the selected monitoree in the app
 * store. It maps that service to its device, and uses the device's DSN to find the live camera
 * state.
 */
package com.galbelia.galbelia.fragments.infopages

import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.AutoDescriptionBinding
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.camera.setup.DasaMode
import app.ui.getCameraServices
import app.ui.getDeviceForService
import kotlinx.coroutines.launch
import android.view.View

class CameraVideoQualityFragment : InfoFragment(R.layout.auto_description) {
    private val binding: AutoDescriptionBinding by viewBinding(AutoDescriptionBinding::bind)

    override fun onStart() {
        super.onStart()
        // The binding is captured once so that the coroutine below uses the same binding instance.
        val currentBinding = binding
        currentBinding.close.upNavigation.setOnClickListener { onBackPressed() }

        val referenceStore = GalbeLiaApp.store.state.core.firebaseDatabase
        val selectedMonitoree = GalbeLiaApp.store.state.appState.navigationState.selectedMonitoree
        // Only the first camera service is used, and a null monitoree id is passed on to the
        // lookup.
        val camera = referenceStore.getCameraServices(selectedMonitoree?.id)?.firstOrNull()
        // If no camera is found, the auto views keep the visibility set in the layout.
        if (camera != null) {
            val serviceState = GalbeLiaApp.store.state.cameraState.cameraServiceState
            val deviceForService = GalbeLiaApp.store.state.core.getDeviceForService(camera)
            // A missing device gives an empty key for the live-camera lookup.
            val serviceId = deviceForService?.dsn.orEmpty()
            val liveCamera = serviceState.getLiveCamera(serviceId)

            lifecycleScope.launch {
                // The auto mode description is only shown while the camera is in auto mode
                when (liveCamera?.dasaEnabled) {
                    DasaMode.Auto -> {
                        currentBinding.autoTitle.visibility = View.VISIBLE
                        currentBinding.autoDescription.visibility = View.VISIBLE
                    }
                    else -> {
                        // Anything other than Auto, including a null live camera, hides both
                        // views.
                        currentBinding.autoTitle.visibility = View.GONE
                        currentBinding.autoDescription.visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = CameraVideoQualityFragment()
    }
}
