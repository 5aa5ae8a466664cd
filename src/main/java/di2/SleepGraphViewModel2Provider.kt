/*
 * Creates a SleepGraphViewModel2 on each call by resolving the app store and a Clock from the
 * container. They are passed in constructor order.
 */
package di2

import app.home.SleepGraphViewModel2
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock

internal object SleepGraphViewModel2Provider : (DirectDI) -> SleepGraphViewModel2 {
    override fun invoke(bindProvider: DirectDI): SleepGraphViewModel2 {
        return SleepGraphViewModel2(
            bindProvider.instance<Store<AppState2>>(),
            bindProvider.instance<Clock>()
        )
    }
}
