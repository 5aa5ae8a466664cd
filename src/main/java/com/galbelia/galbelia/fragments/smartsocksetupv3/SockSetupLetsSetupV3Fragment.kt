/*
 * An intro screen for sock setup that loads authentication through SleepNavigationViewModel on
 * each onStart. It then labels the primary button and wires it to the home full screen. Back,
 * whether from the system or from the up arrow, goes to the default full screen.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import com.galbelia.galbelia.databinding.FragmentSockSetupLetsSetupV3Binding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import org.kodein.di.android.x.viewmodel.viewModel
import app.viewmodel.SleepNavigationViewModel

class SockSetupLetsSetupV3Fragment : OwletFragment(R.layout.fragment_sock_setup_lets_setup_v3) {

    private val viewModel: SleepNavigationViewModel by viewModel()
    private val binding by viewBinding(FragmentSockSetupLetsSetupV3Binding::bind)

    override fun onStart() {
        super.onStart()

        // This runs before the listeners are attached and again on every onStart, so coming back
        // to this screen reloads authentication.
        viewModel.loadAuthentication()

        with(binding) {
            nextBar.nextButton.setOnClickListener { onPrimaryClicked(it) }
            upNavigation.setOnClickListener { onBackClicked(it) }
            nextBar.nextTextView.text = getString(R.string.get_started)
        }
    }

    override fun onBackPressed(): Boolean {
        // The view model's return value is what tells the host whether the back press was handled.
        return viewModel.showDefaultFullScreen()
    }

    private fun onPrimaryClicked(view: View) {
        viewModel.showHomeFullScreen()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SockSetupLetsSetupV3Fragment {
            return SockSetupLetsSetupV3Fragment()
        }
    }
}
