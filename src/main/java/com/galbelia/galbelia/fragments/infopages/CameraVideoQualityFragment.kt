package com.galbelia.galbelia.fragments.infopages

import androidx.lifecycle.lifecycleScope
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentCameraVideoQualityBinding
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.camera.setup.DasaMode
import redux.AppState
import app.ui.getCameraServices
import app.ui.getDeviceForService
import kotlinx.coroutines.launch
import android.view.View

class CameraVideoQualityFragment : InfoFragment(R.layout.fragment_camera_video_quality) {
    private val binding: FragmentCameraVideoQualityBinding by viewBinding(FragmentCameraVideoQualityBinding::bind)

    override fun onStart() {
        super.onStart()
        // Captured once so the coroutine uses this binding.
        val currentBinding = binding
        currentBinding.close.closeButton.setOnClickListener { onBackPressed() }

        // Store state is read once per onStart and not observed, so a mode change while the page
        // is open is not reflected.
        val referenceStore = (GalbeLiaApp.store.state as AppState).reference.referenceStore
        val selectedMonitoree = (GalbeLiaApp.store.state as AppState).session.current
            .monitoree
        // Only the first camera service of the current monitoree is used. No monitoree passes a
        // null id.
        val camera = referenceStore.getCameraServices(selectedMonitoree?.id)?.firstOrNull()
        // Without a camera, the auto rows keep their layout visibility.
        if (camera != null) {
            val serviceState = (GalbeLiaApp.store.state as AppState).services.cameraServiceState
            val deviceForService = (GalbeLiaApp.store.state as AppState).reference.getDeviceForService(camera)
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
