/*
 * Ayla target environments with endpoint and env strings, parsed case-insensitively from text.
 */
package app.audio

import java.util.Locale

enum class AylaTargetEnvironment(val endpoint: String, val envString: String) {
    DEV("dev", "dev"),
    FIELD("prod", "field"),
    EU("eu", "eu")
    ;

    companion object EnvironmentParser {
        /**
         * Only FIELD and EU are recognized; any other text yields DEV.
         */
        fun fromString(string: String) = when(string.uppercase(Locale.ROOT)) {
            "FIELD" -> FIELD
            "EU" -> EU
            else -> DEV
        }

    }
}
