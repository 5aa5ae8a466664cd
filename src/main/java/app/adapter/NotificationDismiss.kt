/*
 * No-op dismiss action for the notifications-disabled dialog.
 */
package app.adapter

internal object NotificationDismiss : () -> Unit {
    override operator fun invoke() {

    }
}
