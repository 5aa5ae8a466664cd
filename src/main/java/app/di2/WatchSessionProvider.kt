package app.di2

import app.account.ImageReferenceLoader
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.CleanSockReminderViewModel
import org.kodein.di.DirectDI
import org.kodein.type.generic

/** Provider binding for the clean-sock reminder view model. */
val WatchSessionProvider: DirectDI.() -> CleanSockReminderViewModel = {
    val remoteClient = directDI.Instance(generic<Store<AppState2>>(), null)
    val signOutManager = directDI.Instance(generic<ImageReferenceLoader>(), null)

    CleanSockReminderViewModel(false, true, remoteClient, signOutManager)
}
