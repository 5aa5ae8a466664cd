/*
 * Shows the camera pairing step of camera setup, choosing text and artwork by camera model and
 * reporting shown, closed and next events to a shared camera setup view model. The registration
 * mode passes in through newInstance as a serialized argument and is read back when Next is
 * tapped. While the view exists, two view model flows drive the screen: one sets the message
 * toasted from the not-in-pairing link, the other drives the flashing pairing light.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import camera.featureflags.CameraRegistrationMode
import com.galbelia.galbelia.databinding.FragmentCameraSetupPairingBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.ui.owletActivity
import extensions.toast
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import viewmodel.cameraSetupViewModel

class CameraSetupPairingFragment : OwletFragment(R.layout.fragment_camera_setup_pairing) {
  private val binding by viewBinding(FragmentCameraSetupPairingBinding::bind)
  private val viewModel by cameraSetupViewModel()

  companion object {
    private const val KEY_CAMERA_REGISTERING = "camera-is-registering"

    @JvmStatic
    fun newInstance(flow: CameraRegistrationMode): CameraSetupPairingFragment {
      return CameraSetupPairingFragment().apply {
        // Kept in the fragment arguments so the mode survives the fragment being recreated.
        arguments = Bundle().apply { putSerializable(KEY_CAMERA_REGISTERING, flow) }
      }
    }
  }

  override fun onBackPressed(): Boolean {
    // The view model hears that the screen closed before navigation runs, and returning true
    // reports the press as handled.
    viewModel.onPairingScreenClosed()
    viewModel.navigateBack()
    return true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setFlagSecure(true)

    // This runs on every view creation, so it fires again when the user comes back to this screen.
    viewModel.onPairingScreenShown()
    binding.apply {

      // Title, image and instructions depend on the camera model
      if (viewModel.isCamera2()){
        cameraSetupName.text = getString(R.string.camera_2_setup_title)
        turnOnCam.text = resources.getText(R.string.camera_2_in_pairing)
        cameraPlugin.setImageResource(R.drawable.owlet_lens_2)
        turnOnCamInstructionsOne.text = resources.getText(R.string.camera_2_listen_to_pair)
        turnOnCamInstructionsTwo.text = resources.getText(R.string.camera_2_location_when_prompted)
      } else {
        cameraSetupName.text = getString(R.string.camera_setup_title)
        turnOnCam.text = resources.getText(R.string.camera_in_pairing)
        cameraPlugin.setImageResource(R.drawable.owlet_lens)
        turnOnCamInstructionsOne.text = resources.getText(R.string.camera_listen_to_pair)
        turnOnCamInstructionsTwo.text = resources.getText(R.string.camera_location_when_prompted)
      }

      upNavigation.setOnClickListener { owletActivity.onBackPressed() }
      // A missing or null argument makes pairing continue as NEW_WIFI_NETWORK.
      nextBar.nextButton.setOnClickListener { viewModel.onNextClicked(arguments?.getSerializable(KEY_CAMERA_REGISTERING) as CameraRegistrationMode? ?: CameraRegistrationMode.NEW_WIFI_NETWORK) }
      // Each emitted message replaces the click listener, so a tap toasts the latest message;
      // before the first emission a tap does nothing.
      viewModel.notInPairingMessage()
        .onEach { errorMessage -> cameraNotInPairing.setOnClickListener { context?.toast(errorMessage) } }
        .launchIn(viewLifecycleOwner.lifecycleScope)
      // Collection is tied to the view lifecycle, and when its job ends, including cancellation on
      // view destruction, the light is switched off.
      viewModel.isPairingLightFlashing()
        .onEach { isFlashing -> pairingLight.setFlashing(isFlashing) }
        .launchIn(viewLifecycleOwner.lifecycleScope)
        .invokeOnCompletion { pairingLight.setFlashing(false) }
    }
  }

}
