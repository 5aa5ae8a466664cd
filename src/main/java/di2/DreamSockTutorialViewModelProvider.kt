/*
 * Constructs a new DreamSockTutorialViewModel on each invocation from three container lookups: the
 * app store, DreamSockAnalytics and LocaleInfo.
 */
package di2

import app.account.LocaleInfo
import app.analytics2.DreamSockAnalytics
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.DreamSockTutorialViewModel

internal object DreamSockTutorialViewModelProvider : (DirectDI) -> DreamSockTutorialViewModel {
    override fun invoke(bindProvider: DirectDI): DreamSockTutorialViewModel {
        // The lookups carry no tag, so each one resolves the untagged binding for its type.
        return DreamSockTutorialViewModel(
            bindProvider.instance<Store<AppState2>>(),
            bindProvider.instance<DreamSockAnalytics>(),
            bindProvider.instance<LocaleInfo>()
        )
    }
}
