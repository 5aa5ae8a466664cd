package app.audio

/**
 * The sock cloud's environment for a backend (BackendEnvironment.toAylaEnvironment).
 */
enum class ServiceEnvironment {
    PROD, STAGING, DEV
}
