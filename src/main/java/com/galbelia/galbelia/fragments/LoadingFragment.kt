/*
 * Shows a loading screen with an optional caption read from the fragment arguments. newInstance
 * stores the message under a key that onStart reads back, and pressing back aborts the setup flow
 * through the app store.
 */
package com.galbelia.galbelia.fragments

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.FragmentLoadingBinding
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.smartsock.ayla.state.AylaSetupAction
import com.galbelia.sleep.R
import app.flow.state.NavigationEvent

class LoadingFragment : OwletFragment(R.layout.fragment_loading) {

    private val binding: FragmentLoadingBinding by viewBinding(FragmentLoadingBinding::bind)

    override fun onStart() {
        super.onStart()
        val message = arguments?.getString("loading-message")
        // With no message both updates are skipped, so the text view keeps its layout visibility.
        if (message != null) {
            binding.loadingText.visibility = View.VISIBLE
            binding.loadingText.text = message
        }
    }

    override fun onBackPressed(): Boolean {
        // Abort the setup, then go back to the base connection screen
        GalbeLiaApp.store.dispatch(AylaSetupAction.Abort)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("lets-connect-the-base-v2")))
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(loadingMessage: String?): LoadingFragment =
            LoadingFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one onStart reads, and a null message is stored as
                    // null.
                    putString("loading-message", loadingMessage)
                }
            }
    }

}
