/*
 * When invoked with the container, returns a new NavigationViewModel built around the resolved
 * Store<AppState2> binding.
 */
package di2

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.NavigationViewModel

internal object NavigationViewModelProvider : (DirectDI) -> NavigationViewModel {
    override fun invoke(bindProvider: DirectDI): NavigationViewModel {
        return NavigationViewModel(bindProvider.instance<Store<AppState2>>())
    }
}
