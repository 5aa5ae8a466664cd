/*
 * Draws a half-circle oxygen dial over an inflated layout: a dashed warning segment, a solid track
 * arc, a dot that rides the arc at needleAngle, and two percentage labels. Callers feed readings
 * through currentOxygenPercentage, where -1 means no reading. The first real reading runs
 * animateDial, which pops the icon, fades in its tint, grows the dot and sweeps the needle. Going
 * back to -1 runs animateTintReset, which hides the dot, and other readings move the needle
 * directly unless a sweep is still running. oxygenState recolours the icon separately, and
 * DialAngles turns a percentage into the 0–180 degree angle that dispatchDraw uses.
 */
package com.galbelia.galbelia.ui

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import app.attrs.StyleableAttrs
import com.galbelia.sleep.R
import databinding.BaseSetupViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util.themedColor
import app.ui.LungStatus

/**
 * Measures itself to a 2:1 box and draws in dispatchDraw after the children, so the arcs, dot and
 * labels sit on top of the inflated layout.
 */
class AnimatedOxygenDial @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    /**
     * Bounds of the dial oval, computed in onSizeChanged from the view size and padding and read
     * by dispatchDraw for the arcs, dot and labels.
     */
    private var arcTop = 0f
    private var arcBottom = 0f
    private var arcLeft = 0f
    private var arcRight = 0f
    /**
     * Dot scale from 0 to 1 (briefly above 1 while the overshoot runs), multiplied by dialSize to
     * get the dot radius.
     */
    private var dotProgress = 0f
    /**
     * dotAnimating decides whether the dot is drawn; needleAnimating stops direct needle updates
     * while the sweep in animateDial runs.
     */
    private var dotAnimating = false
    private var needleAnimating = false
    private val arcPaint = Paint()
    private val trackPaint = Paint()
    private val textPaint = Paint()
    private val dotPaint = Paint()
    /**
     * Low end of the dial scale, passed as min to DialAngles.angleFor and drawn as the left label;
     * it is only assigned here, so it stays 80.
     */
    private var percent = 80
    /**
     * angleFor(80, 88) = (88 - 76) / (100 - 76) * 180 = 90, so the dot starts at the top of the
     * arc.
     */
    private var needleAngle = DialAngles.angleFor(80, 80 * 1.1f)
    private val job: CompletableJob = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * -1 means no reading; the currentOxygenPercentage setter compares against it to choose
     * animateDial or animateTintReset.
     */
    private var oxygenPercentage = -1.0f
    private val binding: BaseSetupViewModel = BaseSetupViewModel.inflate(LayoutInflater.from(context), this)
    private val safeColor: Int
    private val safeTextColor: Int
    private val warningColor: Int
    private val rangesTextColor: Int
    private val dialColor: Int
    private var textRotationOffset: Float
    private val dialSize: Float

    var oxygenState: LungStatus = LungStatus.Normal
        set(state) {
            // Equal states return early, so no recolour coroutine is launched.
            if (field == state) return
            // The coroutine reads the state parameter rather than field, so it applies the new
            // state's colour even though field is assigned afterwards.
            scope.launch {
                binding.dialIcon.setColorFilter(themedColor(context, state.drawableColor, context.theme))
            }
            field = state
        }

    /**
     * Maps the animated percentage with the current percent as min; invalidate redraws the dot at
     * the new angle.
     */
    private fun updateNeedleAngle(animator: ValueAnimator) {
        this.needleAngle = DialAngles.angleFor(percent, animator.animatedValue as Float)
        invalidate()
    }

    private fun updateDotRadius(animator: ValueAnimator) {
        this.dotProgress = animator.animatedValue as Float
        invalidate()
    }

    private fun updateTint(binding: BaseSetupViewModel, animator: ValueAnimator) {
        binding.dialIcon.imageTintList = ColorStateList.valueOf(animator.animatedValue as Int)
    }

    private fun applyTint(animator: ValueAnimator) {
        binding.dialIcon.imageTintList = ColorStateList.valueOf(animator.animatedValue as Int)
    }

    init {
        // Colours and sizes are read by index with resource fallbacks, and the array is recycled
        // after the last read.
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.AnimatedDial, 0, 0)
        safeColor = array.getColor(3, resources.getColor(R.color.animated_dial_safe_default_color))
        safeTextColor = array.getColor(4, resources.getColor(R.color.animated_dial_safe_text_default_color))
        warningColor = array.getColor(6, resources.getColor(R.color.animated_dial_warning_default_color))
        rangesTextColor = array.getColor(2, resources.getColor(R.color.animated_dial_ranges_default_text_color))
        dialColor = array.getColor(0, resources.getColor(R.color.animated_dial_dial_default_color))
        textRotationOffset = array.getInt(5, context.resources.getInteger(R.integer.animated_dial_text_rotation_offset)).toFloat()
        dialSize = array.getInt(1, context.resources.getDimensionPixelOffset(R.dimen.animated_dial_size)).toFloat()
        array.recycle()
        arcPaint.strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.animated_dial_stroke_width).toFloat()
        arcPaint.strokeCap = Paint.Cap.ROUND
        arcPaint.color = warningColor
        arcPaint.style = Paint.Style.STROKE
        // Dash and gap lengths scale with the stroke: a 10 px stroke gives 4 px dashes and 12.5 px
        // gaps, which the round caps turn into a dotted segment.
        val dashGap = FloatArray(2)
        dashGap[0] = arcPaint.strokeWidth / 2.5f
        dashGap[1] = arcPaint.strokeWidth * 1.25f
        arcPaint.pathEffect = DashPathEffect(dashGap, 0f)
        trackPaint.strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.animated_dial_stroke_width).toFloat()
        trackPaint.strokeCap = Paint.Cap.ROUND
        trackPaint.color = safeColor
        trackPaint.style = Paint.Style.STROKE
        dotPaint.color = dialColor
        dotPaint.style = Paint.Style.FILL
        textPaint.strokeCap = Paint.Cap.ROUND
        textPaint.color = safeTextColor
        textPaint.textSize = context.resources.getDimensionPixelOffset(R.dimen.animated_dial_ranges_text_size).toFloat()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.save()
        // Shifts all drawing up by three times the bottom padding; onSizeChanged leaves room for
        // this in the wide case.
        canvas.translate(0f, (-1.0f) * paddingBottom.toFloat() * 3.0f)
        // Bounds are inset by half the stroke so the stroke stays inside the box, and the bottom
        // edge is doubled so only the upper part of the oval shows. Angles run clockwise from 3
        // o'clock, so 180 to 202 degrees is the warning segment at the left end.
        canvas.drawArc(arcLeft + (arcPaint.strokeWidth / 2.0f), arcTop + (arcPaint.strokeWidth / 2.0f), arcRight - (arcPaint.strokeWidth / 2.0f), (2.0f * arcBottom) - (arcPaint.strokeWidth / 2.0f), 180.0f, 22.0f, false, arcPaint)
        // Track runs from 208.5 to 360 degrees, up over the top to the right end, leaving a 6.5
        // degree gap after the warning segment.
        canvas.drawArc(arcLeft + (arcPaint.strokeWidth / 2.0f), arcTop + (arcPaint.strokeWidth / 2.0f), arcRight - (arcPaint.strokeWidth / 2.0f), (2.0f * arcBottom) - (arcPaint.strokeWidth / 2.0f), 208.5f, 151.5f, false, trackPaint)
        if (dotAnimating) {
            canvas.save()
            // Rotating about the bottom centre by needleAngle - 90 moves the top-centre dot: angle
            // 0 puts it at the left end, 90 at the top and 180 at the right.
            canvas.rotate(needleAngle + (-90.0f), width / 2.0f, height.toFloat())
            canvas.drawCircle(width / 2.0f, arcTop + (trackPaint.strokeWidth / 2.0f), dialSize * dotProgress, dotPaint)
            canvas.restore()
        }
        textPaint.textAlign = Paint.Align.RIGHT
        canvas.save()
        val hundredMeasure = textPaint.measureText("100%")
        canvas.rotate(80.0f, width / 2.0f, height.toFloat())
        // With RIGHT alignment at arcRight/2 plus the text width, the text starts at arcRight/2;
        // the 80 degree rotation then carries it towards the right end of the arc.
        canvas.drawText("100%", (arcRight / 2.0f) + hundredMeasure, arcTop - (trackPaint.strokeWidth / 2.0f), textPaint)
        canvas.restore()
        textPaint.textAlign = Paint.Align.LEFT
        canvas.save()
        // The min label turns -90 degrees plus textRotationOffset from the top, which moves it
        // towards the left end.
        canvas.rotate((-90.0f) + textRotationOffset, width / 2.0f, height.toFloat())
        canvas.drawText("$percent%", arcRight / 2.0f, arcTop - (trackPaint.strokeWidth / 2.0f), textPaint)
        canvas.restore()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val lungWidth: Int
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        var heightSize = View.MeasureSpec.getSize(heightSpec)
        // An exact positive width sets the height to half of it (400 wide gives 200 high).
        // Otherwise an exact positive height sets the width to twice it, and otherwise both sizes
        // pass through. Both are then forced to exact specs.
        if (widthMode == 1073741824 && widthSize > 0) {
            lungWidth = widthSize
            heightSize = widthSize / 2
        } else if (widthMode == 1073741824 && widthSize > 0 && heightMode == 1073741824 && heightSize > 0) {
            lungWidth = widthSize
        } else if (heightMode == 1073741824 && heightSize > 0) {
            lungWidth = heightSize * 2
        } else {
            lungWidth = widthSize
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(lungWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(heightSize, 1073741824))
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Wide views are inset by six times each side's padding, but by three times at the bottom
        // to match the upward shift in dispatchDraw.
        if (width > height) {
            arcLeft = 0.0f + (paddingStart * 6)
            arcTop = 0.0f + (paddingTop * 6)
            arcBottom = (height - (paddingBottom * 3)).toFloat()
            arcRight = (width - (paddingEnd * 6)).toFloat()
            return
        }
        // Otherwise the box is a square of the view's width, centred vertically: 300 by 500 with
        // no padding gives top 100 and bottom 400.
        arcLeft = 0.0f + paddingStart
        arcTop = (height / 2.0f) - (width / 2.0f) + paddingTop
        arcBottom = (height / 2.0f) + (width / 2.0f) - paddingBottom
        arcRight = (width - paddingEnd).toFloat()
    }

    /**
     * Starts three animations together: a 250 ms icon tint from vitals_text to the dial colour, a
     * 1500 ms needle sweep from percent to value after a 500 ms delay, and a 500 ms overshooting
     * dot growth. The needle is first reset to percent's angle so the sweep starts from the low
     * end.
     */
    private fun animateDial(value: Float): ValueAnimator {
        binding.dialIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_anim))
        needleAnimating = true
        dotAnimating = true
        needleAngle = DialAngles.angleFor(percent, percent.toFloat())
        val tintInAnim: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), resources.getColor(R.color.vitals_text), resources.getColor(R.color.animated_dial_dial_default_color))
        tintInAnim.duration = 250L
        tintInAnim.addUpdateListener { animator -> updateTint(binding, animator) }
        tintInAnim.start()
        val spo2Anim: ValueAnimator = ValueAnimator.ofFloat(percent.toFloat(), value)
        spo2Anim.interpolator = PathInterpolator(0.5f,  0.0f,  0.12f,  1.0f)
        spo2Anim.duration = 1500L
        spo2Anim.startDelay = 500L
        spo2Anim.addUpdateListener { animator -> updateNeedleAngle(animator) }
        spo2Anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // Clearing the flag lets later readings set the needle directly again.
                needleAnimating = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        spo2Anim.start()
        val dotAnim: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        dotAnim.interpolator = OvershootInterpolator()
        dotAnim.duration = 500L
        dotAnim.addUpdateListener { animator -> updateDotRadius(animator) }
        dotAnim.start()
        return dotAnim
    }

    /**
     * Fades the icon tint back to vitals_text on the main scope and hides the dot at once;
     * needleAngle keeps its last value.
     */
    private fun animateTintReset() {
        scope.launch {
            val tintOutAnim: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), resources.getColor(R.color.animated_dial_dial_default_color), resources.getColor(R.color.vitals_text))
            tintOutAnim.duration = 250L
            tintOutAnim.addUpdateListener { animator -> applyTint(animator) }
            tintOutAnim.start()
        }
        dotAnimating = false
        invalidate()
    }

    var currentOxygenPercentage: Float
        get() = oxygenPercentage
        set(value) {
            val localValue = oxygenPercentage
            // A change from -1 to a reading starts the entry animation, and a change from a
            // reading to -1 resets the tint. Anything else, including -1 to -1, sets the needle
            // directly unless a sweep is running; in that case the value is stored but the needle
            // keeps heading for the sweep's target.
            if (localValue == -1.0f && value != -1.0f) {
                animateDial(value)
            } else if (value == -1.0f && value != localValue) {
                animateTintReset()
            } else if (!needleAnimating) {
                needleAngle = DialAngles.angleFor(percent, value)
            }
            invalidate()
            // Stored only after the checks above, because they need the previous value.
            oxygenPercentage = value
        }

    companion object DialAngles {
        // Maps an oxygen percentage onto a 0-180 degree angle of the half-circle dial.
        @JvmStatic
        fun angleFor(min: Int, oxygenPercentage: Float): Float {
            // oxygenLevel is the zero-angle point below min. For min 80, levelSpan is 24 and
            // oxygenLevel is 80 - 4 = 76, so 80 maps to 30 degrees, 88 to 90 and 100 to 180.
            // Values outside 76 to 100 clamp to 0 or 180.
            val oxygenLevel = min - levelSpan(min) * (1f / 6f)
            val s = Math.max(0f, Math.min(180f, (oxygenPercentage - oxygenLevel) / (100f - oxygenLevel) * 180f))
            return s
        }

        private fun levelSpan(min: Int): Float {
            val max = 100 - min
            return max / 0.8333333f
        }
    }
}
