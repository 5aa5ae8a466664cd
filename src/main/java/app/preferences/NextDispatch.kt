package app.preferences

/**
 * Hands an action on to the rest of the middleware chain, and in the end to the reducer.
 */
fun interface NextDispatch {
    operator fun invoke(action: Action)
}
