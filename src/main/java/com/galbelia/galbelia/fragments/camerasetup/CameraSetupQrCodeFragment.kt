/*
 * Draws a QR code from the Wi-Fi name and password held in its arguments, then waits for the user
 * to say whether a chime was heard. newInstance packs the registration mode, name and password
 * into a Bundle. onViewCreated reads the name and password back and asks the view model for a
 * bitmap sized to the camera_qr_code_size dimension. The chime and no-chime buttons lead to
 * different view model calls.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import app.databinding.CameraPairingBinding
import app.ui.owletActivity
import app.viewmodel.CameraSetupViewModel2
import camera.featureflags.CameraRegistrationMode
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import viewmodel.cameraSetupViewModel

/**
 * Shows the camera the QR code that hands it the Wi-Fi (NavigationEvent.CameraSetupQRCode); the
 * camera chimes once it has read it.
 */
class CameraSetupQrCodeFragment : OwletFragment(R.layout.camera_pairing) {
    private val binding by viewBinding(CameraPairingBinding::bind)
    private val viewModel: CameraSetupViewModel2 by cameraSetupViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This screen carries the Wi-Fi password inside the QR code, and it passes true here where
        // the other setup pages pass false.
        setFlagSecure(true)

        val arguments = requireArguments()
        val size = resources.getDimensionPixelSize(R.dimen.camera_qr_code_size)
        // A missing name or password becomes an empty string, not null, before the code is built.
        binding.qrCode.setImageBitmap(
            viewModel.qrCode(arguments.getString(KEY_SSID).orEmpty(), arguments.getString(KEY_PASSWORD).orEmpty(), size)
        )
        binding.upNavigation.setOnClickListener { owletActivity.onBackPressed() }
        binding.heardAChime.setOnClickListener { viewModel.onChimeHeard() }
        binding.notHearingAChime.setOnClickListener { viewModel.handleBack() }
    }

    companion object {
        private const val KEY_SSID = "camera-setup-ssid"
        private const val KEY_PASSWORD = "camera-setup-password"

        @JvmStatic
        fun newInstance(flow: CameraRegistrationMode, ssid: String, password: String) = CameraSetupQrCodeFragment().apply {
            arguments = Bundle().apply {
                putSerializable("camera-is-registering", flow)
                putString(KEY_SSID, ssid)
                putString(KEY_PASSWORD, password)
            }
        }
    }
}
