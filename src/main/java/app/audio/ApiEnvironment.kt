package app.audio

/**
 * The accounts API environment of a call: its endpoint goes into the service host names right after
 * the service name (`accounts<endpoint>`, `app-device-registration<endpoint>`).
 */
data class ApiEnvironment(val endpoint: String)

/** One clip of a `clips:batchDelete`, by its name `accounts/{a}/clips/{id}`. */
data class ClipToDelete(val name: String)
