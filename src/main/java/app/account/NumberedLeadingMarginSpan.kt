/*
 * Draws a list number like "3." in a paragraph's leading margin, and widens that margin for
 * numbers with more digits.
 */
package app.account

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class NumberedLeadingMarginSpan(private val number: Int, private val margin: Int = 60, private val color: Int? = null) : LeadingMarginSpan {
    /**
     * Adds 40 px for each extra digit: number 12 with margin 60 gives 60 + 40 × 1 = 100.
     */
    override fun getLeadingMargin(first: Boolean) = margin + (40 * (number.toString().length - 1))

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout
    ) {
        color?.let {
            paint.color = color
        }
        val gap = 70
        val defaultOffset = x + margin
        // Puts the number 70 px left of x + margin, but never left of x: with x 0 and margin 60,
        // 60 − 70 is negative, so it is drawn at 0; with margin 100 it is drawn at 30.
        val position = if (defaultOffset - gap >= x) (defaultOffset - gap).toFloat() else x.toFloat()
        val spanned = text as Spanned
        val spanStart = spanned.getSpanStart(this)
        val isFirstChar = spanStart == start
        val spanStartChar = spanned[spanStart]
        val isChar = spanned[start] != '\n' && spanStartChar == '\n'
        // a line starting one or two chars after the span start still gets the number
        val isContinuingList = isChar && (start - 1 == spanStart || start - 2 == spanStart)
        if (isFirstChar || (isChar && isContinuingList)) {
            canvas.drawText("${number}.", position, baseline.toFloat(), paint)
        }
    }

}
