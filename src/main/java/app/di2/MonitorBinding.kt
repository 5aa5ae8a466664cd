/*
 * Builds SockPairingViewModel from a Kodein DirectDI by resolving the untagged Store<AppState2>
 * binding through a captured type token.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SockPairingViewModel
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

object MonitorBinding : (DirectDI) -> SockPairingViewModel {
    /**
     * Only the store is resolved, so one token class is enough.
     */
    class MonitorBindingTokenA : TypeReference<Store<AppState2>>()

    // The dependency is looked up by its full generic type; the second parameter keeps its default.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(bindProvider: DirectDI): SockPairingViewModel {
        /**
         * The store is passed positionally into the first constructor parameter, and the lookup
         * runs again on each invoke.
         */
        return SockPairingViewModel(
            bindProvider.directDI.Instance(
                GenericJVMTypeTokenDelegate(
                    typeToken(MonitorBindingTokenA().superType) as JVMTypeToken<Store<AppState2>>,
                    Store::class.java as Class<Store<AppState2>>
                ),
                null
            )
        )
    }
}
