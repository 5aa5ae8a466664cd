/*
 * A function object that builds a PairingFlow from the app state store and the account service use
 * cases, both resolved through a Kodein DirectDI.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import usecases.AccountServiceUseCases
import app.viewmodel.PairingFlow
import org.kodein.di.DirectDI
import org.kodein.di.instance

object TransportBinding : (DirectDI) -> PairingFlow {
    override fun invoke(provider: DirectDI): PairingFlow = run {
        // Each lookup is by declared type, and the store is resolved first, so a missing store
        // binding throws before the service is requested.
        val store: Store<AppState2> = provider.instance()
        val service: AccountServiceUseCases = provider.instance()
        PairingFlow(store, service)
    }
}
