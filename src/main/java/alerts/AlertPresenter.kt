/*
 * Shows a full-screen alert and returns whether it was presented.
 */
package alerts

import com.galbelia.galbelia.notifications.FullScreenAlert

interface AlertPresenter {
    fun present(alert: FullScreenAlert): Boolean
}
