package app.di2

import app.account.LocaleInfo
import app.account.TimeZoneProvider
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import app.viewmodel.IntendedUseRangeViewModel
import org.kodein.di.DirectDI
import org.kodein.type.generic

/** Factory binding: builds the view model for the given monitoree from container instances. */
internal val MonitoreeFactory: DirectDI.(String) -> IntendedUseRangeViewModel = { monitoreeId ->
    val store = directDI.Instance(generic<Store<AppState2>>(), null)
    val appClient = directDI.Instance(generic<LocaleInfo>(), null)
    val clock = directDI.Instance(generic<TimeZoneProvider>(), null)
    val logger = directDI.Instance(generic<Clock>(), null)

    IntendedUseRangeViewModel(monitoreeId, store, appClient, clock, logger)
}
