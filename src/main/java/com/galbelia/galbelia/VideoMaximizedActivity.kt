/*
 * Shows one camera's live stream full screen. A view model is built from the device id and
 * monitoree id passed in the intent, and each UI state it emits is drawn by render. That state
 * sets the vitals overlay, screenshot protection and picture-in-picture entry. Back presses and
 * picture-in-picture changes are passed to the view model. Streaming runs only between onStart and
 * onStop.
 */
package com.galbelia.galbelia

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.attrs.PictureInPictureViewModel
import app.databinding.VideoMaximizedBinding
import attrs.CountryProvider
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The camera's video full screen (AppLifecycleTracker opens it when navigationState.videoState
 * becomes Maximized): the live video with the sock's readings over it, picture-in-picture when
 * asked for, and back to the main screen (videoState Minimized) on back or the toolbar's minimize.
 */
class VideoMaximizedActivity : CountryProvider() {

    private lateinit var binding: VideoMaximizedBinding
    private lateinit var viewModel: PictureInPictureViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoMaximizedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the extra is missing, an empty string is used, and that same value goes to both the
        // view model and the camera lookup.
        val dsn = intent.getStringExtra(EXTRA_DSN) ?: ""
        // This build is the Sleep (Dream Sock) app, not the care app.
        viewModel = PictureInPictureViewModel(
            GalbeLiaApp.store,
            dsn,
            intent.getStringExtra(EXTRA_MONITOREE_ID),
            isCareApp = false,
            doesDeviceSupportPictureInPicture = packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE),
        )
        // The camera is read once from the store's state at creation, so later store changes do
        // not swap it.
        binding.cameraViewMaximized.camera = GalbeLiaApp.store.state.cameraState.cameraServiceState.getLiveCamera(dsn)
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        viewModel.getUiState().onEach(::render).launchIn(lifecycleScope)
        // Because the callback is enabled and tied to this activity, it takes over the default
        // back handling.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.showFullScreenVideo()
            }
        })
    }

    private fun render(uiState: PictureInPictureViewModel.UiState) {
        binding.smartSockVitals.isVisible = uiState.shouldShowLiveVitals
        binding.smartSockVitals.setState(uiState.cameraFullScreenSockState)
        // FLAG_SECURE blocks screenshots and screen capture, so it is removed only when the state
        // allows stale screenshots.
        if (uiState.shouldAllowStaleScreenshot) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // PictureInPictureParams needs API 26, so on older devices the request is skipped and the
        // activity stays full screen.
        if (uiState.shouldBeginPictureInPicture && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
        }
    }

    override fun onStart() {
        super.onStart()
        // This pairs with onStop below, so streaming starts each time the activity becomes visible
        // again.
        binding.cameraViewMaximized.startStreaming()
    }

    override fun onStop() {
        super.onStop()
        binding.cameraViewMaximized.onStop()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        viewModel.onPictureInPictureChanged(isInPictureInPictureMode)
    }

    companion object {
        private const val EXTRA_DSN = "dsn"
        private const val EXTRA_MONITOREE_ID = "monitoreeId"

        /**
         * monitoreeId may be null, and onCreate then reads the extra back as null.
         */
        fun newIntent(context: Context, dsn: String, monitoreeId: String?): Intent =
            Intent(context, VideoMaximizedActivity::class.java)
                .putExtra(EXTRA_DSN, dsn)
                .putExtra(EXTRA_MONITOREE_ID, monitoreeId)
    }
}
