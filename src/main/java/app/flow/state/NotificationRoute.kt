package app.flow.state

/**
 * The screen shown in the notifications part of the history tab.
 */
sealed class NotificationRoute {
    object Notifications : NotificationRoute()
    object History : NotificationRoute()
    data class HeartRateRoute(val metric: String, val timestamp: String) : NotificationRoute()
    data class OxygenRoute(val timestamp: String, val dsnLabel: String) : NotificationRoute()
    data class SockRoute(val timestamp: String, val dsnLabel: String) : NotificationRoute()
}
