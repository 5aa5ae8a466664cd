package spans

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan

/**
 * The text as one bulleted paragraph, the bullet [gapWidth] pixels before the text.
 */
fun String.toBulletedText(gapWidth: Int): CharSequence =
    SpannableString(this).apply { setSpan(BulletSpan(gapWidth), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
