package com.galbelia.galbelia.fragments.camerasetup

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.camera.setup.CameraState
import app.camera.setup.ResultBase
import app.flow.state.NavigationEvent
import app.preferences.StateListener
import app.redux.AppState2
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import databinding.FragmentCameraSetupCheckUpdatesBinding

/**
 * Updates the camera's firmware and waits for the camera's answer: once it installed, setup goes
 * on to the safety warnings (elsewhere the flow ends); a failed update, or a camera that can't be
 * reached, opens the update error screen with the camera's error.
 */
class CameraSetupCheckUpdatesFragment : OwletFragment(R.layout.fragment_camera_setup_check_updates), StateListener<AppState2> {
    private val binding by viewBinding(FragmentCameraSetupCheckUpdatesBinding::bind)
    private val dsn by lazy { arguments?.getString("camera_dsn").orEmpty() }
    private val fromSetup by lazy { arguments?.getBoolean("from_setup_camera") ?: true }
    @Volatile private var finished = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.statusText.setText(R.string.cam_update_rebooting)
        // Each time the screen opens it updates the camera (the error screen's retry opens it again),
        // so a later update waits for its own result, not the last one's.
        GalbeLiaApp.store.dispatch(CameraAction.StartCameraUpdate(dsn))
    }

    override fun onStart() {
        super.onStart()
        GalbeLiaApp.store.subscribe(this)
    }

    override fun onStop() {
        GalbeLiaApp.store.unsubscribe(this)
        super.onStop()
    }

    /** The update can't be left while it runs. */
    override fun onBackPressed(): Boolean = true

    override fun newState(state: AppState2) {
        val camera = state.cameraState.cameraServiceState.getLiveCamera(dsn)
        val next = when {
            camera == null || camera.state == CameraState.DeviceOffline || camera.errorState == ResultBase.AuthFailure ||
                camera.errorState is ResultBase.Failure ->
                NavigationEvent.CameraUpdateError(fromSetup, UpdateError.Unknown, dsn)
            camera.otaResult == null -> return
            camera.otaResult == 0 ->
                if (fromSetup) NavigationEvent.CameraSetupWarnings(dsn) else NavigationEvent.ExitFlow
            else -> NavigationEvent.CameraUpdateError(
                fromSetup, if (camera.otaResult == OUT_OF_MEMORY) UpdateError.RanOutOfMemory else UpdateError.Unknown, dsn
            )
        }
        if (finished) return
        finished = true
        // Posted: an update that ended before this screen started is seen while its transaction runs.
        Handler(Looper.getMainLooper()).post { GalbeLiaApp.store.dispatch(NavigationAction.ShowFullScreen(next)) }
    }

    companion object {
        /** The camera's error code for an update that did not fit in its memory. */
        private const val OUT_OF_MEMORY = 2

        @JvmStatic
        fun newInstance(dsn: String, fromSetup: Boolean) = CameraSetupCheckUpdatesFragment().apply {
            arguments = Bundle().apply {
                putString("camera_dsn", dsn)
                putBoolean("from_setup_camera", fromSetup)
            }
        }
    }
}
