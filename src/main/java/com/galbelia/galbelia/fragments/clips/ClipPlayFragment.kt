/*
 * Plays one recorded clip in a full-screen ExoPlayer and keeps the player and its custom controls
 * in step with a view model. newInstance stores the clip name and event type in the fragment
 * arguments. The name goes to the view model, and the event type picks the label shown over the
 * video. Each onStart builds a fresh player, listens for forwarded touch events and paints the
 * window black. onStop undoes all of that. Control clicks go to the view model, and the states it
 * emits drive playback, seeking, sharing, layout, volume and the spinner.
 */
package com.galbelia.galbelia.fragments.clips

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import clips.ClipEventType
import clips.ClipFileStream
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.galbelia.navigation.NavigationAction
import com.galbelia.galbelia.utils.viewBinding
import com.galbelia.sleep.R
import app.databinding.EventPlayerBinding as CustomExoPlayerControlViewBinding
import app.databinding.VideoPlayerBinding as FragmentClipPlayBinding
import app.account.ImageShareHelper
import app.account.PlayerZoomListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Analytics
import org.kodein.di.direct
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import app.flow.state.NavigationEvent
import app.ui.DialogUtils
import app.viewmodel.ClipPlayState
import app.viewmodel.ClipPlayViewModel
import java.io.Serializable

internal class ClipPlayFragment : OwletFragment(R.layout.fragment_clip_play) {

    /**
     * Assigned in initPlayer during onStart and released in onStop, so each start gets a new
     * instance. Fragment onStart runs before the view lifecycle reaches STARTED, so the state
     * collector never reads this before it is set.
     */
    private lateinit var player: ExoPlayer
    /**
     * Holds the volume the player had just after it was built, which unmuting restores. Muting
     * sets the player to 0 but leaves this value unchanged.
     */
    private var savedVolume: Float = 0F

    val viewModel: ClipPlayViewModel by viewModels {
        viewModelFactory {
            initializer {
                // If the argument is missing, the view model gets an empty clip name.
                val clipName: String = arguments?.getString(CLIP_NAME_EXTRA).orEmpty()

                // Resolves the store from the Kodein container by its type, Store<AppState2>.
                val store: Store<AppState2> = di.direct.instance()

                ClipPlayViewModel(clipName, store)
            }
        }
    }

    val binding by viewBinding(FragmentClipPlayBinding::bind)

    /**
     * The controls are a separate layout inside the fragment view, so they are found by the id
     * custom_player_control_root and bound on their own.
     */
    private val playerBinding: CustomExoPlayerControlViewBinding by viewBinding {
        val root = it.findViewById<View>(R.id.custom_player_control_root)
        CustomExoPlayerControlViewBinding.bind(root)
    }

    /**
     * Stays null until initPlayer runs, and dispatchMotionEvent drops any event that arrives while
     * it is null.
     */
    private var gestureDetector: ScaleGestureDetector? = null

    /**
     * This is registered as a field initializer because the activity result API only accepts
     * registrations made before the fragment is started. The result code is ignored, so returning
     * from the chooser reports a share to the view model, whatever the user did.
     */
    private val shareLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                viewModel.videoClipShared()
            }

    private val motionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The IntentFilter already limits this receiver to "motion_event", and this check
            // repeats that limit.
            if (intent.action == "motion_event") {
                dispatchMotionEvent(intent)
            }
        }
    }

    /**
     * Registers the receiver before initPlayer, so the gesture detector can still be null when the
     * first events arrive. Those events are dropped.
     */
    override fun onStart() {
        super.onStart()

        registerMotionReceiver()
        setWindowBackground(Color.BLACK)
        initPlayer()
        bindControlClicks()
        showEventLabel()
    }

    override fun onStop() {
        // Puts the activity back to portrait if landscape was requested, so the next screen does
        // not keep this clip's orientation.
        if (!isPortraitOrientation) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        player.release()

        // The player is already released at this point, and the view model only records a pause.
        viewModel.pause()

        unregisterMotionReceiver()

        val bgColor = ContextCompat.getColor(requireContext(), R.color.primary_background)
        setWindowBackground(bgColor)

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectViewModelState()
    }

    /**
     * Consumes the back press by returning true. Instead of popping the back stack, it sends the
     * app store a ShowFullScreen action with an idle event.
     */
    override fun onBackPressed(): Boolean {
        val navigationState = GalbeLiaApp.store

        navigationState.dispatch(NavigationAction.ShowFullScreen(NavigationEvent.IdleState()))

        return true
    }

    private fun registerMotionReceiver() {
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(motionReceiver, IntentFilter("motion_event"))
    }

    private fun dispatchMotionEvent(event: Intent) {
        if (event.hasExtra("motion_extra")) {
            // The cast gives null when the extra is some other Parcelable, and that event is
            // dropped. Valid events feed the pinch detector that zooms the player view.
            val motionEvent = event.getParcelableExtra<Parcelable>("motion_extra") as? MotionEvent

            if (motionEvent != null) {
                gestureDetector?.onTouchEvent(motionEvent)
            }
        }
    }

    private fun unregisterMotionReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(motionReceiver)
    }

    /**
     * Compares the requested orientation, not the one on screen. UNSPECIFIED therefore counts as
     * not portrait.
     */
    private val isPortraitOrientation: Boolean
        get() = requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    private fun showEventLabel() {
        // A missing or null extra falls back to Unknown.
        val payload: Serializable = arguments?.getSerializable(EVENT_TYPE_EXTRA)
                                            ?: ClipEventType.Unknown

        // Unknown hides the label, and the other four types set a string resource as its text.
        val eventMap = mapOf(
                ClipEventType.Unknown to {
                    playerBinding.eventType.visibility = View.GONE
                },
                ClipEventType.Sound to {
                    val soundEvent = getString(R.string.clip_sound_detected)
                    setEventLabel(soundEvent)
                },
                ClipEventType.Motion to {
                    val motionEvent = getString(R.string.clip_motion_detected)
                    setEventLabel(motionEvent)
                },
                ClipEventType.Cry to {
                    val cryEvent = getString(R.string.clip_cry_detected)
                    setEventLabel(cryEvent)
                },
                ClipEventType.RoomComfort to {
                    val comfortEvent = getString(R.string.room_comfort)
                    setEventLabel(comfortEvent)
                },
                                            )

        // The lookup uses the payload's equality. A value that is not one of the five keys gives
        // null, so nothing runs and the label keeps its layout default.
        val eventAction = eventMap[payload]

        // Runs the action for the event type, if there is one
        eventAction?.invoke()
    }

    private fun setEventLabel(eventType: String) {
        playerBinding.eventType.text = eventType
    }

    /**
     * Landscape shows forward and hides replay. Landscape is requested only when portrait is the
     * current request, so an UNSPECIFIED request stays as it is.
     */
    private fun applyLandscapeLayout() {
        val playerControls = playerBinding.playerControls

        playerControls.run {
            forwardButton.visibility = View.VISIBLE
            replayButton.visibility = View.GONE
        }

        if (isPortraitOrientation) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun bindControlClicks() {
        val playerControls = playerBinding.playerControls

        playerControls.run {
            // Rewind and replay both call viewModel.rewind(). The layout shows replay in portrait
            // and forward in landscape.
            rewindButton.setOnClickListener {
                viewModel.rewind()
            }

            forwardButton.setOnClickListener {
                viewModel.seekForward()
            }

            replayButton.setOnClickListener {
                viewModel.rewind()
            }

            soundButton.setOnClickListener {
                viewModel.toggleSound()
            }

            shareButton.setOnClickListener {
                viewModel.share()
            }
        }
    }

    /**
     * Mirrors applyLandscapeLayout. It requests portrait only when portrait is not already
     * requested.
     */
    private fun applyPortraitLayout() {
        val playerControls = playerBinding.playerControls

        playerControls.run {
            replayButton.visibility = View.VISIBLE
            forwardButton.visibility = View.GONE
        }

        if (!isPortraitOrientation) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * The icon and the volume change together, so the button always shows the state it just
     * applied.
     */
    private fun muteVolume() {
        showSoundOffIcon()
        player.volume = 0F
    }

    private fun unmuteVolume() {
        showSoundOnIcon()
        player.volume = savedVolume
    }

    /**
     * Hands the clip's stream to ImageShareHelper, which writes a file with the prefix
     * owlet_share_clip and the suffix .mp4. On success the share intent is wrapped in a chooser
     * and launched through shareLauncher. Errors reported by the failure callback and errors
     * thrown during the call are logged the same way.
     */
    private fun shareClip(clipFileStream: ClipFileStream) {
        try {
            val context = requireContext()

            ImageShareHelper.shareStream(
                    context = context,
                    stream = clipFileStream.stream,
                    contentType = clipFileStream.name,
                    filePrefix = "owlet_share_clip",
                    fileSuffix = ".mp4",
                    success = { shareIntent: Intent ->
                        val chooser = Intent.createChooser(shareIntent,
                                                  requireContext().getString(R.string.cam_video_clips)
                                                          )

                        shareLauncher.launch(chooser)
                    },
                    failure = { error: Exception ->
                        Analytics.AppLog.error("Share Video Clip Error", hashMapOf("Share Error Code" to error))
                    }
                                        )
        } catch (e: Exception) {
            Analytics.AppLog.error("Share Video Clip Error", hashMapOf("Share Error Code" to e))
        }
    }

    /**
     * Notifies the view model before showing the dialog. Its OK button only closes it.
     */
    private fun showLoadError() {
        val context = requireContext()

        viewModel.showError()

        val title = context.resources.getString(R.string.clip_error_title)
        val message = context.resources.getString(R.string.clip_error_message)

        DialogUtils.showDialog(
                context,
                title,
                message,
                context.getString(R.string.ok),
                { }
                             )
    }

    /**
     * True selects the portrait layout and false selects the landscape layout.
     */
    private fun applyOrientation(isPortrait: Boolean) {
        if (isPortrait) {
            applyPortraitLayout()
        } else if (!isPortrait) {
            applyLandscapeLayout()
        }
    }

    /**
     * True unmutes to savedVolume and false mutes to 0.
     */
    private fun applySoundState(hasSound: Boolean) {
        if (hasSound) {
            unmuteVolume()
        } else if (!hasSound) {
            muteVolume()
        }
    }

    /**
     * setMediaItem replaces the playlist, so a repeated URI restarts the clip instead of queueing
     * a copy.
     */
    private fun playMediaUri(endpoint: String) {
        val mediaItem = MediaItem.fromUri(endpoint)

        // This replaces the player's playlist, so the clip starts again rather than queueing a
        // copy. prepare and play then start playback.
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    private fun collectViewModelState() {
        // repeatOnLifecycle cancels the collection when the view stops and starts it again on each
        // start. A new player then receives the current state again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.onEach { state ->
                    when (state) {
                        is ClipPlayState.Ready -> {
                            // Load the playback URI for ExoPlayer
                            state.mediaUri()?.let(::playMediaUri)

                            // The seek is relative and clamped at the start of the clip. For
                            // example, a position of 2000 ms with seekBy -4000 gives -2000, which
                            // is coerced to 0.
                            state.seekBy()?.let { player.seekTo((player.currentPosition + it).coerceAtLeast(0)) }

                            // Shares the clip when the state carries one
                            state.clipFile()?.let(::shareClip)

                            // Applies the layout for the current orientation
                            applyOrientation(state.isPortrait())

                            // Applies the sound state
                            applySoundState(state.hasSoundOn())

                            // Loading state shows the spinner and disables rewind, and Ready
                            // reverses both.
                            binding.progressBar.visibility = View.GONE
                            playerBinding.playerControls.rewindButton.isEnabled = true

                            if (state.loadError() != null) {
                                showLoadError()
                            }
                        }
                        is ClipPlayState.Loading -> {
                            binding.progressBar.visibility = View.VISIBLE
                            playerBinding.playerControls.rewindButton.isEnabled = false
                        }
                        ClipPlayState.Idle -> {
                            // Ignore
                        }
                    }
                }.launchIn(this)
            }
        }
    }

    /**
     * The 4000 ms increments apply to ExoPlayer's own seekBack and seekForward calls. The
     * fragment's buttons seek through the view model instead.
     */
    private fun initPlayer() {
        val context = requireContext()

        val player =
                ExoPlayer.Builder(context)
                        .setSeekBackIncrementMs(4000)
                        .setSeekForwardIncrementMs(4000)
                        .build()

        player.addListener(object : Player.Listener {

            override fun onPlayerError(error: PlaybackException) {
                // Playback failures are passed on only as the numeric ExoPlayer error code. The
                // view model decides whether a loadError follows.
                viewModel.reportError(error.errorCode)
            }
        })

        binding.playerView.player = player
        // Captured before any state is applied, so it holds the player's default volume and never
        // a muted value.
        savedVolume = player.volume

        this.player = player

        // The scale detector passes pinch gestures to this listener, which is built around the
        // player view.
        val zoomListener: ScaleGestureDetector.OnScaleGestureListener = PlayerZoomListener(binding.playerView)

        gestureDetector = ScaleGestureDetector(requireContext(), zoomListener)
    }

    private fun setWindowBackground(color: Int) {
        // Fills a 24x24 bitmap with the color and sets it as the window background drawable, which
        // is stretched to fill the window.
        val width = 24
        val height = 24

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.drawColor(color)

        val drawable = BitmapDrawable(resources, bitmap)

        requireActivity().window.setBackgroundDrawable(drawable)
    }

    private fun showSoundOffIcon() {
        val playerControls = playerBinding.playerControls

        val drawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_sound_off,
                requireContext().theme
                                                  )

        playerControls.soundButton.setImageDrawable(drawable)
    }

    private fun showSoundOnIcon() {
        val playerControls = playerBinding.playerControls

        val drawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_sound_on,
                requireContext().theme
                                                  )

        playerControls.soundButton.setImageDrawable(drawable)
    }

    companion object {
        private const val CLIP_NAME_EXTRA = "ClipName"
        private const val EVENT_TYPE_EXTRA = "EventType"

        @JvmStatic
        fun newInstance(clipName: String, eventType: ClipEventType) = ClipPlayFragment().apply {
            arguments = Bundle().apply {
                putString(CLIP_NAME_EXTRA, clipName)
                putSerializable(EVENT_TYPE_EXTRA, eventType)
            }
        }
    }
}
