/*
 * Builds the Dispatcher view model for a Kodein provider binding by resolving the untagged Target,
 * CoroutineDispatchers and Store<AppState2> from the DirectDI and passing them to the constructor
 * in that order.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.target.Target
import app.util.CoroutineDispatchers
import app.viewmodel.Dispatcher
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal class DeviceProviderBinding : (DirectDI) -> Dispatcher {
    override fun invoke(bindProvider: DirectDI): Dispatcher {
        val id: Target = bindProvider.instance(tag = null)
        val store: CoroutineDispatchers = bindProvider.instance(tag = null)
        val client: Store<AppState2> = bindProvider.instance(tag = null)
        return Dispatcher(id, store, client)
    }

    companion object {
        /**
         * The single shared instance holds no state, so each invoke call builds a new Dispatcher.
         */
        val instance: DeviceProviderBinding = DeviceProviderBinding()
    }
}
