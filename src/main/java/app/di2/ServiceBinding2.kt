/*
 * Factory lambda that resolves the AppState2 store and AccountServiceUseCases from DirectDI and
 * builds a new PhoneDeviceViewModel on each call.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import usecases.AccountServiceUseCases
import app.viewmodel.PhoneDeviceViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal val ServiceBinding2: DirectDI.() -> PhoneDeviceViewModel = {
    PhoneDeviceViewModel(
        store = instance<Store<AppState2>>(),
        useCases = instance<AccountServiceUseCases>()
    )
}
