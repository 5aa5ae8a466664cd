/*
 * A FrameLayout that shows one camera card and drives it from three inputs: a view-model UiState,
 * a sizing strategy, and user clicks. Assigning uiState goes through UiStateDelegate, which calls
 * applyUiState only when the new state differs from the old one. applyUiState copies values onto
 * the video view and toolbar, then switches overlay visibility by connection state. Toolbar,
 * button and video-view events are forwarded to the single listener, and aspectRatioStrategy
 * rewrites the ConstraintLayout params of the card and video view. A main-thread coroutine scope
 * is handed to the toolbar, and its children are cancelled on detach.
 */
package com.galbelia.galbelia.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.window.layout.WindowMetricsCalculator
import app.databinding.GlobalCameraViewBinding
import app.home.CameraStreamViewModel
import app.ui.ConnectionState
import app.ui.fadeIn
import app.ui.fadeOut
import com.galbelia.sleep.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import video.SurfaceTextureProperties

class GlobalCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DIAware {

    /**
     * Resolved through Kodein's closestDI delegate from the view's context; nothing in this class
     * reads it directly.
     */
    override val di by closestDI()

    /**
     * The two-argument generated inflate attaches the layout's views straight under this
     * FrameLayout, so every binding view is a child of this view from construction on.
     */
    private val binding = GlobalCameraViewBinding.inflate(LayoutInflater.from(context), this)

    // Listeners
    interface CameraViewListener {
        // The first two callbacks reach this interface from the video view through
        // CameraListenerAdapter; the rest are raised by this view's own button, toolbar and
        // video-click handlers.
        fun onSurfacePropertiesChanged(surfaceProperties: SurfaceTextureProperties)
        fun onVideoViewReady()
        // Raised by the toolbar's maximize click, not by a separate settings button.
        fun onSettingsClick()
        fun onTryAgainClick()
        fun onCenterButtonClick()
        fun onLearnMoreClick()
        fun onPictureInPictureClick()
        fun onAudioToggle()
        fun onMicrophoneToggle()
    }

    /**
     * Click handlers read this property at click time, so a listener set after construction still
     * receives every event, and a null listener silently drops them.
     */
    var listener: CameraViewListener? = null
        set(value) {
            field = value
            // Each assignment wraps the new listener in a fresh adapter for the video view;
            // assigning null clears the video view's listener too, so both paths stop together.
            binding.videoView.listener = value?.let {
                CameraListenerAdapter(it)
            }
        }

    // UI State delegate
    var uiState: CameraStreamViewModel.UiState by UiStateDelegate(CameraStreamViewModel.UiState(), this)

    // Aspect ratio strategy
    enum class AspectRatioStrategy {
        // Order matters: init maps the integer XML attribute to an entry by ordinal, so reordering
        // or inserting entries changes what existing layout values mean (0 is SQUARE_STRETCH, 6 is
        // FIXED_RATIO).
        SQUARE_STRETCH,    // 1:1 ratio, stretch to fill
        SQUARE_CROP,       // 1:1 ratio, crop to maintain video aspect
        SQUARE_LETTERBOX,  // 1:1 ratio, fit video inside with black bars
        RECT_STRETCH,      // Use dream height, stretch to fill
        RECT_CROP,         // Use dream height, crop to maintain video aspect
        RECT_LETTERBOX,    // Use dream height, fit video inside with black bars
        FIXED_RATIO        // 16:9 ratio, no cropping
    }

    /**
     * Null means no strategy, and layout params are left as they were. Because the setter only
     * acts on a change, assigning the current value again does not re-measure; reapplyAspectRatio
     * exists for that.
     */
    var aspectRatioStrategy: AspectRatioStrategy? = null
        set(value) {
            if (field != value) {
                field = value
                applyAspectRatioStrategy(value)
            }
        }

    /**
     * Parent of every coroutine started in scope; it is never cancelled itself, only its children
     * are.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    init {
        // Assigned first so the toolbar already has a scope before its listener and any state
        // arrive.
        binding.videoToolbar.uiScope = scope

        // Set up toolbar listeners
        binding.videoToolbar.listener = createToolbarListener()

        // Set up click listeners
        binding.videoView.setOnClickListener { handleVideoClick(binding, it) }
        // The companion handlers take this view explicitly and look up listener only when clicked.
        binding.learnMoreButton.setOnClickListener { onLearnMoreClick(this, it) }
        binding.tryAgainButton.setOnClickListener { onTryAgainClick(this, it) }
        binding.cameraViewCenterButton.setOnClickListener { onCenterButtonClick(this, it) }

        // Index 0 is the first attribute in the GlobalCameraView styleable. The default -1 marks
        // the attribute as absent, and getOrNull ignores out-of-range values, so 2 selects
        // SQUARE_LETTERBOX while 9 is skipped. Assigning through the setter applies the layout
        // immediately, because the field starts as null.
        context.obtainStyledAttributes(attrs, R.styleable.GlobalCameraView).run {
            val aspectRatioStrategyOrdinal = getInt(0, -1)
            if (aspectRatioStrategyOrdinal >= 0) {
                AspectRatioStrategy.values().getOrNull(aspectRatioStrategyOrdinal)?.let {
                    aspectRatioStrategy = it
                }
            }
            // The TypedArray is recycled only after the value is read; reading it afterwards is
            // not allowed.
            recycle()
        }
    }

    private fun applyUiState(newUiState: CameraStreamViewModel.UiState) {
        // While the stream should not be shown, nothing is touched, so every view keeps whatever
        // the last shown state left behind.
        if (!newUiState.shouldShowCameraStream) {
            return
        }

        // Update UI components based on state
        binding.videoView.zoomEnabled = newUiState.isZoomEnabled
        binding.videoToolbar.tempState = newUiState.temperature
        binding.videoToolbar.humidityEnabled = newUiState.humidityEnabled
        binding.videoToolbar.humidity = newUiState.humidity
        binding.videoToolbar.microphoneState = newUiState.microphoneState
        binding.videoToolbar.pictureInPictureAvailable = newUiState.isPictureInPictureAvailable
        binding.videoToolbar.audioState = newUiState.audioState
        binding.videoToolbar.shouldShowAudioBadge = newUiState.shouldShowAudioBadge

        // Apply loading state
        applyLoadingState(newUiState.cameraStreamLoadingState)
    }

    /**
     * Each branch sets the icon, text, buttons and toolbar for one state. Connecting, Disconnected
     * and Unknown share one branch, which leaves videoView visibility unchanged, while the other
     * branches set it explicitly.
     */
    private fun applyLoadingState(loadingState: ConnectionState) {
        when (loadingState) {
            // Camera is connecting - show loading indicator
            ConnectionState.Connecting,
            ConnectionState.Disconnected,
            ConnectionState.Unknown,
            -> {
                binding.cameraStateIcon.isVisible = true
                // The drawable is loaded anew and started on every call in this branch; the cast
                // requires the resource to inflate to an Animatable.
                binding.cameraStateIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.animated_loading_circle)
                )
                (binding.cameraStateIcon.drawable as Animatable).start()
                binding.cameraStateText.isVisible = false
                binding.tryAgainButton.isVisible = false
                binding.learnMoreButton.isVisible = false
                binding.cameraViewCenterButton.isVisible = false
                binding.videoToolbar.connected = false
                // In every state except Connected the toolbar is marked disconnected and faded
                // out.
                binding.videoToolbar.fadeOut()
            }

            // Device is offline - show offline message
            ConnectionState.DeviceOffline -> {
                // Device offline: the video is hidden, the offline text and icon are shown, the
                // retry and learn-more buttons fade in, and the center button is shown.
                binding.videoView.isVisible = false
                with(binding.cameraStateText) {
                    text = this@GlobalCameraView.resources.getString(R.string.camera_offline)
                    fadeIn()
                }
                with(binding.cameraStateIcon) {
                    setImageDrawable(ContextCompat.getDrawable(this@GlobalCameraView.context, R.drawable.ic_camera_offline))
                    isVisible = true
                }
                binding.tryAgainButton.fadeIn()
                binding.learnMoreButton.fadeIn()
                binding.cameraViewCenterButton.isVisible = true
                binding.videoToolbar.connected = false
                binding.videoToolbar.fadeOut()
            }

            // Re-pair required - show re-pair message
            ConnectionState.RePairRequired -> {
                // Re-pair required: only the message text and the center button remain; the icon
                // and the retry and learn-more buttons are hidden.
                binding.videoView.isVisible = false
                with(binding.cameraStateText) {
                    text = this@GlobalCameraView.resources.getString(R.string.re_pair_required)
                    fadeIn()
                }
                binding.cameraStateIcon.isVisible = false
                binding.tryAgainButton.isVisible = false
                binding.learnMoreButton.isVisible = false
                binding.cameraViewCenterButton.fadeIn()
                binding.videoToolbar.connected = false
                binding.videoToolbar.fadeOut()
            }

            // No internet connection - show offline message
            ConnectionState.PhoneOffline -> {
                // Phone offline uses the same icon as device offline but fades the retry and
                // learn-more buttons out and hides the center button.
                binding.videoView.isVisible = false
                with(binding.cameraStateText) {
                    text = this@GlobalCameraView.resources.getString(R.string.camera_no_internet_connection)
                    fadeIn()
                }
                with(binding.cameraStateIcon) {
                    setImageDrawable(ContextCompat.getDrawable(this@GlobalCameraView.context, R.drawable.ic_camera_offline))
                    isVisible = true
                }
                binding.tryAgainButton.fadeOut()
                binding.learnMoreButton.fadeOut()
                binding.cameraViewCenterButton.isVisible = false
                binding.cameraStateIcon.fadeIn()
                binding.videoToolbar.connected = false
                binding.videoToolbar.fadeOut()
            }

            // Connected successfully - hide overlays, show video
            ConnectionState.Connected -> {
                // The only branch that shows the toolbar, marks it connected and makes the video
                // visible.
                binding.cameraStateIcon.fadeOut()
                binding.cameraStateText.isVisible = false
                binding.tryAgainButton.fadeOut()
                binding.learnMoreButton.fadeOut()
                binding.cameraViewCenterButton.isVisible = false
                binding.videoToolbar.fadeIn()
                binding.videoToolbar.isVisible = true
                binding.videoToolbar.connected = true
                binding.videoView.isVisible = true
            }
        }
    }

    /**
     * The square strategies need an Activity context to measure the window; with any other context
     * they change nothing. A window with width equal to height counts as portrait.
     */
    private fun applyAspectRatioStrategy(newStrategy: AspectRatioStrategy?) {
        when (newStrategy) {
            AspectRatioStrategy.SQUARE_STRETCH -> {
                (context as? Activity)?.let {
                    // Get screen dimensions to determine orientation
                    val windowMetrics = WindowMetricsCalculator.getOrCreate()
                        .computeCurrentWindowMetrics(it)
                    val width = windowMetrics.bounds.width()
                    val height = windowMetrics.bounds.height()
                    val isPortrait = width <= height

                    // Portrait 1080x2340: card width MATCH_PARENT, height MATCH_CONSTRAINT (0)
                    // with 1:1, so the height follows the width to give a 1080 square. Landscape
                    // 2340x1080: width follows the fixed 1080 px window height instead. The video
                    // fills the card, stretching.
                    updateViewSizes(
                        // Camera card config
                        cameraCardWidth = if (isPortrait) ConstraintLayout.LayoutParams.MATCH_PARENT else ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        cameraCardHeight = if (isPortrait) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT else height,
                        cameraCardAspectRatio = "1:1",
                        // Video view config
                        videoViewWidth = ConstraintLayout.LayoutParams.MATCH_PARENT,
                        videoViewHeight = ConstraintLayout.LayoutParams.MATCH_PARENT,
                        videoViewAspectRatio = "",
                    )
                }
            }
            // The video height fills the card, and its width is derived at 16:9, so a 1080 px high
            // card asks for a 1920 px wide video, wider than the square card.
            AspectRatioStrategy.SQUARE_CROP -> {
                (context as? Activity)?.let {
                    // Get screen dimensions to determine orientation
                    val windowMetrics = WindowMetricsCalculator.getOrCreate()
                        .computeCurrentWindowMetrics(it)
                    val width = windowMetrics.bounds.width()
                    val height = windowMetrics.bounds.height()
                    val isPortrait = width <= height

                    updateViewSizes(
                        // Camera card config
                        cameraCardWidth = if (isPortrait) ConstraintLayout.LayoutParams.MATCH_PARENT else ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        cameraCardHeight = if (isPortrait) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT else height,
                        cameraCardAspectRatio = "1:1",
                        // Video view config
                        videoViewWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        videoViewHeight = ConstraintLayout.LayoutParams.MATCH_PARENT,
                        videoViewAspectRatio = "16:9",
                    )
                }
            }
            // The video width fills the card, and its height is derived at 16:9, so a 1080 px wide
            // card gives a video about 608 px high (1080 × 9 / 16 = 607.5), leaving bands above
            // and below.
            AspectRatioStrategy.SQUARE_LETTERBOX -> {
                (context as? Activity)?.let {
                    // Get screen dimensions to determine orientation
                    val windowMetrics = WindowMetricsCalculator.getOrCreate()
                        .computeCurrentWindowMetrics(it)
                    val width = windowMetrics.bounds.width()
                    val height = windowMetrics.bounds.height()
                    val isPortrait = width <= height

                    updateViewSizes(
                        // Camera card config
                        cameraCardWidth = if (isPortrait) ConstraintLayout.LayoutParams.MATCH_PARENT else ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        cameraCardHeight = if (isPortrait) ConstraintLayout.LayoutParams.MATCH_CONSTRAINT else height,
                        cameraCardAspectRatio = "1:1",
                        // Video view config
                        videoViewWidth = ConstraintLayout.LayoutParams.MATCH_PARENT,
                        videoViewHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        videoViewAspectRatio = "16:9",
                    )
                }
            }
            // The RECT strategies fix the card height from a dimension resource. The empty ratio
            // clears any 1:1 left on the card by an earlier strategy, since updateViewSizes starts
            // from the existing params.
            AspectRatioStrategy.RECT_STRETCH -> {
                updateViewSizes(
                    // Camera card config
                    cameraCardWidth = ConstraintLayout.LayoutParams.MATCH_PARENT,
                    cameraCardHeight = resources.getDimensionPixelSize(R.dimen.camera_view_dream_height),
                    cameraCardAspectRatio = "",
                    // Video view config
                    videoViewWidth = ConstraintLayout.LayoutParams.MATCH_PARENT,
                    videoViewHeight = ConstraintLayout.LayoutParams.MATCH_PARENT,
                    videoViewAspectRatio = "",
                )
            }
            // The card height comes from the dimension; the video's width is derived from that
            // height at 16:9.
            AspectRatioStrategy.RECT_CROP -> {
                updateViewSizes(
                    // Camera card config
                    cameraCardWidth = ConstraintLayout.LayoutParams.MATCH_PARENT,
                    cameraCardHeight = resources.getDimensionPixelSize(R.dimen.camera_view_dream_height),
                    cameraCardAspectRatio = "",
                    // Video view config
                    videoViewWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    videoViewHeight = ConstraintLayout.LayoutParams.MATCH_PARENT,
                    videoViewAspectRatio = "16:9",
                )
            }
            // The card height comes from the dimension; the video's height is derived from the
            // card width at 16:9.
            AspectRatioStrategy.RECT_LETTERBOX -> {
                updateViewSizes(
                    // Camera card config
                    cameraCardWidth = ConstraintLayout.LayoutParams.MATCH_PARENT,
                    cameraCardHeight = resources.getDimensionPixelSize(R.dimen.camera_view_dream_height),
                    cameraCardAspectRatio = "",
                    // Video view config
                    videoViewWidth = ConstraintLayout.LayoutParams.MATCH_PARENT,
                    videoViewHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    videoViewAspectRatio = "16:9",
                )
            }
            // A height of 0 is MATCH_CONSTRAINT, so both heights follow their widths at 16:9; a
            // 1080 px wide card is about 608 px high.
            AspectRatioStrategy.FIXED_RATIO -> {
                updateViewSizes(
                    // Camera card config
                    cameraCardWidth = ConstraintLayout.LayoutParams.MATCH_PARENT,
                    cameraCardHeight = 0,
                    cameraCardAspectRatio = "16:9",
                    // Video view config
                    videoViewWidth = ConstraintLayout.LayoutParams.MATCH_PARENT,
                    videoViewHeight = 0,
                    videoViewAspectRatio = "16:9",
                )
            }

            else -> {}
        }
    }

    /**
     * Copies each view's current ConstraintLayout params, keeping constraints and margins, then
     * overrides only the size and ratio. Assigning new params makes the layout remeasure. The
     * casts require both views to sit directly in a ConstraintLayout, and an empty ratio string
     * removes the ratio.
     */
    private fun updateViewSizes(
        // Camera card properties
        cameraCardWidth: Int,
        cameraCardHeight: Int,
        cameraCardAspectRatio: String,

        // Video view properties
        videoViewWidth: Int,
        videoViewHeight: Int,
        videoViewAspectRatio: String,
    ) {
        binding.cameraCard.layoutParams = ConstraintLayout.LayoutParams(
            binding.cameraCard.layoutParams as ConstraintLayout.LayoutParams
        ).apply {
            width = cameraCardWidth
            height = cameraCardHeight
            dimensionRatio = cameraCardAspectRatio
        }

        binding.videoView.layoutParams = ConstraintLayout.LayoutParams(
            binding.videoView.layoutParams as ConstraintLayout.LayoutParams
        ).apply {
            width = videoViewWidth
            height = videoViewHeight
            dimensionRatio = videoViewAspectRatio
        }
    }

    /**
     * Maps toolbar events onto the outer listener, read at each click. Maximize is reported as
     * onSettingsClick.
     */
    private fun createToolbarListener() = object : GlobalVideoToolbar.ToolbarListener {
        override fun onMaximizeClicked() {
            listener?.onSettingsClick()
        }

        override fun onAudioClicked() {
            listener?.onAudioToggle()
        }

        override fun onMicrophoneClicked() {
            listener?.onMicrophoneToggle()
        }

        override fun onPictureInPictureClicked() {
            listener?.onPictureInPictureClick()
        }
    }

    /**
     * Re-applies the current aspect ratio strategy to the camera view.
     */
    fun reapplyAspectRatio() {
        // Calls applyAspectRatioStrategy directly, bypassing the setter's equality check, so
        // window metrics are read again; it does nothing while the strategy is null.
        aspectRatioStrategy?.let { applyAspectRatioStrategy(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The toolbar's hide timer cancelled at detach starts again, so a shown toolbar still
        // fades out.
        if (binding.videoToolbar.isVisible) binding.videoToolbar.showToolbar()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the running children are cancelled, so the scope stays usable after reattaching.
        job.cancelChildren()
    }

    // Listener adapter
    internal class CameraListenerAdapter(
        private val listener: CameraViewListener,
    ) : GlobalVideoView.Listener {
        /**
         * The wrapped listener is fixed at construction; the listener setter replaces the whole
         * adapter rather than changing this one.
         */
        override fun onVideoViewReady() {
            listener.onVideoViewReady()
        }

        override fun onSurfacePropertiesChanged(surfaceProperties: SurfaceTextureProperties) {
            listener.onSurfacePropertiesChanged(surfaceProperties)
        }
    }

    // UI State delegate
    internal class UiStateDelegate(
        initialValue: CameraStreamViewModel.UiState,
        private val view: GlobalCameraView,
    ) : ObservableProperty<CameraStreamViewModel.UiState>(initialValue) {
        /**
         * Runs after the new value is already stored.
         */
        override fun afterChange(
            property: KProperty<*>,
            oldValue: CameraStreamViewModel.UiState,
            newValue: CameraStreamViewModel.UiState,
        ) {
            // A state equal to the current one (by UiState's equals) skips applyUiState, so
            // resending it does not restart fades or the loading animation. The initial default
            // state is never applied; the first state that differs from it is.
            if (oldValue != newValue) {
                view.applyUiState(newValue)
            }
        }
    }

    /**
     * The handlers are static and receive the view or binding as arguments.
     */
    companion object {
        /**
         * Handles video view clicks
         */
        private fun handleVideoClick(binding: GlobalCameraViewBinding, view: View) {
            // Every tap on the video shows the toolbar again, whatever its current state.
            binding.videoToolbar.showToolbar()
        }

        /**
         * Handles Learn More button click
         */
        private fun onLearnMoreClick(cameraView: GlobalCameraView, view: View) {
            cameraView.listener?.onLearnMoreClick()
        }

        /**
         * Handles Try Again button click
         */
        private fun onTryAgainClick(cameraView: GlobalCameraView, view: View) {
            cameraView.listener?.onTryAgainClick()
        }

        /**
         * Handles Center button click
         */
        private fun onCenterButtonClick(cameraView: GlobalCameraView, view: View) {
            cameraView.listener?.onCenterButtonClick()
        }
    }
}
