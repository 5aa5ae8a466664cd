package extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * The text indented by [padding] pixels on every line.
 */
fun String.withPadding(padding: Int): CharSequence = SpannableString(this).apply {
    setSpan(LeadingMarginSpan.Standard(padding), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
}
