package app.di2

/**
 * Tags of the container's CoroutineScope bindings.
 */
enum class ScopeTag {
    APPLICATION_SCOPE
}
