/*
 * Builds a HelpLinksViewModel2 for a Kodein provider binding from the untagged Store<AppState2>
 * resolved from the DirectDI, which is its only constructor argument.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.HelpLinksViewModel2
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal class StorageProviderBinding : (DirectDI) -> HelpLinksViewModel2 {
    override fun invoke(bindProvider: DirectDI): HelpLinksViewModel2 {
        val repository: Store<AppState2> = bindProvider.instance(tag = null)
        return HelpLinksViewModel2(repository)
    }

    companion object {
        /**
         * The single shared instance holds no state, and each invoke call returns a new view
         * model.
         */
        val instance: StorageProviderBinding = StorageProviderBinding()
    }
}
