/*
 * Shows a camera-setup warning screen whose Next button stays disabled until the safety checkbox
 * is ticked. The camera serial passed to newInstance is kept in the fragment arguments. Next reads
 * the store's current Firebase data and sends a full-screen navigation event, choosing between
 * assigning a child to this camera and ClipsEmpty. Back first closes an open name popup; otherwise
 * it returns to portrait and goes to the idle state.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import databinding.FragmentCameraSetupWarningBinding
import app.flow.state.NavigationEvent
import app.audio.MonitoreeLookup
import app.ui.owletActivity
import app.viewmodel.CameraSetupViewModel2
import viewmodel.cameraSetupViewModel
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R

class CameraSetupWarningFragment : OwletFragment(R.layout.fragment_camera_setup_warning) {
    private val binding by viewBinding(FragmentCameraSetupWarningBinding::bind)
    private val viewModel: CameraSetupViewModel2 by cameraSetupViewModel()
    /**
     * Read lazily from the key written by newInstance; missing arguments or a missing key give an
     * empty string, which is passed on unchanged to AssignChildToCamera.
     */
    private val dsn:String by lazy { arguments?.getString("camera-setup-dsn") ?: "" }

    override fun onStart() {
        super.onStart()

        binding.apply {
            // Only camera 2 gets a different title; for others the layout's title stays.
            if (viewModel.isCamera2())
                title.text = getString(R.string.camera_2_warnings_title)

            backNavigation.setOnClickListener { owletActivity.onBackPressed() }

            nextNavigation.apply {
                text.text = resources.getString(R.string.navigate_next)
                // Seeds the button from the checkbox's current state so both agree when onStart
                // runs again; the listener below keeps them in sync afterwards.
                setNextEnabled(safetyCheckBox.isChecked)
            }

            safetyCheckBox.apply {
                setOnCheckedChangeListener { _, isChecked -> setNextEnabled(isChecked) }
            }

            nextNavigation.button.setOnClickListener {
                // The count is taken at click time from the store's current state, so children
                // added while this screen is open are included.
                val numOfChildren = MonitoreeLookup
                    .childMonitorees(GalbeLiaApp.store.state.core.firebaseDatabase).size

                // For example, one child leads to AssignChildToCamera(dsn), and zero children lead
                // to ClipsEmpty.
                if ( numOfChildren > 0 )
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.AssignChildToCamera(dsn)))
                else
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ClipsEmpty))
            }
        }
    }

    override fun onBackPressed(): Boolean {
        with(binding.namePopup){
            return when(visibility){
                // An open popup is closed first instead of leaving the screen
                View.VISIBLE -> {
                    visibility = View.GONE
                    removeAllViews()
                    true
                }
                else -> {
                    // Both branches return true, so this fragment always consumes the back press.
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))
                    true
                }
            }
        }
    }

    private fun setNextEnabled(enabled: Boolean) {
        with(binding.nextNavigation){
            button.isEnabled = enabled
            // Mint when enabled and primary_text_light when disabled; the same colour goes to both
            // the label and the arrow.
            val textColor = if (enabled ) R.color.navigation_text_mint else R.color.primary_text_light

            // Without a context the colours are skipped, but the enabled state above is still
            // applied.
            context?.let{
                text.setTextColor(ContextCompat.getColor(it, textColor))
                arrow.setColorFilter(ContextCompat.getColor(it, textColor))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(dsn: String) =
                CameraSetupWarningFragment().apply {
                    // The key must match the one read by dsn, or dsn falls back to an empty
                    // string.
                    arguments = Bundle().apply {
                        putString("camera-setup-dsn", dsn)
                    }
                }
    }
}
