/*
 * Defines the sock notification states. Idle, inactive, disabled, stopped and paused are
 * singletons with no data, while the LAN and yellow or blue notification states are data classes
 * carrying a flag or a NotificationValue.
 */
package app.sensor

sealed class DreamSockNotificationState {
    object IdleState : DreamSockNotificationState()
    object InactiveState : DreamSockNotificationState()
    object DisabledState : DreamSockNotificationState()

    data class LanMode(
        val lanModeOn: Boolean = false
    ) : DreamSockNotificationState()

    object StoppedState : DreamSockNotificationState()
    object PausedState : DreamSockNotificationState()

    data class YellowSensitiveNotification(
        val notificationValue: NotificationValue = NotificationValue.Default
    ) : DreamSockNotificationState()

    data class BlueSensitiveNotification(
        val notificationValue: NotificationValue = NotificationValue.Default
    ) : DreamSockNotificationState()

    // States without data are equal when they are of the same class.
    override fun equals(other: Any?): Boolean {
        if (other === null) return false
        /**
         * The singleton states use only this class check. The data-class states generate their own
         * field-based equals, because this one is open.
         */
        return this::class == other::class
    }
}
