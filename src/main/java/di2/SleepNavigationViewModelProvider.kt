/*
 * Resolves the untagged Store<AppState2> binding from the container and hands it to a freshly
 * constructed SleepNavigationViewModel on each call.
 */
package di2

import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.SleepNavigationViewModel

internal object SleepNavigationViewModelProvider : (DirectDI) -> SleepNavigationViewModel {
    override fun invoke(bindProvider: DirectDI): SleepNavigationViewModel {
        return SleepNavigationViewModel(bindProvider.instance<Store<AppState2>>())
    }
}
