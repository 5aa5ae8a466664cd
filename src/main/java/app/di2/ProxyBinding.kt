/*
 * Produces the StateMapper from CoreState to AppState2 as a MainStateSelector built over the
 * untagged Store<AppState2> resolved from the container.
 */
package app.di2

import app.preferences.CoreState
import app.preferences.StateMapper
import app.redux.AppState2
import app.redux.MainStateSelector
import app.preferences.Store
import org.kodein.di.DirectDI
import org.kodein.type.generic

internal class ProxyBinding private constructor() : (DirectDI) -> StateMapper<CoreState, AppState2> {
    companion object {
        val instance = ProxyBinding()
    }

    override fun invoke(bindSingleton: DirectDI): StateMapper<CoreState, AppState2> {
        // Each call makes a new selector that wraps whatever store instance the container returns.
        return MainStateSelector(
            store = bindSingleton
                .directDI
                .Instance(generic<Store<AppState2>>(), null)
        )
    }
}
