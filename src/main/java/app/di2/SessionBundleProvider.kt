package app.di2

import account.store.SignOutManager
import usecases.Target
import app.preferences.Store
import app.redux.AppState2
import app.util.CoroutineDispatchers
import app.viewmodel.MyProfileViewModel
import org.kodein.di.DirectDI
import org.kodein.type.generic

/** Provider binding for the profile view model. */
val SessionBundleProvider: DirectDI.() -> MyProfileViewModel = {
    val service = directDI.Instance(generic<Target>(), null)
    val notifier = directDI.Instance(generic<CoroutineDispatchers>(), null)
    val validator = directDI.Instance(generic<SignOutManager>(), null)
    val remoteClient = directDI.Instance(generic<Store<AppState2>>(), null)

    MyProfileViewModel(service, notifier, validator, remoteClient)
}
