package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The glow round the microphone while the user talks through the camera; larger in the maximized layout. */
class MicrophonePulseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun setGlowing(glowing: Boolean) {
        visibility = if (glowing) VISIBLE else INVISIBLE
    }

    fun setLandscape(landscape: Boolean) {
        val scale = if (landscape) 1.5f else 1f
        scaleX = scale
        scaleY = scale
    }
}
