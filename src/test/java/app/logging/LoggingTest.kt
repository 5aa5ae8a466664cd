/*
 * Robolectric tests check that app log lines and analytics events appear in ShadowLog under the
 * tag embraceLines reads, and that remote-config defaults land in the store. Each test acts
 * through GalbeLiaApp (its store, its mapper or MainActivity) and then reads either the captured
 * logs or the store state.
 */
package app.logging

import android.os.Looper
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.managers.FirebaseRemoteConfigManager
import com.galbelia.owletcore.firebase.objects.UserAction
import logging.Analytics.AppLog
import logging.DeviceBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggingTest {

    /**
     * Each call re-reads ShadowLog, so lines logged after an earlier call are included.
     */
    private fun embraceLines() = ShadowLog.getLogsForTag("Embrace").map { it.msg }

    @Test
    fun appLogReachesEmbraceFromInfoUpWithTheSignedInUser() {
        // With user u1 in the store, each forwarded line is expected to start with [u1].
        GalbeLiaApp.store.dispatch(UserAction.UpdateUser(Reference.User(id = "u1")))

        AppLog.debug("debug line")
        AppLog.warning("sock offline", mapOf("dsn" to "S1"))

        // Debug lines are dropped while warnings are forwarded with the user prefix and their
        // extras as key=value, such as dsn=S1.
        assertTrue(embraceLines().none { it.contains("debug line") })
        assertTrue(embraceLines().any { it.startsWith("[u1] sock offline") && it.contains("dsn=S1") })
    }

    @Test
    fun remoteConfigDefaultsReachTheStateAtStart() {
        FirebaseRemoteConfigManager.setupRemoteConfig(GalbeLiaApp.instance.coreStoreMapper)
        // Idling the main looper runs the work setupRemoteConfig posted, so the defaults are in
        // the state when it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val remoteConfig = GalbeLiaApp.store.state.core.remoteConfig
        assertEquals("https://apps.apple.com/app/example-app/id0000000001", remoteConfig.helpLinks.app_store)
        assertEquals("1800-555-0100", remoteConfig.customerSupportPhone["US"])
        // Three defaults are checked: a help link, the US support phone and a log level.
        assertEquals(DeviceBundle.Info, remoteConfig.loggingLevels.howToPathLogLevel)
    }

    @Test
    fun productAnalyticsEventsReachEmbraceWithTheirFlow() {
        // Only building MainActivity, with nobody signed in, is expected to log
        // main_activity_created inside the unauthenticated flow.
        org.robolectric.Robolectric.buildActivity(com.galbelia.galbelia.MainActivity::class.java).setup()

        assertTrue(embraceLines().any { it.contains("unauthenticated_user_flow: main_activity_created") && it.contains("userFlow=unauthenticated_user_flow") })
    }
}
