/*
 * Slider whose marker glides to each new position: assigning markerPosition clamps the value and
 * runs a linear ValueAnimator from the old position, whose updates write the backing field and
 * redraw. At most one animation is live; a new assignment, the animation ending or detaching from
 * the window cancels it through finishAnimation. Animation length is read once, at construction,
 * from the styled attributes.
 */
package com.galbelia.galbelia.fragments.subscription

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.annotation.FloatRange
import app.attrs.StyleableAttrs
import app.slider.GradientSlider

class AnimatedSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    GradientSlider(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null

    private var markerAnimationDuration: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    @FloatRange(from = 0.0, to = 1.0)
    private var _markerPosition: Float? = null

    override var markerPosition: Float?
        get() = _markerPosition
        set(value) {
            finishAnimation()
            // Out-of-range input is clamped, e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0.
            val newValue = value?.coerceIn(0F, 1F)
            // Equal values, including null to null, return early without a redraw.
            if (newValue == _markerPosition) return
            // Animation needs both ends; a first assignment from null, or clearing to null, jumps
            // at once.
            if (_markerPosition != null && newValue != null) {
                animator = ValueAnimator.ofFloat(_markerPosition!!, newValue).apply {
                    addUpdateListener(::updateMarkerPosition)
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animator: Animator) {
                            finishAnimation()
                        }

                        /* ignore */
                        override fun onAnimationRepeat(animator: Animator) {}
                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationStart(animator: Animator) {}
                    })
                    interpolator = LinearInterpolator()
                    // Milliseconds; 0 when the attribute is absent.
                    duration = markerAnimationDuration.toLong()
                    start()
                }
            } else {
                _markerPosition = newValue
            }
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdSet).also {
            // Index 0 of StyleableAttrs.attrIdSet, defaulting to 0.
            markerAnimationDuration = it.getInteger(0, 0)
        }.recycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        finishAnimation()
    }

    private fun finishAnimation() {
        // Listeners go before cancel so cancel's end callback does not run finishAnimation again.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    private fun updateMarkerPosition(animator: ValueAnimator) {
        _markerPosition = animator.animatedValue as? Float
        invalidate()
    }
}
