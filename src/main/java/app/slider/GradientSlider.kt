/*
 * Draws a horizontal gradient track with an optional vertical marker filled with the gradient
 * color at its position. Colors, sizes and position are read from styled attributes at
 * construction and can be changed later through properties whose setters trigger a redraw. The
 * color setters also rebuild the track shader, which depends on the measured width and is rebuilt
 * again in onSizeChanged. onMeasure sets the view height to the taller of the track and the
 * marker.
 */
package app.slider

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import app.attrs.StyleableAttrs
import app.ui.dpToPx
import kotlin.math.max

open class GradientSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val argbEvaluator = ArgbEvaluator()

    private val trackPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val markerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val outlinePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    @ColorInt
    var gradientColorStart = 0
        set(value) {
            field = value
            updateShader()
            invalidate()
        }

    /**
     * Null means a two-color gradient. When set, this color sits at the middle of the track and
     * splits interpolation into two halves.
     */
    @ColorInt
    var gradientColorMid: Int? = null
        set(value) {
            field = value
            updateShader()
            invalidate()
        }

    @ColorInt
    var gradientColorEnd = 0
        set(value) {
            field = value
            updateShader()
            invalidate()
        }

    @ColorInt
    var markerOutlineColor: Int? = null
        set(value) {
            field = value
            invalidate()
        }

    var sliderHeight = 0f
        set(value) {
            field = value
            invalidate()
        }

    var markerHeight = 0f
        set(value) {
            field = value
            invalidate()
        }

    var markerWidth = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The outline is drawn only when both this and markerOutlineColor are non-null.
     */
    var markerOutlineWidth: Float? = null
        set(value) {
            field = value
            invalidate()
        }

    @FloatRange(from = 0.0, to = 1.0)
    open var markerPosition: Float? = null
        set(value) {
            // Values outside 0..1 are clamped, so 1.4 becomes 1.0. Null hides the marker.
            field = value?.coerceIn(0f, 1f)
            invalidate()
        }

    init {
        // The numeric indexes refer to entries of StyleableAttrs.attrIdSet. These setters run
        // before measurement, so the shader built here spans zero width until onSizeChanged
        // rebuilds it.
        context.obtainStyledAttributes(attrs, StyleableAttrs.attrIdSet).apply {
            gradientColorStart = getColor(2, Color.WHITE)
            val midColor = getColor(1, Color.WHITE)
            // White serves as the unset value, so a mid or outline color attribute equal to white
            // leaves the property null.
            this@GradientSlider.gradientColorMid = midColor.takeIf { it != Color.WHITE }
            gradientColorEnd = getColor(0, Color.BLACK)
            val outlineColor = getColor(4, Color.WHITE)
            markerOutlineColor = outlineColor.takeIf { it != Color.WHITE }
            sliderHeight =
                getDimensionPixelSize(8, 10f.dpToPx(this@GradientSlider.resources).toInt())
                    .toFloat()
            markerHeight =
                getDimensionPixelSize(3, 12f.dpToPx(this@GradientSlider.resources).toInt())
                    .toFloat()
            markerWidth =
                getDimensionPixelSize(7, 5f.dpToPx(this@GradientSlider.resources).toInt())
                    .toFloat()
            // -1 marks an absent attribute for both the outline width and the position, which
            // leaves those properties null.
            val strokeWidth = getDimensionPixelSize(5, -1)
            markerOutlineWidth = strokeWidth.takeIf { it != -1 }?.toFloat()
            val position = getFloat(6, -1f)
            markerPosition = position.takeIf { it != -1f }
            recycle()
        }
    }

    @ColorInt
    private fun colorAt(markerPosition: Float): Int = if (gradientColorMid != null) {
        when {
            markerPosition == 0.5f -> gradientColorMid!!
            markerPosition < 0.5f -> {
                argbEvaluator.evaluate(markerPosition / 0.5f, gradientColorStart, gradientColorMid) as Int
            }
            else -> argbEvaluator.evaluate((markerPosition - 0.5f) / 0.5f, gradientColorMid, gradientColorEnd) as Int
        }
    } else {
        argbEvaluator.evaluate(markerPosition, gradientColorStart, gradientColorEnd) as Int
    }

    /**
     * The gradient spans the measured width at mid height, so it is rebuilt on every size or
     * gradient color change.
     */
    private fun updateShader() {
        val height = measuredHeight / 2f
        val sliderColors = if (gradientColorMid != null) {
            intArrayOf(gradientColorStart, gradientColorMid!!, gradientColorEnd)
        } else {
            intArrayOf(gradientColorStart, gradientColorEnd)
        }
        // With null positions the colors are spaced evenly from x = 0 to the measured width, which
        // matches colorAt's split at 0.5.
        trackPaint.shader =
            LinearGradient(
                0.0f,
                height,
                measuredWidth.toFloat(),
                height,
                sliderColors,
                null,
                Shader.TileMode.MIRROR
            )
    }

    /**
     * The rectangle is centered on y, and the default radius of half the height gives round ends.
     */
    private fun drawHorizontalRoundedLine(
        canvas: Canvas,
        startX: Float,
        endX: Float,
        y: Float,
        height: Float,
        paint: Paint,
        cornerRadius: Float = height / 2f
    ) = canvas.drawRoundRect(
        startX,
        y - height / 2,
        endX,
        y + height / 2,
        cornerRadius,
        cornerRadius,
        paint
    )

    private fun drawVerticalRoundedLine(
        canvas: Canvas,
        x: Float,
        startY: Float,
        endY: Float,
        width: Float,
        paint: Paint,
        cornerRadius: Float = width / 2f
    ) = canvas.drawRoundRect(
        x - width / 2,
        startY,
        x + width / 2,
        endY,
        cornerRadius,
        cornerRadius,
        paint
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val center = measuredHeight / 2f
        // The track spans the full width, is centered vertically and is sliderHeight thick.
        drawHorizontalRoundedLine(
            canvas,
            startX = 0f,
            endX = measuredWidth.toFloat(),
            y = center,
            height = sliderHeight,
            paint = trackPaint
        )
        markerPosition?.also { pos ->
            markerPaint.color = colorAt(pos)
            // Clamped so the whole marker stays inside the view. With width 200 and markerWidth
            // 10, position 0 maps to x 5 and position 1 maps to x 195.
            val x = (pos * measuredWidth).coerceIn(
                markerWidth / 2 + 0f, measuredWidth - markerWidth / 2
            )
            // The marker fills the full measured height. markerHeight only affects the height
            // chosen in onMeasure.
            drawVerticalRoundedLine(
                canvas,
                x,
                startY = 0f,
                endY = measuredHeight.toFloat(),
                width = markerWidth,
                paint = markerPaint
            )
            markerOutlineColor?.also { outColor ->
                markerOutlineWidth?.also { outWidth ->
                    outlinePaint.color = outColor
                    outlinePaint.strokeWidth = outWidth
                    // The outline reuses the marker's rectangle, so the stroke straddles its edge.
                    drawVerticalRoundedLine(
                        canvas,
                        x,
                        startY = 0f,
                        endY = measuredHeight.toFloat(),
                        width = markerWidth,
                        paint = outlinePaint
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height comes only from the two sizes and does not depend on heightMeasureSpec. With the
        // defaults of a 10 dp track and a 12 dp marker, the view is 12 dp tall, converted to
        // pixels.
        val height = max(markerHeight, sliderHeight).toInt()
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) =
        updateShader()
}
