/*
 * Builds a DreamSockSetupViewModel for a Kodein provider binding by resolving the untagged
 * Store<AppState2> and DreamSockAnalytics from the DirectDI and passing them to the constructor in
 * that order.
 */
package app.di2

import app.analytics2.DreamSockAnalytics
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.DreamSockSetupViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal class AlertProviderBinding : (DirectDI) -> DreamSockSetupViewModel {
    override fun invoke(bindProvider: DirectDI): DreamSockSetupViewModel {
        val repository: Store<AppState2> = bindProvider.instance(tag = null)
        val useCase: DreamSockAnalytics = bindProvider.instance(tag = null)
        return DreamSockSetupViewModel(repository, useCase)
    }

    companion object {
        /**
         * The single shared instance holds no state, so each invoke call still builds a fresh view
         * model.
         */
        val instance: AlertProviderBinding = AlertProviderBinding()
    }
}
