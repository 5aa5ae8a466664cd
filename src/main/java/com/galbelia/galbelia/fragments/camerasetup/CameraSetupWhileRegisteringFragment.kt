/*
 * Drives the camera registration screen. The view model starts registration when the view is
 * created, and the fragment only renders its state. Each time the fragment starts, it subscribes
 * to four state flows for progress, connecting text, the retry and Next area, and the please-wait
 * text, and onStop cancels those subscriptions. Back asks for confirmation while registration is
 * unfinished and otherwise leaves through the view model.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.account.cancelChildren
import databinding.FragmentCameraSetupWhileRegisteringBinding
import app.ui.owletActivity
import app.ui.showConfirmDialog
import app.logging2.Tracer
import app.viewmodel.CameraSetupViewModel2
import viewmodel.cameraSetupViewModel
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CameraSetupWhileRegisteringFragment : OwletFragment(R.layout.fragment_camera_setup_while_registering) {
    private val binding by viewBinding(FragmentCameraSetupWhileRegisteringBinding::bind)
    private val viewModel: CameraSetupViewModel2 by cameraSetupViewModel()

    override fun onStart() {
        super.onStart()
        Tracer.trace()
        setFlagSecure(true)

        binding.apply {
            if (viewModel.isCamera2())
                // Only camera 2 replaces the status text; other cameras keep the layout's text.
                statusText.text = getString(R.string.cam_2_registering)

            retry.button.apply {
                // Retry only tells the view model; any resulting change reaches the screen through
                // the flows collected below.
                setOnClickListener { viewModel.retryRegistration() }
            }

            // Each collector is launched in lifecycleScope during onStart. Without the
            // cancellation in onStop, every restart would add another set of collectors updating
            // the same views.
            viewModel.progressState().onEach {
                    binding.progress.progress = it.progress
                    // The progress bar and its text share one isVisible flag, so they always show
                    // and hide together.
                    binding.progress.visibility = if (it.isVisible) View.VISIBLE else View.GONE
                    progressText.text = resources.getText(it.textResource)
                    progressText.visibility = if (it.isVisible) View.VISIBLE else View.GONE
                }.launchIn(lifecycleScope)

            viewModel.connectingTextRes().onEach {
                // A null display name becomes an empty string in the formatted text.
                connectingText.text = getString(it, viewModel.displayName() ?: "")
            }.launchIn(lifecycleScope)

            viewModel.retryButtonState().onEach {
                retry.text.text = resources.getText(it.textResource)
                // This state's visibility flag toggles nextNavigation, while the retry button only
                // gets its label from it.
                nextNavigation.visibility = if (it.isVisible) View.VISIBLE else View.GONE
            }.launchIn(lifecycleScope)

            viewModel.pleaseWaitState().onEach {
                pleaseWaitWhilePairing.text = resources.getText(it.textResource)
                pleaseWaitWhilePairing.visibility = if (it.isVisible) View.VISIBLE else View.GONE
            }.launchIn(lifecycleScope)

            backNavigation.setOnClickListener { owletActivity.onBackPressed() }
        }
    }

    override fun onStop() {
        // This runs before super.onStop so the collectors started in onStart end with the
        // fragment's started period.
        lifecycleScope.cancelChildren()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration starts once per view creation rather than in onStart, so coming back from
        // the background resubscribes to the flows without starting registration again.
        viewModel.startRegistration()
    }

    override fun onBackPressed(): Boolean {
        // Leaving an unfinished registration needs confirmation
        when (!viewModel.isRegistrationFinished()) {
            true -> showConfirmDialog(
                    title = resources.getString(R.string.would_you_like_to_go_back),
                    text = resources.getString(R.string.go_back_subtext),
                    positiveStringId = R.string.ok,
                    negativeStringId = R.string.cancel,
                    onPositive = { viewModel.cancelRegistration() },
                    onNegative = {}
                    )
            false -> viewModel.leaveRegistration()
        }

        // The back press is always consumed here, and any navigation is left to the view model
        // calls above.
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = CameraSetupWhileRegisteringFragment()
    }
}
