package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.view.View
import com.galbelia.galbelia.databinding.FragmentCantFindDeviceBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel
import app.viewmodel.CantFindDeviceViewModel

class SockSetupCantFindDeviceFragment : OwletFragment(R.layout.fragment_cant_find_device) {
    private val viewModel: CantFindDeviceViewModel by viewModel()
    private val binding by viewBinding(FragmentCantFindDeviceBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupCantFindDeviceFragment()
    }

    override fun onStart() {
        val views = binding
        super.onStart()
        views.run {
            // Exit and retry both go through onBackPressed, so neither restarts the search here.
            exit.button.setOnClickListener(::onPrimaryClicked)
            retryButton.setOnClickListener(::onSecondaryClicked)
        }
    }

    private fun onPrimaryClicked(v: View) {
        onBackPressed()
    }

    private fun onSecondaryClicked(v: View) {
        onBackPressed()
    }

    /**
     * System back and both buttons end in the view model's onBack, one shared exit path.
     */
    override fun onBackPressed() = viewModel.onBack()
}
