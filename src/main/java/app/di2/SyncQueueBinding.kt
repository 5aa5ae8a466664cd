/*
 * A function object that builds a ChildListViewModel. It resolves the state store, the image
 * loader, the Clock and the status evaluator through a Kodein DirectDI, and it fixes one
 * constructor argument to a constant.
 */
package app.di2

import app.account.ImageReferenceLoader
import app.account.SockStatusEvaluator
import app.childlist.ChildListViewModel
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object SyncQueueBinding : (DirectDI) -> ChildListViewModel {
    override fun invoke(provider: DirectDI): ChildListViewModel = run {
        // Each lookup is by declared type, and a missing binding throws before construction.
        val poolStore: Store<AppState2> = provider.instance()
        val cache: ImageReferenceLoader = provider.instance()
        val poolLogger: Clock = provider.instance()
        val metrics: SockStatusEvaluator = provider.instance()
        // The literal true is hard-coded, so every ChildListViewModel made by this binding
        // receives that same fourth argument.
        ChildListViewModel(poolStore, cache, poolLogger, true, metrics)
    }

    private class PoolStoreTypeRef : TypeReference<Store<AppState2>>()

    private class CacheTypeRef : TypeReference<ImageReferenceLoader>()

    private class PoolLoggerTypeRef : TypeReference<Clock>()

    private class MetricsTypeRef : TypeReference<SockStatusEvaluator>()
}
