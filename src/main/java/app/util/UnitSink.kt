package app.util

/**
 * Takes a value that is produced only for its side effect and drops it.
 */
object UnitSink {
    fun emit(value: Unit) = value
}
