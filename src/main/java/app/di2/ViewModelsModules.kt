/*
 * Registers a Kodein module that builds view models from the shared Store<AppState2> and other
 * bound services. Each binding hands off to a lambda kept in an internal object, with DirectDI as
 * receiver, so instance() resolves dependencies from the container when the view model is
 * requested. Any dependency not bound elsewhere makes resolution fail at that point.
 */
package app.di2

import app.account.LocaleInfo
import app.account.TimeZoneProvider
import app.analytics2.DreamSockAnalytics
import app.childinfo.ChildInfoConfirmationViewModel
import app.devicesetup.GlobalBeginUpgradeViewModel
import app.health.NotificationPolicyProvider
import app.preferences.Store
import app.repository.EventsRepository
import app.redux.AppState2
import app.ui.isEuropeanCountry
import app.util.Clock
import app.viewmodel.DreamSockTutorialViewModel4
import app.viewmodel.SleepEventViewModel
import app.viewmodel.UdiDetailsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import org.kodein.di.DI
import org.kodein.di.DirectDI
import org.kodein.di.bindFactory
import org.kodein.di.bindProvider
import org.kodein.di.instance

val viewModelsModule = DI.Module(name = "ViewModelsModule") {
    // A factory binding, so each request passes a childId and gets a new
    // ChildInfoConfirmationViewModel built for that id.
    bindFactory { childId: String -> ChildItemFactory.instance(this, childId) }
    // Providers build a new view model on every request rather than sharing one.
    bindProvider { SessionProviderBinding.instance(this) }
    bindProvider { ProviderHolderBinding.instance(this) }
    bindProvider { DateFormatBinding.instance(this) }
    bindProvider { ApiClientBinding.instance(this) }
}

internal object SessionProviderBinding {
    /**
     * The EventsRepository is created per view model; its argument's type is inferred from the
     * constructor parameter.
     */
    val instance: DirectDI.() -> SleepEventViewModel = {
        val store = instance<Store<AppState2>>()
        SleepEventViewModel(store, EventsRepository(instance()))
    }
}

internal object ApiClientBinding {
    /**
     * Both Boolean arguments are fixed constants, not read from the container.
     */
    val instance: DirectDI.() -> DreamSockTutorialViewModel4 = {
        val session = instance<Store<AppState2>>()
        val service = instance<DreamSockAnalytics>()
        DreamSockTutorialViewModel4(false, true, session, service)
    }
}

internal object ChildItemFactory {
    val instance: DirectDI.(String) -> ChildInfoConfirmationViewModel = { childId: String ->
        val session = instance<Store<AppState2>>()
        val clock = instance<Clock>()
        val tz = instance<TimeZoneProvider>()
        val resources: LocaleInfo = instance()

        ChildInfoConfirmationViewModel(childId, session, clock, tz, resources)
    }
}

internal object ProviderHolderBinding {
    val instance: DirectDI.() -> GlobalBeginUpgradeViewModel = {
        val session = instance<Store<AppState2>>()
        val policy = instance<NotificationPolicyProvider>()
        GlobalBeginUpgradeViewModel(session, policy)
    }
}

internal object DateFormatBinding {
    /**
     * The locale is resolved from LocaleInfo twice; it drives both the European-country flag and
     * the yyyy-MM-dd formatter, which prints a four-digit year, then two-digit month and day.
     */
    val instance: DirectDI.() -> UdiDetailsViewModel = {
        val session = instance<Store<AppState2>>()
        val isEuro = instance<LocaleInfo>().defaultLocale.isEuropeanCountry
        val timestamp = Date(1719946456831L)
        val locale = instance<LocaleInfo>().defaultLocale
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
        UdiDetailsViewModel(session, isEuro, 41001, "3.4.2", timestamp, dateFormat)
    }
}
