/*
 * Either a dismissed notification or a soft-brick notice with a nullable baby name.
 */
package app.flow.state

sealed class NotificationContent {
    object Dismissed : NotificationContent()
    data class SoftBrickNotification(val babyName: String?) : NotificationContent()
}
