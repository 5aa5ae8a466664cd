package app.preferences

/**
 * A view of one part of a [Store]'s state: reads it, listens to it and dispatches to the store.
 */
abstract class StateMapper<T, S>(private val store: Store<S>) {
    abstract fun mapState(state: S): T

    val state: T get() = mapState(store.state)

    fun dispatch(action: Action) = store.dispatch(action)

    fun subscribe(listener: StateListener<T>) = store.subscribe(listener) { mapState(it) }

    fun unsubscribe(listener: StateListener<T>) = store.unsubscribe(listener)
}
