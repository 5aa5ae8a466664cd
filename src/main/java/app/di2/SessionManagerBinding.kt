/*
 * A function object that assembles a SessionManager from seven dependencies resolved through a
 * Kodein DirectDI. Each dependency is looked up by the declared type of its local variable, and
 * the variable name plays no part. The results are then passed to the constructor positionally in
 * the order shown.
 */
package app.di2

import app.account.LocaleInfo
import app.account.TimeZoneProvider
import app.analytics2.DreamSockAnalytics
import app.preferences.Store
import app.redux.AppState2
import app.services.ConfigSource
import app.util.Clock
import app.util.CoroutineDispatchers
import app.viewmodel.SessionManager
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object SessionManagerBinding : (DirectDI) -> SessionManager {
    override fun invoke(provider: DirectDI): SessionManager = run {
        // Lookups run one after another, so the first missing binding throws and the rest are
        // never resolved.
        val configSource: ConfigSource = provider.instance()
        val networkClient: LocaleInfo = provider.instance()
        val scheduler: CoroutineDispatchers = provider.instance()
        val store: Store<AppState2> = provider.instance()
        val clock: TimeZoneProvider = provider.instance()
        val logger: Clock = provider.instance()
        val preferences: DreamSockAnalytics = provider.instance()
        // The arguments are positional, so the order of this call, not the local names, decides
        // which constructor parameter each value fills.
        SessionManager(configSource, networkClient, scheduler, store, clock, logger, preferences)
    }

    private class ConfigSourceTypeRef : TypeReference<ConfigSource>()

    private class NetworkClientTypeRef : TypeReference<LocaleInfo>()

    private class SchedulerTypeRef : TypeReference<CoroutineDispatchers>()

    private class StoreTypeRef : TypeReference<Store<AppState2>>()

    private class ClockTypeRef : TypeReference<TimeZoneProvider>()

    private class LoggerTypeRef : TypeReference<Clock>()

    private class PreferencesTypeRef : TypeReference<DreamSockAnalytics>()
}
