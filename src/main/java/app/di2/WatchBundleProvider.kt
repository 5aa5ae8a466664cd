package app.di2

import app.account.ImageReferenceLoader
import app.analytics2.MedicalAlertAnalytics
import app.preferences.Store
import app.redux.AppState2
import app.util.CoroutineDispatchers
import app.viewmodel.MedicalAlertViewModel
import org.kodein.di.DirectDI
import org.kodein.type.generic

/** Provider binding for the medical alert view model. */
internal val WatchBundleProvider: DirectDI.() -> MedicalAlertViewModel = {
    val remoteClient = directDI.Instance(generic<Store<AppState2>>(), null)
    val signOutManager = directDI.Instance(generic<ImageReferenceLoader>(), null)
    val notifier = directDI.Instance(generic<MedicalAlertAnalytics>(), null)
    val retrier = directDI.Instance(generic<CoroutineDispatchers>(), null)

    MedicalAlertViewModel(remoteClient, signOutManager, notifier, retrier)
}
