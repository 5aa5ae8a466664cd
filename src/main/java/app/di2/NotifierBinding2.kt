/*
 * Builds a LoginViewModel from the container's AppState2 store and RegionResolver, creating a new
 * instance on each call.
 */
package app.di2

import app.account.RegionResolver
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.LoginViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal val NotifierBinding2: DirectDI.() -> LoginViewModel = {
    LoginViewModel(
        store = instance<Store<AppState2>>(),
        regionProvider = instance<RegionResolver>()
    )
}
