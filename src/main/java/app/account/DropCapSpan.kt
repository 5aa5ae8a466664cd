/*
 * Indents every line by a fixed margin and paints the given letter plus a period inside that
 * margin near the start of the span.
 */
package app.account

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class DropCapSpan(private val letter: String, private val margin: Int, private val color: Int?) : LeadingMarginSpan {
    companion object {
        const val LETTER_OFFSET = 70
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return margin
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        startNotUsed: Int,
        endNotUsed: Int,
        first: Boolean,
        layout: Layout
    ) {
        if (color != null) {
            paint.color = color
        }

        // Keeps the letter LETTER_OFFSET left of the text edge but never left of x. With x 0, a
        // margin of 100 gives 30 and a margin of 50 gives 0.
        val xPos = if ((x + margin - LETTER_OFFSET) < x) x.toFloat() else (x + margin - LETTER_OFFSET).toFloat()
        val para: Spanned = text as Spanned
        val start = para.getSpanStart(this)
        val currentStart = start == startNotUsed
        val prevCharIsNextline = para[startNotUsed] != '\n' && para[start] == '\n'

        // Draws on the line that begins at the span start. It also draws on a line beginning one
        // or two characters later when the span itself starts on a newline.
        if (currentStart || (prevCharIsNextline && (startNotUsed - 1 == start || startNotUsed - 2 == start)))
            canvas.drawText("$letter.", xPos, baseline.toFloat(), paint)
    }
}
