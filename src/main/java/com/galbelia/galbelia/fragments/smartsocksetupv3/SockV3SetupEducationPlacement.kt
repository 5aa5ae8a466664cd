package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import com.bumptech.glide.Glide
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.databinding.FragmentSockV3SetupEducationPlacementBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.NavigationEvent

/**
 * Education step showing how to place the sock. It only shows animations and navigates, with no
 * device calls.
 */
class SockV3SetupEducationPlacement :
    OwletFragment(R.layout.fragment_sock_v3_setup_education_placement) {
    private val binding by viewBinding(FragmentSockV3SetupEducationPlacementBinding::bind)

    /**
     * Glide loads each raw animation into its own view again on every start.
     */
    private fun setupMedia() {
        with(binding) {
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_base_searching_green)
                .into(searchingGreen)
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_align_notch)
                .into(sockEducation1AlignToNotch)
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_toe_strap)
                .into(sockEducation2ToeStrap)
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_ankle_strap)
                .into(sockEducation3AnkleStrap)
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_pulsing_green)
                .into(sockV3EducationPlacementCheckBase)
        }
    }

    private fun setupSkipVisibility() {
        with(binding) {
            // Skip and Next dispatch the same TutorialEnd event, so skipping lands where finishing
            // this page does.
            if (GalbeLiaApp.store.state.config.features.skipEnabled) {
                skipEducationPage.visibility = View.VISIBLE
                skipEducationPage.setOnClickListener {
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.TutorialEnd))
                }
            } else {
                skipEducationPage.visibility = View.GONE
            }
        }
    }

    private fun showFullScreenSetup() =
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.TutorialEnd))

    /**
     * Back always dispatches EducationBack, in the same way as the notifications step.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.EducationBack()))
        return true
    }

    /**
     * Listeners and media are set again on every start, so returning to the page restores them.
     */
    override fun onStart() {
        super.onStart()
        with(binding) {
            upNavigation.setOnClickListener { onBackClick(it) }
            nextBar.nextButton.setOnClickListener { onLaunchClick(it) }
        }
        setupSkipVisibility()
        setupMedia()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onLaunchClick(view: View) {
        showFullScreenSetup()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SockV3SetupEducationPlacement()
    }
}
