/*
 * Builds a DreamWifiTutorialViewModel for a Kodein provider binding by resolving the untagged
 * Store<AppState2> and ImageReferenceLoader from the DirectDI and passing them positionally to the
 * constructor.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.DreamWifiTutorialViewModel
import app.account.ImageReferenceLoader
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal class SessionProviderBinding2 : (DirectDI) -> DreamWifiTutorialViewModel {
    override fun invoke(bindProvider: DirectDI): DreamWifiTutorialViewModel {
        val repository: Store<AppState2> = bindProvider.instance(tag = null)
        val useCase: ImageReferenceLoader = bindProvider.instance(tag = null)
        return DreamWifiTutorialViewModel(repository, useCase)
    }

    companion object {
        /**
         * The single shared instance holds no state, so each invoke call builds a fresh view
         * model.
         */
        val instance: SessionProviderBinding2 = SessionProviderBinding2()
    }
}
