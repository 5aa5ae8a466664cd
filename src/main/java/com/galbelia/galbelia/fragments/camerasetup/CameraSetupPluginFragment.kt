package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import app.databinding.TurnOnCameraBinding
import app.ui.owletActivity
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import extensions.toast
import viewmodel.cameraSetupViewModel

/**
 * Plug in the Cam: once it is on, Next puts it in pairing mode. Back returns to the first page.
 */
class CameraSetupPluginFragment : OwletFragment(R.layout.turn_on_camera) {

    private val binding by viewBinding(TurnOnCameraBinding::bind)
    private val viewModel by cameraSetupViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFlagSecure(false)

        binding.upNavigation.setOnClickListener { owletActivity.onBackPressed() }
        binding.cameraNotTurningOn.setOnClickListener { context?.toast(getString(R.string.camera_plugin_not_turning_on_help)) }
        binding.nextBar.nextTextView.setText(R.string.navigate_next)
        binding.nextBar.root.setOnClickListener { viewModel.start() }
    }

    /** Builds the screen for CameraSetupPluginRoute. */
    object CameraSetupPluginNavArgs {
        fun createFragment() = CameraSetupPluginFragment()
    }
}
