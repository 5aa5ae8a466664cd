/*
 * Shows the sock setup step that teaches placement. On start it wires back and next, shows or
 * hides the skip link, and loads five animations into their image views. Next and skip both
 * dispatch TutorialEnd, while back dispatches IdleState; apart from its view binding, the fragment
 * keeps no state of its own.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import com.bumptech.glide.Glide
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.SockV3EducationBinding2
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.flow.state.NavigationEvent

class SockV3SetupEducationPlacement :
    OwletFragment(R.layout.sock_v3_education_2) {
    private val binding by viewBinding(SockV3EducationBinding2::bind)

    private fun setupMedia() {
        with(binding) {
            // Each Glide request is tied to this fragment and sends one raw resource into its own
            // image view; all five loads run again on every start.
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_base_searching_green)
                .into(sockV3EducationSearchingGreen)
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_align_notch)
                .into(sockV3Education1AlignToNotch)
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_toe_strap)
                .into(sockV3Education2ToeStrap)
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_ankle_strap)
                .into(sockV3Education3AnkleStrap)
            Glide.with(this@SockV3SetupEducationPlacement).load(R.raw.sock_v3_pulsing_green)
                .into(icSockPlacementCheckBase)
        }
    }

    private fun setupSkipVisibility() {
        with(binding) {
            // SKIP_ENABLED is a compile-time false, so the link is always hidden and never gets a
            // listener.
            if (SKIP_ENABLED) {
                skipV3EducationPage.visibility = View.VISIBLE
                skipV3EducationPage.setOnClickListener {
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.TutorialEnd))
                }
            } else {
                skipV3EducationPage.visibility = View.GONE
            }
        }
    }

    /**
     * It goes to the same place as the skip link, so both controls end the tutorial with
     * TutorialEnd.
     */
    private fun showFullScreenSetup() =
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.TutorialEnd))

    /**
     * Back leaves the setup (IdleState), in the same way as the other education steps.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            upNavigation.setOnClickListener { onBackClick(it) }
            // The next bar is the only forward control, and it reaches showFullScreenSetup through
            // onLaunchClick.
            nextBar.layout.setOnClickListener { onLaunchClick(it) }
        }
        setupSkipVisibility()
        // Listeners are set before the media loads, and Glide loads asynchronously, so the buttons
        // work while the images are still loading.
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

        /** No state in the tree holds the switch that offers skipping the education pages. */
        private const val SKIP_ENABLED = false
    }
}
