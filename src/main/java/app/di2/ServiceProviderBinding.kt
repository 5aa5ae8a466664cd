package app.di2

import account.LocaleProvider
import com.galbelia.galbelia.ui.SleepWindowViewModel
import app.health.ChildTipsViewModel
import app.home.CameraStreamViewModel
import home.HomeViewModel
import app.home.LiveHealthReadingsViewModel
import app.home.MovementGaugeViewModel
import app.home.SleepDetailViewModel
import org.kodein.di.DI
import org.kodein.di.bindProvider
import org.kodein.di.instance
import app.viewmodel.CleanSockReminderViewModel
import app.viewmodel.DreamSockIntroViewModel
import app.viewmodel.Formatter
import app.viewmodel.MedicalAlertViewModel
import app.viewmodel.MonitoreeProfileViewModel
import app.viewmodel.MoveAsNeededViewModel
import viewmodel.NavigationState
import app.viewmodel.SleepMonitorSetupViewModel
import app.viewmodel.SleepQualityIndicatorViewModel
import app.viewmodel.SockSetupViewModel

/*
 Provider bindings: a new instance is created
 each time the type is retrieved
*/

val appModule = DI.Module("App") {

    // Being a provider, each retrieval yields a separate NavigationState, so state set through one
    // instance is not seen by another.
    bindProvider { NavigationState() }
    // The explicit type argument makes the second argument resolve from the LocaleProvider
    // binding; the other arguments take their types from the constructor parameters.
    bindProvider { MedicalAlertViewModel(instance(), instance<LocaleProvider>()) }

    bindProvider {
        ChildTipsViewModel(instance())
    }


    bindProvider { MonitoreeProfileViewModel(instance(), instance<LocaleProvider>()) }

    bindProvider {
        SleepMonitorSetupViewModel(instance())
    }

    bindProvider { DreamSockIntroViewModel(instance(), instance()) }

    bindProvider {
        SockSetupViewModel(
            instance(),
            instance(),
            instance()
        )
    }

    bindProvider { CleanSockReminderViewModel(instance()) }

    bindProvider { MoveAsNeededViewModel(instance()) }

    bindProvider { MovementGaugeViewModel(instance()) }

    bindProvider { LiveHealthReadingsViewModel(instance(), instance()) }

    // All five dependencies are resolved again every time a new CameraStreamViewModel is created.
    bindProvider { CameraStreamViewModel(instance(), instance(), instance(), instance(), instance()) }

    bindProvider { SleepDetailViewModel(instance()) }

    bindProvider {
        SleepQualityIndicatorViewModel(instance())
    }

    bindProvider {
        SleepWindowViewModel(instance())
    }

    bindProvider { Formatter(instance()) }

    bindProvider { HomeViewModel(instance(), instance()) }
}
