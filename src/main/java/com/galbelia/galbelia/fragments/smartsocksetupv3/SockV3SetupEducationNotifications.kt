/*
 * Shows the sock setup step about notifications. On start it wires the buttons, shows or hides the
 * skip link, loads an embedded video and an animation, and shows the three test buttons only for
 * socks with the right capability. Each test button cancels any earlier alert job, then launches a
 * new one on an IO scope that sends an alert to the sock whose DSN matches the completed
 * registration. The next bar and the skip link both dispatch OtaUpdateStart, back dispatches
 * IdleState, and onStop cancels the pending alert job.
 */
package com.galbelia.galbelia.fragments.smartsocksetupv3

import android.view.View
import com.bumptech.glide.Glide
import com.galbelia.galbelia.GalbeLiaApp
import app.databinding.SockV3EducationBinding
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.ayla.state.AylaSetupState
import app.util.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.flow.state.NavigationEvent
import app.sensor.SockDevice2
import app.ui.loadHtmlIframe
import app.account.FullScreenChromeClient

class SockV3SetupEducationNotifications :
    OwletFragment(R.layout.sock_v3_education) {
    private val binding by viewBinding(SockV3EducationBinding::bind)
    /**
     * Its ioDispatcher is used twice: as the scope's default context and again in each launch
     * call.
     */
    private val setupOptions = CoroutineDispatchers()
    /**
     * With SupervisorJob, a failed alert job does not cancel the scope, so later taps can still
     * launch; onStop cancels only the current job.
     */
    private val scope = CoroutineScope(setupOptions.ioDispatcher + SupervisorJob())
    /**
     * Holds at most one pending alert send, because each launch cancels the previous job first and
     * onStop cancels and clears it.
     */
    private var enrollmentJob: Job? = null

    override fun onStart() {
        super.onStart()
        with(binding) {
            upNavigation.setOnClickListener { onBackClick(it) }
            // The next bar leaves the step through onTestSoundClick, which only dispatches
            // OtaUpdateStart and plays no sound.
            nextBar.layout.setOnClickListener { onTestSoundClick(it) }
            // Colour-to-alert mapping: red sends the high alert, yellow the medium alert and blue
            // the lavender alert.
            flashingRedTestSoundButton.setOnClickListener { onLaunchSecondClick(it) }
            flashingYellowTestSoundButton.setOnClickListener { onLaunchThirdClick(it) }
            flashingBlueTestSoundButton.setOnClickListener { onLaunchFirstClick(it) }
        }
        setupSkipVisibility()
        setupMedia()
        // Button visibility depends on the store's device state at this moment, so it is
        // recomputed on every start.
        updateTestSoundButtons()
    }

    private fun setupSkipVisibility() {
        with(binding) {
            // SKIP_ENABLED is a compile-time false, so the link is always hidden and its listener
            // is never set.
            if (SKIP_ENABLED) {
                skipV3EducationPage.visibility = View.VISIBLE
                skipV3EducationPage.setOnClickListener {
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.OtaUpdateStart))
                }
            } else {
                skipV3EducationPage.visibility = View.GONE
            }
        }
    }

    private fun setupMedia() = with(binding) {
        // View.getDisplay returns null while the view is not attached, and that value is passed on
        // to the iframe loader as is.
        val currentDisplay = contentLayout.display
        sockV3EducationSnoozeBaseNotification.apply {
            webChromeClient = FullScreenChromeClient(requireActivity(), fullScreenMode)
            loadHtmlIframe(
                display = currentDisplay,
                url = "https://www.youtube.com/embed/yjG8IaB5JgQ?autoplay=1&rel=0",
                marginLeft = 32,
                marginRight = 32,
            )
        }
        // Glide ties the request to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this@SockV3SetupEducationNotifications)
            .load(R.raw.sock_v3_base_turning_off)
            .into(sockV3EducationTurnOffBase)
    }

    override fun onBackPressed(): Boolean {
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
        return true
    }

    override fun onStop() {
        super.onStop()
        enrollmentJob?.cancel()
        enrollmentJob = null
    }

    private fun showFullScreenSetup() =
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.OtaUpdateStart))

    private fun launchFirstAction() {
        // Cancelling first keeps quick repeated taps from stacking sends; the coroutine's own
        // scope is passed to the device call.
        enrollmentJob?.cancel()
        enrollmentJob = scope.launch(setupOptions.ioDispatcher) {
            // Nothing is sent when no sock matches or when the match is not a SockDevice2.
            getCurrentDevice()?.sendLavenderAlert(this)
        }
    }

    private fun launchSecondAction() {
        enrollmentJob?.cancel()
        enrollmentJob = scope.launch(setupOptions.ioDispatcher) {
            getCurrentDevice()?.sendHighAlert(this)
        }
    }

    private fun launchThirdAction() {
        enrollmentJob?.cancel()
        enrollmentJob = scope.launch(setupOptions.ioDispatcher) {
            getCurrentDevice()?.sendMediumAlert(this)
        }
    }

    // The sock whose DSN matches the device that finished registration, if any
    private fun getCurrentDevice() = GalbeLiaApp.store.state.sockState.smartSocks.devices.firstOrNull {
        // The result is null when no device has that DSN or the match is not a SockDevice2;
        // getRegistrationDeviceId runs once for each device checked.
        it.dsn == getRegistrationDeviceId()
    } as? SockDevice2

    private fun updateTestSoundButtons() = with(binding) {
        // Buttons show when either isUkCe or isSaMD is true; a missing device or missing
        // capabilities counts as false, which hides all three.
        if (hasNotificationPermission()) {
            flashingYellowTestSoundButton.visibility = View.VISIBLE
            flashingBlueTestSoundButton.visibility = View.VISIBLE
            flashingRedTestSoundButton.visibility = View.VISIBLE
        } else {
            flashingYellowTestSoundButton.visibility = View.GONE
            flashingBlueTestSoundButton.visibility = View.GONE
            flashingRedTestSoundButton.visibility = View.GONE
        }
    }

    private fun onTestSoundClick(view: View) = showFullScreenSetup()

    private fun hasNotificationPermission(): Boolean {
        return getCurrentDevice()?.capabilities?.isUkCe == true || getCurrentDevice()?.capabilities?.isSaMD == true
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onLaunchFirstClick(view: View) {
        launchFirstAction()
    }

    private fun onLaunchSecondClick(view: View) {
        launchSecondAction()
    }

    private fun onLaunchThirdClick(view: View) {
        launchThirdAction()
    }

    /**
     * Precondition: aylaSetupState must be RegistrationCompleted, because any other state makes
     * the cast throw whenever the device list has at least one sock.
     */
    private fun getRegistrationDeviceId(): String =
        (GalbeLiaApp.store.state.sockState.aylaState.aylaSetupState as AylaSetupState.RegistrationCompleted).dsn

    companion object {
        @JvmStatic
        fun newInstance() = SockV3SetupEducationNotifications()

        /** No state in the tree holds the switch that offers skipping the education pages. */
        private const val SKIP_ENABLED = false
    }
}
