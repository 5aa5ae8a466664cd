package logging

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the remote "android_logging" value, e.g. {"firebase":"info","crashlytics":"debug"}: the
 * "firebase" level goes to howToPathLogLevel and the "crashlytics" level to
 * levelLogHandlerLogLevel. A missing key, an unknown level name or text that is not a JSON object
 * keeps that field's default.
 */
object LoggingConfigParser {

    fun parse(json: String): LoggingConfig {
        val defaults = LoggingConfig()
        val levels = try {
            JSONObject(json)
        } catch (e: JSONException) {
            return defaults
        }
        return LoggingConfig(
            howToPathLogLevel = levels.level("firebase") ?: defaults.howToPathLogLevel,
            levelLogHandlerLogLevel = levels.level("crashlytics") ?: defaults.levelLogHandlerLogLevel,
        )
    }

    private fun JSONObject.level(key: String): DeviceBundle? =
        DeviceBundle.values().firstOrNull { it.name.equals(optString(key), ignoreCase = true) }
}
