/*
 * A function object that builds a HideInfoViewModel from a Kodein DirectDI by resolving the app
 * state store and passing it to the constructor.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.HideInfoViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object AuthenticatorBinding : (DirectDI) -> HideInfoViewModel {
    override fun invoke(provider: DirectDI): HideInfoViewModel = run {
        // The declared type tells instance() which binding to look up, and Kodein throws if no
        // Store<AppState2> is bound.
        val authStore: Store<AppState2> = provider.instance()
        HideInfoViewModel(authStore)
    }

    private class AuthStoreTypeRef : TypeReference<Store<AppState2>>()
}
