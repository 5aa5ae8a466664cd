/*
 * Resolves the Store<AppState2> binding from the container and wraps it in a fresh
 * CantFindDeviceViewModel on each call.
 */
package di2

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.CantFindDeviceViewModel

internal object CantFindDeviceViewModelProvider : (DirectDI) -> CantFindDeviceViewModel {
    override fun invoke(bindProvider: DirectDI): CantFindDeviceViewModel {
        return CantFindDeviceViewModel(bindProvider.instance<Store<AppState2>>())
    }
}
