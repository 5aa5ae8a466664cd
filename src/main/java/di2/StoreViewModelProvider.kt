/*
 * When invoked with the container, resolves the Store<AppState2> binding and returns a new
 * StoreViewModel that wraps it.
 */
package di2

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import viewmodel.StoreViewModel

internal object StoreViewModelProvider : (DirectDI) -> StoreViewModel {
    override fun invoke(bindProvider: DirectDI): StoreViewModel {
        return StoreViewModel(bindProvider.instance<Store<AppState2>>())
    }
}
