/*
 * Builds one styled CharSequence from a list of items. Each item gets its own SpannableString with
 * a marker span, and TextUtils.concat joins the pieces while keeping their spans.
 */
package app.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.account.ColoredBulletSpan
import app.account.DropCapSpan
import app.account.NumberedLeadingMarginSpan

/**
 * The span covers only the item text, not the separator, so the blank lines between items carry no
 * marker; numbering starts at 1.
 */
fun List<CharSequence>.joinWithIndent(margin: Int = 60, separator: String = "\n\n"): CharSequence = mapIndexed { i, it -> SpannableString("${it}${separator}").apply {
    setSpan(NumberedLeadingMarginSpan(i + 1, margin), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
} }.toTypedArray().let { TextUtils.concat(*it) }

fun List<ListItem>.buildOrderedList(context: Context, removeLeadingNewLine: Boolean = true): CharSequence {
    return map {
        val color = ContextCompat.getColor(context, it.colorRes)
        // Newlines are added in front so each item starts on its own line, but an existingSpan is
        // used as it is.
        val spannable = it.existingSpan ?: SpannableString(if (it.prependNewLine) "\n\n${it.text}" else "\n${it.text}")
        when (it) {
            is ListItem.BulletedItem ->
                spannable.setSpan(ColoredBulletSpan(color = color), 0, it.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            is ListItem.NumberedItem ->
                spannable.setSpan(NumberedLeadingMarginSpan(number = it.numberPrefix, margin = if (it.isIndented) 150 else 60, color = color), 0, it.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            is ListItem.LetteredItem ->
                spannable.setSpan(DropCapSpan(letter = it.letterPrefix, margin = if (it.isIndented) 150 else 60, color = color), 0, it.text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // Only one leading newline is removed, so a first item with prependNewLine still begins
        // with a blank line.
        spannable
    }.toTypedArray().let { TextUtils.concat(*it) }.let { if (removeLeadingNewLine) it.removePrefix("\n") else it }
}
