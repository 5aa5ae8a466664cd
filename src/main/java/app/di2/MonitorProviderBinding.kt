/*
 * Builds the Analytics view model for a Kodein provider binding by resolving the untagged
 * Store<AppState2> and DreamSockAnalytics from the DirectDI and passing them positionally to the
 * constructor.
 */
package app.di2

import app.analytics2.DreamSockAnalytics
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.Analytics
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal class MonitorProviderBinding : (DirectDI) -> Analytics {
    override fun invoke(bindProvider: DirectDI): Analytics {
        val repository: Store<AppState2> = bindProvider.instance(tag = null)
        val client: DreamSockAnalytics = bindProvider.instance(tag = null)
        return Analytics(repository, client)
    }

    companion object {
        /**
         * The single shared instance holds no state, and each invoke call returns a new Analytics.
         */
        val instance: MonitorProviderBinding = MonitorProviderBinding()
    }
}
