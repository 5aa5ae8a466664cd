package app.account

import android.view.ScaleGestureDetector
import android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

/**
 * A custom scale listener used to alter the zoom state of an [ExoPlayer]
 *
 * @param player exoplayer the zoom gestures will be applied to
 */
internal class PlayerZoomListener(private val player: PlayerView) :
    SimpleOnScaleGestureListener() {

    /**
     * Holds only the most recent onScale factor, which is relative to the previous event, not to
     * the gesture start.
     */
    private var scaleFactor = 0F

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        this.scaleFactor = detector.scaleFactor
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Returning true lets the detector keep delivering onScale for this gesture.
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // Above 1 means the last step spread the fingers apart. A factor of exactly 1 falls to
        // fit.
        if (scaleFactor > 1f) {
            player.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        } else {
            player.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
}
