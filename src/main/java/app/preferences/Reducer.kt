package app.preferences

/**
 * Computes the next state from an action and the current state.
 */
fun interface Reducer<S> {
    fun reduce(action: Action, state: S): S
}
