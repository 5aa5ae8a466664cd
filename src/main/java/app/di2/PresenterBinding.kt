/*
 * Factory lambda that builds a WellnessAlertViewModel from the store, image reference loader and
 * coroutine dispatchers resolved from DirectDI. Resolution throws if any of them is unbound.
 */
package app.di2

import app.account.ImageReferenceLoader
import app.preferences.Store
import app.redux.AppState2
import app.util.CoroutineDispatchers
import app.viewmodel.WellnessAlertViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal val PresenterBinding: DirectDI.() -> WellnessAlertViewModel = {
    WellnessAlertViewModel(
        store = instance<Store<AppState2>>(),
        imageReferenceLoader = instance<ImageReferenceLoader>(),
        dispatchers = instance<CoroutineDispatchers>()
    )
}
