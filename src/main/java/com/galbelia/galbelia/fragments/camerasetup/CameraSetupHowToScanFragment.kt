/*
 * Shows the scan instructions with an animated GIF from the app assets, and hands a camera
 * registration mode to the shared setup view model when the ready-to-scan button is tapped.
 * newInstance stores the mode in the fragment arguments, and onFlowClicked reads it back under the
 * same key. Views, listeners and the animation are all set up in onStart.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import app.ui.owletActivity
import com.galbelia.sleep.R
import app.viewmodel.CameraSetupViewModel2
import viewmodel.cameraSetupViewModel
import databinding.FragmentCameraSetupHowToScanBinding
import camera.featureflags.CameraRegistrationMode

class CameraSetupHowToScanFragment : OwletFragment(R.layout.fragment_camera_setup_how_to_scan) {

    private val binding by viewBinding(FragmentCameraSetupHowToScanBinding::bind)
    private val viewModel: CameraSetupViewModel2 by cameraSetupViewModel()

    override fun onStart() {
        super.onStart()

        val binding = binding
        // When the view model reports isCamera2, the title is swapped for the camera 2 pairing
        // text; otherwise the layout's own title stays.
        if (viewModel.isCamera2()) {
            binding.cameraHowtoScanTitle.text = getString(R.string.cam_2_pairing)
        }
        binding.upNavigation.setOnClickListener { owletActivity.onBackPressed() }

        binding.nextBar.title.text = getString(R.string.ready_to_scan)
        binding.nextBar.button.setOnClickListener(::onFlowClicked)


        // The fragment's context is null while it is not attached, so the GIF is loaded only when
        // a context is present.
        val context = context

        if (context != null) {
            // The GIF is read from the APK assets folder, and clearOnDetach lets Glide clear this
            // request once the image view is detached from its window.
            Glide.with(context).asGif().load(Uri.parse("file:///android_asset/how_to_scan_animated.gif")).into(binding.animation).clearOnDetach()
        }

    }

    private fun onFlowClicked(v: View) {
        // Without a mode in the arguments, registration goes on as a new Wi-Fi network
        val flow = arguments?.getSerializable("camera-is-registering") as CameraRegistrationMode? ?: CameraRegistrationMode.NEW_WIFI_NETWORK
        // The tap only records the mode in the view model; this fragment starts no navigation of
        // its own.
        viewModel.setRegistrationMode(flow)
    }

    /**
     * Back returns to the pairing screen.
     */
    override fun onBackPressed(): Boolean = false

    companion object {

        @JvmStatic
        fun newInstance(flow: CameraRegistrationMode): CameraSetupHowToScanFragment =
            CameraSetupHowToScanFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("camera-is-registering", flow)
                }
            }
    }
}
