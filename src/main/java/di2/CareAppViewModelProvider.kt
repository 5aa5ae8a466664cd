/*
 * Creates a CareAppViewModel on each call from the container's Store<AppState2>. The second
 * constructor argument is fixed at false and is not resolved from the container.
 */
package di2

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.CareAppViewModel

internal object CareAppViewModelProvider : (DirectDI) -> CareAppViewModel {
    override fun invoke(bindProvider: DirectDI): CareAppViewModel {
        return CareAppViewModel(bindProvider.instance<Store<AppState2>>(), false)
    }
}
