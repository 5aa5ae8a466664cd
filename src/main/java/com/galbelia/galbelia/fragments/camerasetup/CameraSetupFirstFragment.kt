package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import app.databinding.SetupPicturesBinding
import app.ui.owletActivity
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import viewmodel.cameraSetupViewModel

/**
 * First page of the Cam setup: what the setup needs (the Cam, its power adapter and smart cable,
 * the Wi-Fi name and password). Next asks to plug the Cam in.
 */
class CameraSetupFirstFragment : OwletFragment(R.layout.setup_pictures) {

    private val binding by viewBinding(SetupPicturesBinding::bind)
    private val presenter by cameraSetupViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFlagSecure(false)

        binding.upNavigation.setOnClickListener { owletActivity.onBackPressed() }
        binding.nextButton.nextTextView.setText(R.string.get_started)
        binding.nextButton.root.setOnClickListener { presenter.plugIn() }
    }

    /** Back returns to the device picker, as on the Cam 2 intro. */
    override fun onBackPressed(): Boolean {
        presenter.onBack()
        return true
    }

    /** Builds the screen for CameraSetupFirstNavigation. */
    object CameraSetupFirstArgs {
        fun build() = CameraSetupFirstFragment()
    }
}
