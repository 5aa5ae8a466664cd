package app.debugdrawer

import android.content.Context

/**
 * The debug drawer's own settings, kept apart from the app's preferences.
 */
class DebugDrawerPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("debug_drawer_preferences", Context.MODE_PRIVATE)

    fun isLeakCanaryHeapDumpEnabled() = preferences.getBoolean("leak_canary_heap_dump", false)

    fun setLeakCanaryHeapDumpEnabled(isEnabled: Boolean) =
        preferences.edit().putBoolean("leak_canary_heap_dump", isEnabled).apply()
}
