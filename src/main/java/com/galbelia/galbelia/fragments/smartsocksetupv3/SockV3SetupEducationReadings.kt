/*
 * Shows the education readings page of the sock setup flow and turns its buttons into navigation
 * actions on the global store. The back button and the system back key both go through
 * onBackPressed, which returns to the idle state without recording anything. The secondary button
 * records that the education was shown, refreshes the inbox and exits the flow. The skip button
 * depends on a compile-time constant and is hidden while that constant is false.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import com.leanplum.appinbox.InboxAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.owletcore.redux.SharedPreferencesAction
import com.galbelia.sleep.R
import app.databinding.SockV3SetupEducationReadingsBinding
import app.flow.state.NavigationEvent

class SockV3SetupEducationReadings :
    OwletFragment(R.layout.fragment_sock_v3_setup_education_readings) {

    private val binding by viewBinding(SockV3SetupEducationReadingsBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(): SockV3SetupEducationReadings = SockV3SetupEducationReadings()

        /** No state in the tree holds the switch that offers skipping the education pages. */
        private const val SKIP_ENABLED = false

        // Routes the on-screen back button through onBackPressed, so it and the system back key
        // share one exit path.
        private fun onPrimaryClicked(fragment: SockV3SetupEducationReadings, @Suppress("UNUSED_PARAMETER") v: View) {
            fragment.onBackPressed()
        }

        private fun onSecondaryClicked(fragment: SockV3SetupEducationReadings, @Suppress("UNUSED_PARAMETER") v: View) {
            fragment.finishEducation()
        }

        private fun onSkipClicked(@Suppress("UNUSED_PARAMETER") v: View) {
            GalbeLiaApp.store.dispatch(
                NavigationAction.ShowFullScreen(
                    NavigationEvent.ExitFlow
                )
            )
        }
    }

    /**
     * The preference flag is dispatched before ExitFlow, so the flag is recorded before the flow
     * closes and the inbox refresh happens in between.
     */
    private fun finishEducation() {
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.AddShowInSetupV3Education(true))
        GalbeLiaApp.store.dispatch(InboxAction.RefreshContent)
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            // Listeners are bound in onStart, so they are set again each time the fragment becomes
            // visible; the binding needs the view to exist at this point.
            backButton.setOnClickListener { onPrimaryClicked(this@SockV3SetupEducationReadings, it) }
            bottomButtons.uiSecondary.setOnClickListener { onSecondaryClicked(this@SockV3SetupEducationReadings, it) }
        }
        configureSkipButton()
    }

    /**
     * Because SKIP_ENABLED is false, only the GONE branch runs, so the skip button is hidden and
     * gets no listener.
     */
    private fun configureSkipButton() {
        binding.skipButton.apply {
            if (SKIP_ENABLED) {

                visibility = View.VISIBLE

                setOnClickListener(::onSkipClicked)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Returning true marks the back event as handled, and IdleState is dispatched instead of
     * ExitFlow, so the education flag is not recorded.
     */
    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }
}
