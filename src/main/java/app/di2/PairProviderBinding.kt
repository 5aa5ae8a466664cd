package app.di2

import app.analytics.SockFirstReadingsLogger
import app.logging.EmbraceSdkWrapper
import app.logging.SockConnectionListener
import app.preferences.StateMapper
import org.kodein.di.DirectDI
import org.kodein.type.generic

/**
 * Builds the connection listener from two lookups in the container. The single shared instance is
 * the factory function.
 */
internal class PairProviderBinding private constructor() : (DirectDI) -> SockConnectionListener {
    companion object {
        val instance = PairProviderBinding()
    }

    override fun invoke(bindSingleton: DirectDI): SockConnectionListener {
        val embraceSdkWrapper = bindSingleton
            .directDI
            .Instance(generic<EmbraceSdkWrapper>(), null)
        // Uses star projections, so this key differs from StateMapper<CoreState, AppState2> and
        // StateMapper<SockState, AppState2>.
        val stateMapper = bindSingleton
            .directDI
            .Instance(generic<StateMapper<*, *>>(), null)
        return SockFirstReadingsLogger(embraceSdkWrapper, stateMapper)
    }
}
