/*
 * Produces the StateMapper from SockState to AppState2 as a SockStateMapper wrapping the untagged
 * Store<AppState2>; PairProviderBinding resolves this same type for its logger.
 */
package app.di2

import app.preferences.Store
import app.preferences.StateMapper
import app.redux.AppState2
import app.redux.SockStateMapper
import app.sensor.SockState
import org.kodein.di.DirectDI
import org.kodein.type.generic

internal class WrapperProviderBinding private constructor() : (DirectDI) -> StateMapper<SockState, AppState2> {
    companion object {
        val instance = WrapperProviderBinding()
    }

    override fun invoke(bindSingleton: DirectDI): StateMapper<SockState, AppState2> {
        // A separate SockStateMapper is built each time invoke runs.
        return SockStateMapper(
            store = bindSingleton
                .directDI
                .Instance(generic<Store<AppState2>>(), null)
        )
    }
}
