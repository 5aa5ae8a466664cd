/*
 * Builds a SockConnectionListener, in practice a SockFirstReadingsLogger, from two untagged
 * container lookups: the EmbraceSdkWrapper and the StateMapper from SockState to AppState2.
 */
package app.di2

import app.analytics.SockFirstReadingsLogger
import app.logging.EmbraceSdkWrapper
import app.logging.SockConnectionListener
import app.preferences.StateMapper
import app.redux.AppState2
import app.sensor.SockState
import org.kodein.di.DirectDI
import org.kodein.type.generic

internal class PairProviderBinding private constructor() : (DirectDI) -> SockConnectionListener {
    companion object {
        val instance = PairProviderBinding()
    }

    override fun invoke(bindSingleton: DirectDI): SockConnectionListener {
        val embraceSdkWrapper = bindSingleton
            .directDI
            .Instance(generic<EmbraceSdkWrapper>(), null)
        // The sock state mapper: a star-projected key is bound to nothing.
        val stateMapper = bindSingleton
            .directDI
            .Instance(generic<StateMapper<SockState, AppState2>>(), null)
        // Both lookups run before construction, so if either binding is missing the resolve fails
        // before any logger is created.
        return SockFirstReadingsLogger(embraceSdkWrapper, stateMapper)
    }
}
