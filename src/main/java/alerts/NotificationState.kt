package alerts

/**
 * Services whose notification history removal is still pending, and whether notifications are on.
 */
data class NotificationState(
    val pendingRemovals: Set<String> = emptySet(),
    val areEnabled: Boolean = true
)
