/*
 * A function object that builds a HelpLinksViewModel from a Kodein DirectDI by resolving the app
 * state store and handing it to the constructor.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.HelpLinksViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object NotifierBinding : (DirectDI) -> HelpLinksViewModel {
    override fun invoke(provider: DirectDI): HelpLinksViewModel = run {
        // The declared type selects the Store<AppState2> binding, and the lookup throws if none
        // exists.
        val deviceStore: Store<AppState2> = provider.instance()
        HelpLinksViewModel(deviceStore)
    }

    private class DeviceStoreTypeRef : TypeReference<Store<AppState2>>()
}
