package app.audio

import java.util.Locale

/**
 * The server environment the app talks to. Unknown means none has been chosen yet (no region).
 */
enum class BackendEnvironment {
    Unknown, Dev, Staging, Prod, Europe;

    companion object {
        /**
         * Matching ignores case; a name not listed gives Unknown.
         */
        fun fromString(string: String) =
            values().firstOrNull { it.name.lowercase(Locale.ROOT) == string.lowercase(Locale.ROOT) } ?: Unknown
    }
}
