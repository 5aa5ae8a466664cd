package app.preferences

/**
 * Sees each action before the reducer. It passes the action on through [next], or swallows it.
 */
interface Middleware<S> {
    fun dispatch(store: Store<S>, action: Action, next: NextDispatch)
}
