/*
 * Models the entries of a text list: every entry carries its text, whether a new line goes before
 * it, a colour resource and an optional existing span. A bulleted item can set all four of these.
 * Numbered and lettered items add their prefix and an indent flag, but always pass the default
 * colour and no span to the base class.
 */
package app.ui

import android.text.Spannable
import androidx.annotation.ColorRes
import com.galbelia.sleep.R

sealed class ListItem(
        val text: CharSequence,
        val prependNewLine: Boolean,
        @ColorRes val colorRes: Int = R.color.primary_text,
        val existingSpan: Spannable? = null
) {
    data class BulletedItem(
            private val bulletedCharSequence: CharSequence,
            private val prependNewLinePrefix: Boolean = false,
            @ColorRes private val textColorRes: Int = R.color.primary_text,
            private val existingSpannable: Spannable? = null
    ) : ListItem(bulletedCharSequence, prependNewLinePrefix, textColorRes, existingSpannable)

    data class NumberedItem(
            private val numberedCharSequence: CharSequence,
            val numberPrefix: Int,
            val isIndented: Boolean,
            private val prependNewLinePrefix: Boolean = false
    ) : ListItem(numberedCharSequence, prependNewLinePrefix)

    data class LetteredItem(
            private val letteredCharSequence: CharSequence,
            val letterPrefix: String,
            val isIndented: Boolean,
            private val prependNewLinePrefix: Boolean = false
    ) : ListItem(letteredCharSequence, prependNewLinePrefix)
}
