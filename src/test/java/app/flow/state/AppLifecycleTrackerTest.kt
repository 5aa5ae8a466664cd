/*
 * Drives a plain activity through start, rotation and stop under Robolectric, reading the store's
 * foreground flag after each looper flush.
 */
package app.flow.state

import android.app.Activity
import android.content.res.Configuration
import com.galbelia.galbelia.GalbeLiaApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The app's foreground and background, as its activities start and stop. */
@RunWith(RobolectricTestRunner::class)
class AppLifecycleTrackerTest {
    /**
     * A getter, so each read sees the store's current state rather than a value captured once.
     */
    private val inForeground get() = GalbeLiaApp.store.state.core.coreAppState.isAppInForeground

    @Test
    fun leavingTheAppAfterTurningTheScreenPutsItInTheBackground() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertTrue(inForeground)

        // Unless the activity handles the change itself, Robolectric recreates it here and stops
        // the old instance; the flag must stay true across that.
        screen.configurationChange(Configuration(screen.get().resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        ShadowLooper.idleMainLooper()
        assertTrue(inForeground)

        screen.pause().stop()
        ShadowLooper.idleMainLooper()
        assertFalse(inForeground)
    }
}
