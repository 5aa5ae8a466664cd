package app.preferences

/**
 * Picks the part of the store's state that a middleware works on.
 */
fun interface MiddlewareMapper<S, T> {
    fun map(state: S): T
}
