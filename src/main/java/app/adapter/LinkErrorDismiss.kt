/*
 * No-op dismiss action for the child-link error dialog.
 */
package app.adapter

internal object LinkErrorDismiss : () -> Unit {
    override fun invoke() {

    }
}
