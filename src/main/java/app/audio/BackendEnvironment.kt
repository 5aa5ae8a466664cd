package app.audio

import java.util.Locale

/**
 * The backend the app talks to. Unknown means not chosen yet.
 */
enum class BackendEnvironment {
    Prod, Staging, Dev, Europe, Unknown;

    companion object {
        /**
         * Matching ignores case; a name not listed gives Unknown.
         */
        fun fromString(string: String) =
            values().firstOrNull { it.name.lowercase(Locale.ROOT) == string.lowercase(Locale.ROOT) } ?: Unknown
    }
}
