package app.util

/**
 * Read after a when used as a statement, it makes the when an expression, so the compiler
 * requires every case to be handled.
 */
val <T> T.exhaustive: T
    get() = this
