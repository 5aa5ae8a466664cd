package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.TextureView
import video.SurfaceTextureProperties
import java.lang.ref.WeakReference

/**
 * The surface the live video is drawn on. Each new or resized surface is handed to [listener]
 * (the camera's video controller draws on it); with zoom on, a pinch scales the picture (1-4x).
 */
class GlobalVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    interface Listener {
        fun onVideoViewReady()
        fun onSurfacePropertiesChanged(surfaceProperties: SurfaceTextureProperties)
    }

    var listener: Listener? = null
        set(value) {
            field = value
            surfaceTexture?.let { value?.onSurfacePropertiesChanged(properties(it, width, height)) }
        }

    var zoomEnabled: Boolean = false
        set(value) {
            field = value
            if (!value) { scaleX = 1f; scaleY = 1f }
        }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, 4f)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    init {
        surfaceTextureListener = this
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (zoomEnabled) scaleDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    private fun properties(surface: SurfaceTexture, width: Int, height: Int) =
        SurfaceTextureProperties(WeakReference(surface), width, height, System.currentTimeMillis())

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        listener?.onSurfacePropertiesChanged(properties(surface, width, height))
        listener?.onVideoViewReady()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        listener?.onSurfacePropertiesChanged(properties(surface, width, height))
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        listener?.onSurfacePropertiesChanged(SurfaceTextureProperties())
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
