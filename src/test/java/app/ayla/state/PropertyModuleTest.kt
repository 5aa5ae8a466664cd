/*
 * Checks PropertyModule.isStale against the age of lastUpdate, using a module whose writer always
 * succeeds and whose hooks do nothing.
 */
package app.ayla.state

import app.sensor.ReducerKey
import app.session.PropertyWriter
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class PropertyModuleTest {
    private val module = object : PropertyModule(ReducerKey.Ayla, object : PropertyWriter {
        override suspend fun setProperty(propertyName: String, value: Any?): Boolean? = true
    }) {
        override fun applyProperty(aylaProperty: AylaProperty2) = Unit
        override fun reset() = Unit
    }

    /**
     * null clears lastUpdate; otherwise it is set that many seconds in the past.
     */
    private fun staleWithUpdateSecondsAgo(seconds: Long?): Boolean {
        module.lastUpdate = seconds?.let { Date(System.currentTimeMillis() - it * 1000) }
        return module.isStale()
    }

    @Test
    fun propertiesAreStaleWithoutAnUpdateInTheLast20Seconds() {
        // No update counts as stale, 5 s ago as fresh and 25 s ago as stale.
        assertEquals(listOf(true, false, true), listOf(null, 5L, 25L).map { staleWithUpdateSecondsAgo(it) })
    }
}
