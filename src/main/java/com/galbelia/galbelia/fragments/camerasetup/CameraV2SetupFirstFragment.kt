/*
 * Shows the first camera setup instruction page. Forward and system-back navigation both go
 * through the shared setup presenter: the primary button calls start and system back calls onBack.
 * The on-screen back button goes through the activity's own back handling instead.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import databinding.FragmentCamera2SetupFirstBinding
import app.ui.owletActivity
import viewmodel.cameraSetupViewModel

/**
 * First instruction page of camera setup.
 */
class CameraV2SetupFirstFragment : OwletFragment(R.layout.fragment_camera_2_setup_first) {

    private val binding by viewBinding(FragmentCamera2SetupFirstBinding::bind)
    private val presenter by cameraSetupViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The secure flag is turned off for this page.
        setFlagSecure(false)

        binding.titleText.text = getString(R.string.camera_2_setup_title)
        binding.primaryButton.label.text = resources.getString(R.string.get_started)
        // The on-screen back button calls the activity's onBackPressed rather than the presenter
        // directly.
        binding.backButton.setOnClickListener(::onBackClicked)
        binding.primaryButton.button.setOnClickListener(::onStartClicked)
    }

    private fun onBackClicked(view: View) {
        owletActivity.onBackPressed()
    }

    private fun onStartClicked(view: View) {
        presenter.start()
    }

    override fun onBackPressed(): Boolean {
        // System back goes to the presenter's onBack, and the method then returns true.
        presenter.onBack()

        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = CameraV2SetupFirstFragment()
    }
}
