package app.account

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.BulletSpan

/**
 * Creates a span for use in text of a bulleted list
 * to display a colored bullet at appropriate intervals.
 *
 * @param radius radius of the bullet circle
 * @param margin margin amount to use
 * @param color the color of the bullet
 */
class ColoredBulletSpan(
    private val radius: Float = 8f,
    private val margin: Int = 50,
    private val color: Int? = null
) : BulletSpan() {

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // With no color given, the paint keeps whatever color it already has.
        color?.let {
            paint.color = it
            paint.style = Paint.Style.FILL
        }

        var left = x.toFloat()
        // The bullet sits at margin - 40 from x. With the default 50 and x = 0 it is drawn at 10.
        // A margin below 40 leaves it at x.
        val margin = left + margin - 40
        if (margin >= left) {
            left = margin
        }

        // Vertical midpoint of the line, shifted down 5 px.
        val yPosition = (bottom - top) / 2 + top + 5
        // The text must be Spanned; otherwise the cast throws.
        val spanStart = (text as Spanned).getSpanStart(this)
        val isSpanStart = spanStart == start
        val spanStartChar = text[spanStart]
        val followsLeadingNewline = text[start] != '\n' && spanStartChar == '\n'
        // Draw on the span's first line, or on the line right after a newline that starts the span
        val hasBullet = isSpanStart ||
                followsLeadingNewline && (start - 1 == spanStart || start - 2 == spanStart)

        if (hasBullet) {
            canvas.drawCircle(
                left,
                yPosition.toFloat(),
                radius,
                paint
            )
        }
    }

    /**
     * Every line gets the same margin, whether or not it is the first line.
     */
    override fun getLeadingMargin(first: Boolean): Int = margin
}
