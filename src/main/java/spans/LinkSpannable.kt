package spans

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * [displayText] with a tappable link in [linkColor] that runs [onClick]. In a bullet list entry
 * ([isBullet]) only [linkText] is the link, else the whole text is.
 */
fun buildLinkSpannable(
    displayText: String,
    linkText: String,
    isBullet: Boolean,
    @ColorInt linkColor: Int,
    onClick: () -> Unit,
): Spannable = SpannableString(displayText).apply {
    val start = if (isBullet) displayText.indexOf(linkText) else 0
    if (start < 0) return@apply
    val end = if (isBullet) start + linkText.length else displayText.length
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
