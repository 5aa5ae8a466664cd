package app.di2

import app.home.CameraStreamViewModel
import app.home.LiveHealthReadingsViewModel
import app.home.MovementGaugeViewModel
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.instance
import app.flow.state.NavigationState
import app.viewmodel.SockSetupViewModel

/*
 Provider bindings: a new instance is created
 each time the type is retrieved
*/

val appModule = DI.Module("App") {

    // Being a provider, each retrieval yields a separate NavigationState, so state set through one
    // instance is not seen by another.
    bindProvider { NavigationState() }
    bindProvider {
        SockSetupViewModel(
            instance(),
            instance(),
            instance()
        )
    }

    bindProvider { MovementGaugeViewModel(instance()) }

    bindProvider { LiveHealthReadingsViewModel(instance(), instance()) }

    // All three dependencies are resolved again every time a new CameraStreamViewModel is created.
    bindProvider { CameraStreamViewModel(instance(), instance(), instance()) }
}
