/*
 * A FrameLayout that shows one live camera stream and switches its overlay between video, a
 * loading spinner, offline messages and a re-pair prompt as the camera's connection state changes.
 * Assigning `camera` or calling startStreaming subscribes to the app store and passes each
 * live-camera update to applyCamera. applyCamera fills the toolbar readings and derives the
 * ConnectionState that the loadingState setter draws. startStreaming also requests or abandons
 * audio focus as the camera's audio state changes, and onStop dispatches a stop, hides the surface
 * and resets loadingState to Unknown. UI work is launched on viewScope, which runs on the main
 * dispatcher.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.drawable.Animatable
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.analytics2.ConnectionTraceLogger
import app.analytics2.EntryPoint
import app.audio.DeviceInfo
import app.camera.setup.AudioState
import app.camera.setup.CameraState
import app.camera.setup.DeviceEvent
import app.camera.setup.LiveCamera
import app.databinding.CameraViewBinding
import app.flow.state.NavigationEvent
import app.flow.state.WindowState
import app.logging2.Tracer
import app.ui.ConnectionState
import app.ui.DialogUtils
import app.ui.ToggleState
import app.ui.abandonAudioFocus
import app.ui.buildFocusRequest
import app.ui.fadeIn
import app.ui.fadeOut
import app.ui.findDeviceByDsn
import app.ui.requestAudioFocus
import app.ui.toLoadingState
import app.ui.toMicrophoneState
import com.galbelia.cam.core.CameraAction
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.navigation.DeviceSetupAction
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.sleep.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.Analytics
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DIAware {

    companion object {
        /**
         * Shared trace key, so the start, progress and end calls on cameraMomentLogger all refer
         * to the same streaming trace.
         */
        private const val StartStreamingCamera = "StartStreamingCamera"
    }

    override val di: DI by closestDI()

    /**
     * Inflating with `this` as parent attaches the layout directly inside this FrameLayout.
     */
    private val binding = CameraViewBinding.inflate(LayoutInflater.from(context), this)

    private val cameraMomentLogger: ConnectionTraceLogger by instance()
    /**
     * Holds the store subscription for the current camera; the camera setter and startStreaming
     * cancel it before replacing it, so only one collects at a time, and onStop cancels it.
     */
    private var cameraJob: Job? = null

    /**
     * Built once so that the same request object is used both to request focus and to abandon it.
     */
    private val focusChangeListener =
        AudioManager.OnAudioFocusChangeListener { onAudioFocusChanged(it) }
    private val audioFocusRequest = buildFocusRequest(focusChangeListener)
    /**
     * The safe cast leaves this null if the service is missing, and every focus call then becomes
     * a no-op through `?.`.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    /**
     * Repeated values return early, so tracing and overlay changes run once per actual change. The
     * redraw is launched as a coroutine, but the field is written at the end of the setter, so
     * later comparisons see the new value before the redraw runs.
     */
    private var loadingState = ConnectionState.Unknown
        set(value) {
            if (field == value) return
            Tracer.trace(value)
            viewScope.launch {
                with(binding) {
                    when (value) {
                        ConnectionState.Connected -> {
                            cameraStateIcon.fadeOut(View.GONE)
                            cameraStateText.isGone = true
                            tryAgainButton.fadeOut(View.GONE)
                            learnMoreButton.fadeOut(View.GONE)
                            cameraViewCenterButton.isGone = true
                            videoToolbar.fadeIn()
                            videoToolbar.connected = true
                            videoSurface.isVisible = true
                            // Reaching Connected closes the streaming trace that the Connecting
                            // branch opened.
                            camera?.let {
                                cameraMomentLogger.endTracing(StartStreamingCamera, listOf(it))
                            }
                        }
                        ConnectionState.PhoneOffline -> {
                            videoSurface.isGone = true
                            cameraStateText.text = context.getString(R.string.camera_no_internet_connection)
                            cameraStateText.fadeIn()
                            cameraStateIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_camera_offline
                                )
                            )
                            cameraStateIcon.isVisible = true
                            tryAgainButton.fadeOut(View.GONE)
                            learnMoreButton.fadeOut(View.GONE)
                            cameraViewCenterButton.isGone = true
                            cameraStateIcon.fadeIn()
                            videoToolbar.connected = false
                            videoToolbar.fadeOut(View.GONE)
                        }
                        ConnectionState.DeviceOffline -> {
                            videoSurface.isGone = true
                            cameraStateText.text = context.getString(R.string.camera_offline)
                            cameraStateText.fadeIn()
                            cameraStateIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_camera_offline
                                )
                            )
                            cameraStateIcon.isVisible = true
                            tryAgainButton.fadeIn()
                            learnMoreButton.fadeIn()
                            cameraViewCenterButton.isGone = true
                            videoToolbar.connected = false
                            videoToolbar.fadeOut(View.GONE)
                        }
                        ConnectionState.RePairRequired -> {
                            videoSurface.isGone = true
                            cameraStateText.text = context.getString(R.string.re_pair_required)
                            cameraStateText.fadeIn()
                            cameraStateIcon.isGone = true
                            tryAgainButton.isGone = true
                            learnMoreButton.isGone = true
                            cameraViewCenterButton.fadeIn()
                            videoToolbar.connected = false
                            videoToolbar.fadeOut(View.GONE)
                        }
                        else -> {
                            cameraStateIcon.isVisible = true
                            cameraStateIcon.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.animated_loading_circle
                                )
                            )
                            (cameraStateIcon.drawable as Animatable).start()
                            cameraStateText.isGone = true
                            tryAgainButton.isGone = true
                            learnMoreButton.isGone = true
                            cameraViewCenterButton.isGone = true
                            videoToolbar.connected = false
                            videoToolbar.fadeOut()
                            camera?.let {
                                when {
                                    it.state is CameraState.Disconnected || it.state is CameraState.Failed -> {
                                        cameraMomentLogger.endTracing(StartStreamingCamera, listOf(it))
                                    }
                                    value == ConnectionState.Connecting -> {
                                        cameraMomentLogger.startTracing(StartStreamingCamera, listOf(it))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            field = value
        }

    private val viewJob = Job()
    /**
     * Every launch in this view goes through this scope, so view updates run on the main thread.
     */
    private val viewScope = CoroutineScope(Dispatchers.Main + viewJob)
    /**
     * Snapshot of the navigation video window state, which onStop compares against to decide
     * whether this is a real stop.
     */
    private var videoState: WindowState = GalbeLiaApp.store.state.appState.navigationState.videoState
    private var stopped: Boolean = false
    /**
     * Last camera state recorded by applyCamera.
     */
    private var liveCameraState: CameraState = CameraState.Idle
    /**
     * DSN of the last StartCameraStreaming dispatch; onStop sends it with StopCameraStreaming and
     * then clears it.
     */
    private var currentDsn: String? = null

    /**
     * Assigning the same camera does nothing, and assigning null only stores null without
     * cancelling the subscription or stopping the stream.
     */
    internal var camera: LiveCamera? = null
        set(c) {
            if (c == field) return
            if (c != null) {
                binding.videoSurface.cameraStateFlow.value = c
                binding.videoToolbar.dsn = c.dsn
                cameraJob?.cancel()
                // Maps every store emission to this DSN's live camera; when no camera is found,
                // applyCamera receives null and ignores it.
                cameraJob = GalbeLiaApp.store.stateFlow
                    .map { it.cameraState.cameraServiceState.getLiveCamera(c.dsn) }
                    .onEach(::applyCamera)
                    .launchIn(viewScope)
                // This block runs after the setter has returned, so the `camera` read below
                // already holds c.
                viewScope.launch {
                    currentDsn = c.dsn
                    GalbeLiaApp.store.dispatch(CameraAction.StartCameraStreaming(c.dsn))
                    GalbeLiaApp.store.dispatch(NavigationAction.CurrentCameraAction(camera))
                }
            }
            field = c
        }

    init {
        // The database is read once at creation, and both click handlers use this captured
        // instance.
        val firebaseDatabase = GalbeLiaApp.store.state.core.firebaseDatabase
        binding.videoToolbar.uiScope = viewScope
        binding.videoSurface.setOnClickListener {
            binding.videoToolbar.showToolbar()
        }
        // Looks up the device by the camera's DSN and opens the help link for its device type.
        binding.learnMoreButton.setOnClickListener {
            val reference = firebaseDatabase.devices
            val device = reference.findDeviceByDsn(camera?.dsn)
            val info = device?.info as? DeviceInfo.BaseDeviceType
            // Falls back to the default link when the device type has none
            val link = if (info != null) {
                when (info) {
                    DeviceInfo.BaseDeviceType.DeviceInfoNoRecordClip ->
                        GalbeLiaApp.store.state.core.remoteConfig.helpLinks.camera_not_turning_on
                    DeviceInfo.BaseDeviceType.DeviceInfoRecordClip ->
                        GalbeLiaApp.store.state.core.remoteConfig.helpLinks.camera2_not_turning_on
                }
            } else {
                GalbeLiaApp.store.state.core.remoteConfig.helpLinks.camera_not_turning_on
            }
            DialogUtils.openLink(context, link)
        }

        binding.tryAgainButton.setOnClickListener {
            camera?.retryConnect()
        }

        // This button is shown only in the RePairRequired state. If the device is found and its
        // info is a BaseDeviceType, setup begins with the tutorial as its follow-up and the
        // device-choice screen is then shown; otherwise the click does nothing.
        binding.cameraViewCenterButton.setOnClickListener {
            val reference = firebaseDatabase.devices
            val device = reference.findDeviceByDsn(camera?.dsn)
            val info = device?.info
            if (info is DeviceInfo.BaseDeviceType) {
                GalbeLiaApp.store.dispatch(
                    DeviceSetupAction.BeginDeviceSetup(
                        info,
                        NavigationAction.ShowFullScreen(
                            NavigationEvent.CameraTutorial(info)
                        )
                    )
                )
                GalbeLiaApp.store.dispatch(
                    NavigationAction.ShowFullScreen(
                        NavigationEvent.WhichDeviceDoYouHave(
                            EntryPoint.HOME_TAB
                        )
                    )
                )
            }
        }
    }

    /**
     * Returns null when no camera is set, and Unit otherwise. Without a camera, only the surface
     * is made visible and the video is started.
     */
    fun startStreaming(): Unit? {
        Tracer.trace(camera?.dsn)
        return with(binding) {
            viewScope.launch {
                videoSurface.isVisible = true
            }
            stopped = false
            videoToolbar.syncState()
            videoSurface.startVideo()
            camera?.let {
                viewScope.launch {
                    currentDsn = it.dsn
                    GalbeLiaApp.store.dispatch(CameraAction.StartCameraStreaming(it.dsn))
                }
                // Sets the overlay straight away from the camera's current state instead of
                // waiting for the first store emission.
                loadingState = it.toLoadingState()
                cameraJob?.cancel()
                cameraJob = GalbeLiaApp.store.stateFlow
                    .map { state -> state.cameraState.cameraServiceState.getLiveCamera(it.dsn) }
                    .onEach(::applyCamera)
                    .map { c -> (c?.property(DeviceEvent.AudioState::class) as? DeviceEvent.AudioState)?.audioState }
                    .distinctUntilChanged()
                    .onEach { state ->
                        when (state) {
                            AudioState.On -> audioManager?.requestAudioFocus(audioFocusRequest)
                            // BackgroundOn also gives up focus, and null or other values leave
                            // focus as it is.
                            AudioState.Off, AudioState.BackgroundOn -> audioManager?.abandonAudioFocus(
                                audioFocusRequest
                            )
                            else -> Unit
                        }
                    }
                    .launchIn(viewScope)
            }
        }
    }

    /**
     * Returns null when no camera is set.
     */
    fun onStop(): Unit? {
        Tracer.trace()
        val currVideoState = GalbeLiaApp.store.state.appState.navigationState.videoState
        Analytics.AppLog.debug("CameraView onStop",
            hashMapOf(
                "currVideoState" to currVideoState,
                "videoState" to videoState
            )
        )
        // Stopping is true only if the video window state is the same as at creation or at the
        // last onStop. For example, if it was A and is now B, no stop is dispatched and A is
        // replaced by B; a second onStop while still at B does stop.
        val stopping = currVideoState == videoState
        if (stopping) {
            viewScope.launch {
                GalbeLiaApp.store.dispatch(CameraAction.StopCameraStreaming(currentDsn))
                currentDsn = null
            }
        }
        videoState = currVideoState
        // After a window-state change the surface is left too: the screen the video went back to
        // has handed the camera its own.
        binding.videoSurface.stopVideo(release = stopping)
        binding.videoToolbar.releaseAudioFocus()
        viewScope.launch {
            binding.videoSurface.isGone = true
        }
        // Unknown takes the spinner branch of the setter, which may also end the trace if the
        // camera has disconnected or failed.
        loadingState = ConnectionState.Unknown
        // Cancelling also ends the audio-focus collection that startStreaming set up.
        cameraJob?.cancel()
        // Abandoned regardless of the audio state, since the audio collection that would do it has
        // just been cancelled.
        audioManager?.abandonAudioFocus(audioFocusRequest)
        return camera?.let {
            cameraMomentLogger.endTracing(StartStreamingCamera, listOf(it))
        }
    }
    fun markStopped() {
        stopped = true
    }

    /**
     * Null updates are ignored. The state and the properties are read on the caller's thread, and
     * only the writes to the toolbar are launched on the main scope.
     */
    fun applyCamera(liveCamera: LiveCamera?) {
        liveCamera?.let {
            val state = liveCamera.toLoadingState()
            if (loadingState != state) {
                Tracer.trace(camera?.dsn, state)
            }
            val temp = liveCamera.property(DeviceEvent.Temperature::class) as? DeviceEvent.Temperature
            val audioState = liveCamera.property(DeviceEvent.AudioState::class) as? DeviceEvent.AudioState
            // When the camera reports no microphone property, the microphone is treated as Off.
            val microphoneState = (liveCamera.property(DeviceEvent.Microphone::class) as? DeviceEvent.Microphone)?.speakerOn?.toMicrophoneState ?: ToggleState.Off
            viewScope.launch {
                with(binding) {
                    videoToolbar.tempState = temp
                    videoToolbar.humidityEnabled = liveCamera.humidityEnabled
                    val humKnob = liveCamera.property(DeviceEvent.Humidity::class) as? DeviceEvent.Humidity
                    videoToolbar.humidity = humKnob
                    videoToolbar.microphoneState = microphoneState
                    // Picture-in-picture is offered only when the feature flag is on and the
                    // device reports the system picture-in-picture feature.
                    videoToolbar.pictureInPictureAvailable = GalbeLiaApp.store.state.cameraState.featureFlags.enablePictureInPicture.value && context.packageManager.hasSystemFeature("android.software.picture_in_picture")
                    // While the microphone is on, the toolbar shows camera audio as Off, so the
                    // camera's audio state is displayed only while the microphone is off.
                    if (microphoneState == ToggleState.Off) {
                        videoToolbar.audioState = audioState?.audioState
                    } else {
                        videoToolbar.audioState = AudioState.Off
                    }
                }
            }
            // Assigned after the toolbar work is queued; the setter skips the redraw when the
            // state has not changed.
            loadingState = state
            liveCameraState = liveCamera.state
            camera?.let {
                // Reports progress on each non-null update, whether or not the state changed.
                cameraMomentLogger.reportConnectionProgress(StartStreamingCamera, listOf(it))
            }
        }
    }

    /**
     * Gain unmutes the camera, and full or transient loss mutes it; other focus codes, and calls
     * made while no camera is set, change nothing.
     */
    private fun onAudioFocusChanged(focusChange: Int) {
        camera?.run {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> muteAudio(false)
                AudioManager.AUDIOFOCUS_LOSS -> muteAudio(true)
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> muteAudio(true)
            }
        }
    }
}
