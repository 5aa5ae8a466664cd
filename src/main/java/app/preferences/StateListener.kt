package app.preferences

/**
 * Told of the state (or of the part it selected) when it subscribes and after each change.
 */
fun interface StateListener<S> {
    fun newState(state: S)
}
