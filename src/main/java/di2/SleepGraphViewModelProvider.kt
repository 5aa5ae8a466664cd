/*
 * Has the same wiring as the version-2 provider: it resolves Store<AppState2> and Clock, then
 * constructs a new SleepGraphViewModel on every invoke.
 */
package di2

import app.home.SleepGraphViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock

internal object SleepGraphViewModelProvider : (DirectDI) -> SleepGraphViewModel {
    override fun invoke(bindProvider: DirectDI): SleepGraphViewModel {
        return SleepGraphViewModel(
            bindProvider.instance<Store<AppState2>>(),
            bindProvider.instance<Clock>()
        )
    }
}
