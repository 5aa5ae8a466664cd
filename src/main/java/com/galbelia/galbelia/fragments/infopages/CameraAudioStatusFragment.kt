/*
 * Shows an info page describing the camera audio states on, off and background, with each
 * description naming the selected monitoree's camera. On every start it wires the close button to
 * hideInfo, then runs loadCameraName before showStatusTexts. That order is required because
 * showStatusTexts reads the lateinit cameraName, which only loadCameraName assigns.
 */
package com.galbelia.galbelia.fragments.infopages

import android.annotation.SuppressLint
import android.view.View
import app.databinding.CameraAudioStatusBinding
import app.ui.getCameraServices
import app.ui.getDeviceForService
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class CameraAudioStatusFragment : InfoFragment(R.layout.fragment_camera_audio_status) {

  /**
   * Reassigned on each onStart; reading it before loadCameraName has run throws.
   */
  private lateinit var cameraName : String

  companion object {
    @JvmStatic fun newInstance() = CameraAudioStatusFragment()
  }

  override fun onStart() {
    super.onStart()
    binding.header.closeButton.upNavigation.setOnClickListener { onCloseClicked(it) }
    loadCameraName()
    showStatusTexts()
  }

  private fun loadCameraName() {
    // Set the default first so it survives when there is no monitoree, no camera service or no
    // matching device.
    cameraName = getString(R.string.camera_audio_default_name)
    val state = GalbeLiaApp.store.state
    val monitoree = state.appState.navigationState.selectedMonitoree
    val services = state.core.firebaseDatabase
    val cameraServices = services.getCameraServices(monitoree?.id)
    // Only the first camera service is used, even when the monitoree has several.
    val cameraService = cameraServices?.firstOrNull()
    cameraService?.let { service ->
      val device = state.core.getDeviceForService(service)
      // Fall back to the default name when the device has no name
      cameraName = device?.name ?: cameraName
    }
  }

  @SuppressLint("StringFormatInvalid")
  private fun showStatusTexts() {
    binding.run {
      // The same format string builds all three labels, with only the state word changing.
      onLabel.text = getString(R.string.camera_audio_status, getString(R.string.on))
      offLabel.text = getString(R.string.camera_audio_status, getString(R.string.off))
      backgroundLabel.text = getString(R.string.camera_audio_status, getString(R.string.background))
      audioOnBody.text = getString(R.string.camera_audio_on, cameraName)
      audioOffBody.text = getString(R.string.camera_audio_off, cameraName)
      backgroundBody.text = getString(R.string.camera_audio_background, cameraName)
    }
  }

  @Suppress("UNUSED_PARAMETER")
  private fun onCloseClicked(v: View) {
    hideInfo()
  }

  private val binding by viewBinding(CameraAudioStatusBinding::bind)
}
