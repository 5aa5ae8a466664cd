package app.di2

import app.account.TimeZoneProvider
import app.analytics2.DreamSockAnalytics
import app.config.ConfigSource
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import app.util.CoroutineDispatchers
import app.viewmodel.MonitoreeProfileViewModel
import org.kodein.di.DirectDI
import org.kodein.type.generic

/** Provider binding for the monitoree profile view model. */
val MonitorServiceProvider: DirectDI.() -> MonitoreeProfileViewModel = {
    val targeGroup = directDI.Instance(generic<ConfigSource>(), null)
    val notifier = directDI.Instance(generic<CoroutineDispatchers>(), null)
    val remoteClient = directDI.Instance(generic<Store<AppState2>>(), null)
    val sessionManager = directDI.Instance(generic<TimeZoneProvider>(), null)
    val alertSource = directDI.Instance(generic<Clock>(), null)
    val timer = directDI.Instance(generic<DreamSockAnalytics>(), null)

    MonitoreeProfileViewModel(targeGroup, notifier, remoteClient, sessionManager, alertSource, timer)
}
