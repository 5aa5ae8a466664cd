package app.audio

/**
 * The backend the app talks to. Unknown means not chosen yet.
 */
enum class BackendEnvironment {
    Prod, Staging, Dev, Europe, Unknown
}
