package app.ui

import android.widget.TextView

/**
 * Shows an empty-state message in [textView]; when [isLink] the text is a link that runs
 * [onClick] (e.g. the guide), otherwise it is plain text.
 */
fun showEmptyMessage(message: String, textView: TextView, linkText: String, isLink: Boolean, onClick: () -> Unit) {
    textView.text = if (isLink) linkText else message
    if (isLink) textView.setOnClickListener { onClick() } else textView.setOnClickListener(null)
}
