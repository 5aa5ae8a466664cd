/*
 * Paints a vertical gradient background with twinkling stars and keeps redrawing itself.
 * onSizeChanged builds the gradient for the new height and starts an endlessly reversing 4 second
 * animation that passes its progress to each star. It also empties the star list. The next
 * dispatchDraw refills the list to 45 stars sized for the current bounds; because View.draw calls
 * onDraw before dispatchDraw, new stars first appear on the following frame. onDraw ends with
 * invalidate, so frames keep coming.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import app.ui.DialogUtils
import com.galbelia.sleep.R

/**
 * Background view that draws a gradient with 45 pulsing stars.
 */
class StarryNight @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint()
    private val starPaint = Paint()
    private val stars: ArrayList<PulsingSquare> = arrayListOf()

    private val starDensity: Float

    init {
        backgroundPaint.style = Paint.Style.FILL

        starPaint.color = 0xFFFFFFFF.toInt()

        context.obtainStyledAttributes(attrs, R.styleable.StarryNight).run {
            // Read from the first StarryNight attribute, with a default of 35; a larger value
            // gives smaller stars.
            starDensity = getInt(0, 35).toFloat()
            recycle()
        }
    }

    private fun createStar(): PulsingSquare {
        // Size is random below height/starDensity, so height 700 and density 35 give up to 20 px.
        // Centres fall across the full width and the top 80% of the height.
        val startWidth = Math.random().toFloat() * (height / starDensity)
        val startX = (Math.random() * width.toFloat()).toFloat()
        val startY = (Math.random() * height.toFloat() * 0.8f).toFloat()
        return PulsingSquare(
                centerX = startX,
                centerY = startY,
                size = startWidth
        )
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // Runs after onSizeChanged has cleared the list, so stars are created with the view's real
        // width and height rather than zero.
        while (stars.size < 45) {
            stars.add(createStar())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background and stars are painted only while the view is visible, yet the invalidate
        // below still runs on every frame.
        if (visibility == View.VISIBLE) {
            canvas.drawRect(
                    0f, 0f,
                    width.toFloat(),
                    height.toFloat(),
                    backgroundPaint
            )
            stars.forEach {
                // save and restore keep any canvas change one star makes from reaching the next.
                canvas.save()
                it.draw(canvas, starPaint)
                canvas.restore()
            }
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // MIRROR repeats the gradient every 2h, so the 0..h band the view covers matches the
        // 2h..3h band: starryNightGradient at the top, fading to listBackground at the bottom.
        backgroundPaint.shader = LinearGradient(
                0f, height * 2f,
                0f, height * 3f,
                DialogUtils.getThemeColor(
                        context,
                        R.attr.starryNightGradient
                ),
                DialogUtils.getThemeColor(
                        context,
                        R.attr.listBackground
                ),
                Shader.TileMode.MIRROR)

        val spawnStars = object: Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                super.applyTransformation(interpolatedTime, t)
                stars.forEach {
                    it.update(interpolatedTime)
                }
                invalidate()
            }

        }
        spawnStars.duration = 4000L
        spawnStars.repeatCount = Animation.INFINITE
        spawnStars.repeatMode = Animation.REVERSE
        spawnStars.interpolator = LinearInterpolator()
        // Each size change starts a new animation on the view, replacing the one set before.
        startAnimation(spawnStars)
        // Clearing here makes dispatchDraw regenerate all 45 stars for the new size.
        stars.clear()

    }

    companion object

}
