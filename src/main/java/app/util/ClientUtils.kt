package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar

/**
 * Small helpers for client identifiers, log tags, linked text and snackbars.
 */
object ClientUtils {
    /**
     * A 32-character key is written in the 8-4-4-4-12 groups of a UUID; any other key is returned
     * as it is.
     */
    fun formatClientKey(clientKey: String): String =
        if (clientKey.length != 32) clientKey
        else listOf(0..7, 8..11, 12..15, 16..19, 20..31).joinToString("-") { clientKey.substring(it) }

    fun tag(owner: Any): String = owner.javaClass.simpleName

    /**
     * Keeps the first four characters of a user id for logs and masks the rest.
     */
    fun maskUid(uid: String?): String = uid?.let { it.take(4) + "*".repeat((it.length - 4).coerceAtLeast(0)) } ?: ""

    /**
     * Shows text with its first occurrence of link as a tappable span that runs onClick, in color
     * when one is given.
     */
    fun setTextWithLink(view: TextView, text: String, link: String, underline: Boolean, color: Int?, onClick: () -> Unit) {
        val spannable = SpannableString(text)
        val start = text.indexOf(link)
        if (link.isNotEmpty() && start >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                override fun updateDrawState(paint: TextPaint) {
                    color?.let { paint.color = it }
                    paint.isUnderlineText = underline
                }
            }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = spannable
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows message in a snackbar on view with one action button (actionText) that runs onAction;
     * it stays until dismissed when indefinite, else for the long duration.
     */
    fun showActionSnackbar(message: String, view: View, actionText: String, indefinite: Boolean, onAction: () -> Unit) {
        Snackbar.make(view, message, if (indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
            .setAction(actionText) { onAction() }
            .show()
    }
}
