/*
 * Builds a SockSetupViewModel3 for a Kodein provider binding by resolving the untagged
 * Store<AppState2> and ConnectionStateProvider from the DirectDI and passing them positionally to
 * the constructor.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SockSetupViewModel3
import app.account.ConnectionStateProvider
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal class ConnectionProviderBinding : (DirectDI) -> SockSetupViewModel3 {
    override fun invoke(bindProvider: DirectDI): SockSetupViewModel3 {
        val repository: Store<AppState2> = bindProvider.instance(tag = null)
        val useCase: ConnectionStateProvider = bindProvider.instance(tag = null)
        return SockSetupViewModel3(repository, useCase)
    }

    companion object {
        /**
         * The single shared instance holds no state, so each invoke call still builds a new view
         * model.
         */
        val instance: ConnectionProviderBinding = ConnectionProviderBinding()
    }
}
