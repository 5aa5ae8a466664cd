package app.preferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The single state container. An action runs through the middlewares in order, then the reducer;
 * listeners hear of the new state on the dispatching thread, and [stateFlow] holds it.
 */
class Store<S>(
    private val reducer: Reducer<S>,
    initialState: S,
    middlewares: List<Middleware<S>> = emptyList(),
) {
    /**
     * Told after every action: reducers may change a part in place, so an unchanged-looking part is
     * no sign that nothing changed.
     */
    private class Subscription<S, T>(val listener: StateListener<T>, val selector: (S) -> T) {
        /** False once removed: a listener that unsubscribed while an earlier one was told hears no more. */
        @Volatile var active = true

        fun notify(state: S) {
            if (active) listener.newState(selector(state))
        }
    }

    private val mutableStateFlow = MutableStateFlow(initialState)
    private val subscriptions = mutableListOf<Subscription<S, *>>()
    private val chain: NextDispatch = middlewares.foldRight(NextDispatch(::reduce)) { middleware, next ->
        NextDispatch { action -> middleware.dispatch(this, action, next) }
    }

    val stateFlow: StateFlow<S> get() = mutableStateFlow

    val state: S get() = mutableStateFlow.value

    fun dispatch(action: Action) = chain(action)

    fun subscribe(listener: StateListener<S>) = subscribe(listener) { it }

    fun <T> subscribe(listener: StateListener<T>, selector: (S) -> T) {
        val subscription = Subscription(listener, selector)
        synchronized(subscriptions) {
            remove(listener)
            subscriptions.add(subscription)
        }
        subscription.notify(state)
    }

    fun unsubscribe(listener: StateListener<*>) {
        synchronized(subscriptions) { remove(listener) }
    }

    private fun remove(listener: StateListener<*>) {
        subscriptions.filter { it.listener === listener }.forEach { it.active = false }
        subscriptions.removeAll { !it.active }
    }

    private fun reduce(action: Action) {
        val newState = synchronized(this) {
            val old = mutableStateFlow.value
            reducer.reduce(action, old).also { mutableStateFlow.value = it }
        }
        val current = synchronized(subscriptions) { subscriptions.toList() }
        for (subscription in current) {
            @Suppress("UNCHECKED_CAST")
            (subscription as Subscription<S, Any?>).notify(newState)
        }
    }
}
