/*
 * Stores the debug sleep-window card choice as its enum ordinal in a private SharedPreferences
 * file and reads it back. If no constant has the stored ordinal, it falls back to INACTIVE.
 */
package app.debug

import android.content.Context
import android.content.SharedPreferences

class SleepWindowPrefs(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("sleep_window_prefs", Context.MODE_PRIVATE)

    fun getState(): SleepWindowCardState {
        // With nothing saved, 0 is read, which selects the first declared constant.
        val ordinal = prefs.getInt("sleep_window_card_state", 0)
        return SleepWindowCardState.values()
            .find {
                it.ordinal == ordinal
            } ?: SleepWindowCardState.INACTIVE
    }

    fun saveState(sleepWindowCardState: SleepWindowCardState) {
        prefs.edit().putInt("sleep_window_card_state", sleepWindowCardState.ordinal).apply()
    }
}
