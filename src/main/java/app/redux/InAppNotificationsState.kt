package app.redux

import com.galbelia.galbelia.notifications.FullScreenAlert

/**
 * The full-screen alert on show, null when none is.
 */
data class InAppNotificationsState(
    val fullScreenAlert: FullScreenAlert? = null
)
