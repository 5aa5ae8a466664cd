/*
 * Builds a new StoreHolder that wraps the DI-resolved AppState2 store each time it runs.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.StoreHolder
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal val StoreBinding: DirectDI.() -> StoreHolder = {
    StoreHolder(
        store = instance<Store<AppState2>>()
    )
}
