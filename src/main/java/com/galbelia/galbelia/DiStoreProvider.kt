/*
 * Fetches the Store<AppState2> binding from the application's Kodein container each time it is
 * invoked.
 */
package com.galbelia.galbelia

import app.preferences.Store
import app.redux.AppState2
import org.kodein.di.direct
import org.kodein.di.instance

internal object DiStoreProvider : () -> Store<AppState2> {
    override fun invoke(): Store<AppState2> = GalbeLiaApp.instance.di.direct.instance<Store<AppState2>>()
}
