/*
 * Draws one character centred on a filled background sized to the drawable's bounds; both paints
 * are built once from the constructor values, and draw reuses one Rect to measure the glyph on
 * every pass.
 */
package com.galbelia.galbelia.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable

class LetterAvatarDrawable(
    character: String,
    private val textSize: Float,
    private val textColor: Int,
    private val backgroundColor: Int,
    private val typeface: Typeface?
) : Drawable() {

    /**
     * Keeps only the first character; an empty input yields an empty string, so draw paints just
     * the background.
     */
    private val character: String = character.firstOrNull()?.toString() ?: ""

    private val textPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
        this.textSize = this@LetterAvatarDrawable.textSize
        this@LetterAvatarDrawable.typeface?.let { this.typeface = it }
        color = this@LetterAvatarDrawable.textColor
    }

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = this@LetterAvatarDrawable.backgroundColor
    }

    private val textBounds = Rect()

    override fun draw(canvas: Canvas) {
        val height = bounds.height()
        val width = bounds.width()

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Radii equal to the full height and width are limited by the canvas to half of each side,
        // so the background draws as an ellipse, or a circle for square bounds.
        canvas.drawRoundRect(rect, rect.bottom, rect.right, backgroundPaint)

        textPaint.getTextBounds(character, 0, character.length, textBounds)
        // Offsets by the measured glyph box rather than the baseline origin: with height 100 and
        // text bounds from top -30 to bottom 0, y is 50 + 15 - 0 = 65, so the glyph spans 35 to 65
        // around the centre.
        val x = (width / 2f) - (textBounds.width() / 2f) - textBounds.left
        val y = (height / 2f) + (textBounds.height() / 2f) - textBounds.bottom

        canvas.drawText(character, x, y, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        backgroundPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
