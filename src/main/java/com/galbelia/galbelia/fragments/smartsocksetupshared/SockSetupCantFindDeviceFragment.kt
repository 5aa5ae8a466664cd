/*
 * Shows a device-not-found screen during sock setup with two ways out. The up button calls
 * onBackPressed, which hands control to CantFindDeviceViewModel.onBack. The retry button
 * dispatches a full-screen navigation to SockSetupStart. The fragment keeps no state of its own,
 * and both handlers are bound in onStart.
 */
package com.galbelia.galbelia.fragments.smartsocksetupshared

import android.view.View
import app.databinding.DeviceNotFoundBinding
import app.flow.state.NavigationEvent
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel
import app.viewmodel.CantFindDeviceViewModel

class SockSetupCantFindDeviceFragment : OwletFragment(R.layout.device_not_found) {
    private val viewModel: CantFindDeviceViewModel by viewModel()
    private val binding by viewBinding(DeviceNotFoundBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance() = SockSetupCantFindDeviceFragment()
    }

    override fun onStart() {
        val views = binding
        super.onStart()
        views.run {
            // Exit leaves through onBackPressed; retry searches for the base station again.
            exit.upNavigation.setOnClickListener(::onPrimaryClicked)
            retryButton.setOnClickListener(::onSecondaryClicked)
        }
    }

    private fun onPrimaryClicked(v: View) {
        onBackPressed()
    }

    private fun onSecondaryClicked(v: View) {
        // Retry opens SockSetupStart as a new full-screen event instead of popping back to the
        // previous screen.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.SockSetupStart))
    }

    /**
     * System back and exit end in the view model's onBack.
     */
    override fun onBackPressed() = viewModel.onBack()
}
