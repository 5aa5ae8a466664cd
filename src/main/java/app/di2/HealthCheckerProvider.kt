package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SetupViewModel2
import org.kodein.di.DirectDI
import org.kodein.type.generic

/** Provider binding for the setup view model. */
val HealthCheckerProvider: DirectDI.() -> SetupViewModel2 = {
    val remoteClient = directDI.Instance(generic<Store<AppState2>>(), null)

    SetupViewModel2(remoteClient)
}
