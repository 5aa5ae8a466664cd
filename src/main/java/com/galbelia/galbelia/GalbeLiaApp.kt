package com.galbelia.galbelia

import android.app.Application
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Middleware
import app.preferences.StateMapper
import app.preferences.Store
import app.redux.AppState2
import app.redux.MainStateSelector
import app.redux.rootReducer
import com.galbelia.owletcore.firebase.middleware.AccountManagementMiddleware
import com.google.firebase.FirebaseApp
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bindInstance

/**
 * Creates the single store (root reducer and middlewares) when the process starts, and the DI
 * container that hands it out. Everything reaches them through the companion: GalbeLiaApp.store,
 * GalbeLiaApp.instance.
 */
class GalbeLiaApp : Application(), DIAware {

    override val di: DI by lazy {
        DI {
            bindInstance { store }
        }
    }

    val coreStoreMapper: StateMapper<CoreState, AppState2> by lazy { MainStateSelector(store) }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Options come from the app's resources; without them there is no Firebase app.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        store = Store(rootReducer, AppState2(), middlewares())
    }

    fun dispatch(action: Action) = store.dispatch(action)

    /**
     * In chain order: each middleware sees an action before the ones after it and the reducer.
     * The account use cases come from the DI container when a device removal runs.
     */
    private fun middlewares(): List<Middleware<AppState2>> = listOf(
        AccountManagementMiddleware(DiInstanceLambda)
    )

    companion object {
        lateinit var instance: GalbeLiaApp
            private set

        lateinit var store: Store<AppState2>
            private set
    }
}
