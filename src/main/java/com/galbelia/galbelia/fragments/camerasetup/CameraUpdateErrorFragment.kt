/*
 * Shows a camera update failure screen. newInstance packs a setup flag, the error's ordinal and
 * the camera dsn into the arguments, and onStart reads them back, maps the ordinal to an
 * UpdateError, logs it to analytics and shows its code. The update and support buttons and system
 * back each dispatch a full-screen navigation action to the app store. The setup flag decides
 * whether support leads to the setup warnings for this camera or ends the flow.
 */
package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.view.View
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import databinding.FragmentCameraUpdateErrorBinding
import app.flow.state.NavigationEvent
import logging.Analytics
import app.ui.owletActivity

/**
 * Indicates update error.
 */
class CameraUpdateErrorFragment : OwletFragment(R.layout.fragment_camera_update_error) {
    private val binding by viewBinding(FragmentCameraUpdateErrorBinding::bind)

    /**
     * Camera "dsn"
     */
    private val dsn by lazy { arguments?.getString("camera_dsn").orEmpty() }

    override fun onBackPressed(): Boolean {
        // System back jumps to the state named camera-setup-pairing-fragment rather than to the
        // previous screen.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.BackToNamedState("camera-setup-pairing-fragment")))

        return true
    }

    override fun onStart() {
        binding.backButton.setOnClickListener(::onBackClicked)

        val errors = UpdateError.values()
        // The argument holds an enum ordinal, so it indexes values() directly; with no arguments
        // it falls back to the first entry.
        val errorIndex = arguments?.getInt("update_error_number") ?: 0
        val currentError = errors[errorIndex]
        // With no arguments the screen behaves as part of setup.
        val fromSetup = arguments?.getBoolean("from_setup_camera") ?: true

        Analytics.AppLog.logEvent(
            "Camera Update Error",
            hashMapOf("Update Error Code" to currentError)
        )

        binding.errorNumberText.text = getString(R.string.cam_update_error_number, currentError.code)

        // Each lambda captures the flag read here, so both handlers use the same value.
        binding.updateButton.setOnClickListener { onUpdateClicked(fromSetup, it) }
        binding.supportButton.setOnClickListener { onSupportClicked(fromSetup, it) }

        super.onStart()
    }

    private fun onBackClicked(view: View) {
        owletActivity.onBackPressed()
    }

    private fun onUpdateClicked(fromSetup: Boolean, view: View) {
        // The check-updates screen opens with the same dsn and setup flag and starts the update.
        GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraSetupCheckUpdates(dsn, fromSetup)))
    }

    private fun onSupportClicked(fromSetup: Boolean, view: View) {
        // For example, opened with fromSetup true, support shows the setup warnings for this dsn;
        // opened with false, it exits the flow.
        if (fromSetup) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.CameraSetupWarnings(dsn)))
        } else if (!fromSetup) {
            GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.ExitFlow))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(fromSetup: Boolean, errorNumber: UpdateError, dsn: String) =
            CameraUpdateErrorFragment()
                .apply {
                    arguments = Bundle().apply {
                        putBoolean("from_setup_camera", fromSetup)
                        // Only the ordinal is stored, so reordering the UpdateError entries
                        // changes which error a saved Bundle maps to.
                        putInt("update_error_number", errorNumber.ordinal)
                        putString("camera_dsn", dsn)
                    }
                }
    }
}
