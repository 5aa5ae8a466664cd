package com.galbelia.galbelia

import preferences.Store
import redux.AppState
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Looks up the store from the app's container on every call rather than keeping one.
 */
internal object DiStoreProvider : () -> Store<AppState> {
    override fun invoke(): Store<AppState> = GalbeLiaApp.getInstance().di.direct.instance<Store<AppState>>()
}
