/*
 * Builds a DismissViewModel for a Kodein provider binding from the untagged Store<AppState2>
 * resolved from the DirectDI, which is its only constructor argument.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.DismissViewModel
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal class ServiceProviderBinding2 : (DirectDI) -> DismissViewModel {
    override fun invoke(bindProvider: DirectDI): DismissViewModel {
        val repository: Store<AppState2> = bindProvider.instance(tag = null)
        return DismissViewModel(repository)
    }

    companion object {
        /**
         * The single shared instance holds no state, and each invoke call returns a new view
         * model.
         */
        val instance: ServiceProviderBinding2 = ServiceProviderBinding2()
    }
}
