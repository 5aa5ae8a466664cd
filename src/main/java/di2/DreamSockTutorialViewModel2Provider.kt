/*
 * Builds a fresh DreamSockTutorialViewModel2 on each call, pulling the store, the coroutine
 * dispatchers and DreamSockAnalytics from the container by type.
 */
package di2

import app.analytics2.DreamSockAnalytics
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import app.util.CoroutineDispatchers
import app.viewmodel.DreamSockTutorialViewModel2

internal object DreamSockTutorialViewModel2Provider : (DirectDI) -> DreamSockTutorialViewModel2 {
    override fun invoke(bindProvider: DirectDI): DreamSockTutorialViewModel2 {
        // Arguments are resolved in constructor order, and a type with no binding makes its
        // instance() lookup fail.
        return DreamSockTutorialViewModel2(
            bindProvider.instance<Store<AppState2>>(),
            bindProvider.instance<CoroutineDispatchers>(),
            bindProvider.instance<DreamSockAnalytics>()
        )
    }
}
