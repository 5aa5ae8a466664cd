package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import app.camera.setup.LiveCamera
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import video.SurfaceTextureProperties

/**
 * The full-screen video's surface: between startVideo and stopVideo it hands its surface (and
 * each resize) to the camera in [cameraStateFlow], whose video controller draws on it.
 */
class VideoSurface @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    val cameraStateFlow = MutableStateFlow<LiveCamera?>(null)
    private var started = false

    init {
        surfaceTextureListener = this
    }

    private fun publish(properties: SurfaceTextureProperties) {
        cameraStateFlow.value?.surfaceUpdater?.update(properties)
    }

    private fun current(): SurfaceTextureProperties =
        surfaceTexture?.let { SurfaceTextureProperties(WeakReference(it), width, height, System.currentTimeMillis()) }
            ?: SurfaceTextureProperties()

    fun startVideo() {
        started = true
        publish(current())
    }

    /** Without [release] the camera keeps the surface it has (another screen's, handed in since). */
    fun stopVideo(release: Boolean = true) {
        started = false
        if (release) publish(SurfaceTextureProperties())
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (started) publish(current())
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        if (started) publish(current())
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        if (started) publish(SurfaceTextureProperties())
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
