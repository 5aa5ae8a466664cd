package com.galbelia.galbelia.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

class PairingLightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val flash = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
        duration = 500
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    fun setFlashing(flashing: Boolean) {
        if (flashing) {
            if (!flash.isStarted) flash.start()
        } else {
            flash.cancel()
            alpha = 1f
        }
    }
}
