/*
 * Checks that LoggingConfigParser reads the firebase and crashlytics levels from JSON, in that
 * order in LoggingConfig. Level names match regardless of case, as "WARNING" gives Warning. A
 * missing key keeps the default, Info for firebase and Debug for crashlytics, and so does an
 * unknown name or input that is not JSON.
 */
package logging

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoggingConfigParserTest {

    @Test
    fun remoteLevelsSetTheHandlerLevels() {
        assertEquals(
            LoggingConfig(DeviceBundle.Error, DeviceBundle.Verbose),
            LoggingConfigParser.parse("{\"firebase\":\"error\",\"crashlytics\":\"verbose\"}")
        )
    }

    @Test
    fun missingOrUnreadableLevelsKeepTheDefaults() {
        assertEquals(LoggingConfig(DeviceBundle.Warning, DeviceBundle.Debug), LoggingConfigParser.parse("{\"firebase\":\"WARNING\"}"))
        assertEquals(LoggingConfig(DeviceBundle.Info, DeviceBundle.Debug), LoggingConfigParser.parse("{\"firebase\":\"loud\"}"))
        assertEquals(LoggingConfig(DeviceBundle.Info, DeviceBundle.Debug), LoggingConfigParser.parse("not json"))
    }
}
