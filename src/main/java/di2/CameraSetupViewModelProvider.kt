/*
 * Builds a new CameraSetupViewModel on each call by resolving a Store<AppState2> and
 * AccountServiceUseCases from the container. The two are passed in constructor-parameter order.
 */
package di2

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import usecases.AccountServiceUseCases
import app.viewmodel.CameraSetupViewModel

internal object CameraSetupViewModelProvider : (DirectDI) -> CameraSetupViewModel {
    override fun invoke(bindProvider: DirectDI): CameraSetupViewModel {
        return CameraSetupViewModel(
            bindProvider.instance<Store<AppState2>>(),
            bindProvider.instance<AccountServiceUseCases>()
        )
    }
}
