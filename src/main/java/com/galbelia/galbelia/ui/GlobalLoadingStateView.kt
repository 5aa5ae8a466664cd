/*
 * Provides a view whose only behaviour is a repeating fade used while content loads.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class GlobalLoadingStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * A loading line pulses until the reading arrives; View.clearAnimation stops it.
     */
    fun startLoadingAnimation() {
        // Opacity runs from 1 to 0.3 over 800 ms and back, reversing forever. Each call starts a
        // new animation in place of the current one.
        startAnimation(AlphaAnimation(1f, 0.3f).apply {
            duration = 800
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }
}
