/*
 * Builds DreamSockAnalytics from the feature flags held in the core state of the untagged
 * Store<AppState2> taken from the container.
 */
package app.di2

import app.analytics2.DreamSockAnalytics
import app.preferences.Store
import app.redux.AppState2
import featureflag.FeatureFlagGroup
import org.kodein.di.DirectDI
import org.kodein.type.generic

internal class StateBinding private constructor() : (DirectDI) -> DreamSockAnalytics {
    companion object {
        val instance = StateBinding()
    }

    override fun invoke(bindSingleton: DirectDI): DreamSockAnalytics {
        // The store is resolved first because the flags come from its state, so they reflect that
        // state at the moment invoke runs.
        val mainProvider = bindSingleton
            .directDI
            .Instance(generic<Store<AppState2>>(), null)

        // Feature flags are read from the store's current state
        val mapper: FeatureFlagGroup = mainProvider.state.core.featureFlags

        return DreamSockAnalytics(mapper)
    }
}
