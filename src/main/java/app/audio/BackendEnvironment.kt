package app.audio

import java.util.Locale

/**
 * The backend the app talks to. Unknown means not chosen yet, NotSet that none was asked for. The
 * endpoint is spliced into the service host names (right after "accounts", for example); it is
 * empty for production.
 */
enum class BackendEnvironment(val endpoint: String) {
    Prod(""), Staging("-staging"), Dev("-dev"), Europe("-eu"), Unknown(""), NotSet("");

    companion object {
        /**
         * Matching ignores case; a name not listed gives Unknown.
         */
        fun fromString(string: String) =
            values().firstOrNull { it.name.lowercase(Locale.ROOT) == string.lowercase(Locale.ROOT) } ?: Unknown
    }
}
