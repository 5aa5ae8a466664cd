/*
 * Robolectric tests check AppPreferences against the SharedPreferences file that the test also
 * opens directly as stored. Some go through the app store and check the raw keys, others apply
 * actions to prefs with reduce or set properties and read them back. The reminder test writes
 * timestamps straight into the file and expects the next read of prefs.sockReminderEnabled to
 * reflect them.
 */
package app.preferences

import android.content.Context
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import com.galbelia.owletcore.redux.SharedPreferencesAction
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * prefs and stored sit on the same application context, so changes through one are visible
     * through the other.
     */
    private val prefs = AppPreferences().apply { initialize(context) }
    private val stored = context.getSharedPreferences("com.galbelia.galbelia.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)

    @Test
    fun actionsThroughTheStoreWriteTheKeysTheirNamesSay() {
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.SessionCountIncrease)
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.EnableLogging(true))
        GalbeLiaApp.store.dispatch(SharedPreferencesAction.DidShowHNEnrollmentAlert("child", "dsn"))

        // One SessionCountIncrease moves sessionCount from the default 0 to 1 and also stamps
        // promptedToRateAppTimestamp with a positive value.
        assertEquals(1, stored.getInt("sessionCount", 0))
        assertTrue(stored.getLong("promptedToRateAppTimestamp", -1) > 0)
        assertTrue(stored.getBoolean("loggingKey", false))
        // The enrollment alert is kept in store state as a set of child and dsn pairs, not only in
        // the file.
        assertEquals(setOf("child" to "dsn"), GalbeLiaApp.store.state.core.appState.shownHnEnrollmentAlertCombinations)
    }

    @Test
    fun cleanSockReminderIsDueTwoWeeksAfterItWasShown() {
        assertTrue(prefs.sockReminderEnabled)
        // Showing the reminder turns it off until enough time has passed.
        reduce(SharedPreferencesAction.DidShowNewCleanSockReminder, prefs)
        assertFalse(prefs.sockReminderEnabled)

        // Timestamps are stored as LocalDateTime strings: shown 13 days ago it stays off, 14 days
        // ago it is due again.
        stored.edit().putString("CleanSockReminderTimestampKey", LocalDateTime.now().minusDays(13).toString()).apply()
        assertFalse(prefs.sockReminderEnabled)
        stored.edit().putString("CleanSockReminderTimestampKey", LocalDateTime.now().minusDays(14).toString()).apply()
        assertTrue(prefs.sockReminderEnabled)
    }

    @Test
    fun savedDeviceCapabilitiesAreReadBack() {
        val sock = DeviceCapabilities.SockDeviceCapabilities("SOCK1", true, false, null)
        prefs.deviceCapabilities = listOf(sock, DeviceCapabilities.UnknownDeviceCapabilities("CAM1"))

        // A fresh AppPreferences reads the same list back in order, unknown capabilities included.
        assertEquals(listOf(sock, DeviceCapabilities.UnknownDeviceCapabilities("CAM1")), AppPreferences().apply { initialize(context) }.deviceCapabilities)
    }

    @Test
    fun clearKeepsTheClientIdentifiers() {
        val clientId = prefs.clientId
        val clientKey = prefs.clientKey
        prefs.loggingEnabled = true

        // Clearing resets loggingEnabled to false but keeps clientId and clientKey.
        reduce(SharedPreferencesAction.ClearSharedPreferences, prefs)

        assertEquals(clientId, prefs.clientId)
        assertEquals(clientKey, prefs.clientKey)
        assertFalse(prefs.loggingEnabled)
    }
}
