package app.config

import android.content.Context

/**
 * Which variant of the app runs. The global variant follows the global-app feature flag, which is
 * not in the store yet, so every start uses the regular variant (AppTheme).
 */
object AppFlavor {
    fun isGlobal(context: Context): Boolean = false
}
