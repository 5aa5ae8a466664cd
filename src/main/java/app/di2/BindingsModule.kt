/*
 * Registers how the app's screen view models are created with the Kodein DI container. A single
 * object acts as a function over a DI.Builder, and each step hands that builder to the standard
 * with function so the bind, provider, factory and instance calls inside resolve against it. Most
 * bindings hand the container's directDI to a separately defined function or class, while a few
 * call a view model constructor directly. A few others are factories that need an argument at
 * lookup time. Nothing is created while the module runs; each lambda runs only when someone
 * retrieves that type.
 */
package app.di2

import app.audio.DeviceInfo
import app.devicesetup.DeviceSetupViewModel
import app.health.ChildTipsViewModel
import app.home.SleepGraphViewModel
import di2.DreamSockTutorialViewModelProvider
import di2.SleepGraphViewModelProvider
import app.viewmodel.BaseSetupViewModel
import app.viewmodel.CameraSetupViewModel2
import app.viewmodel.DreamSleepEventDetailViewModel
import app.viewmodel.DreamSockIntroViewModel
import app.viewmodel.DreamSockTutorialViewModel
import app.viewmodel.DreamSockTutorialViewModel3
import app.viewmodel.HelpLinksViewModel2
import app.viewmodel.HomeDetailDreamViewModel
import app.viewmodel.IrritationViewModel
import app.viewmodel.MoveAsNeededViewModel
import app.viewmodel.SetupViewModel
import app.viewmodel.SetupViewModel2
import app.viewmodel.SleepMonitorSetupViewModel
import app.viewmodel.SleepQualityIndicatorViewModel
import app.viewmodel.SockPurchaseViewModel
import app.viewmodel.WellnessAlertViewModel
import app.childlist.ChildListViewModel
import app.home.HomeViewModel
import app.home.HomeViewModel2
import app.home.HomeViewModel3
import app.home.RoomComfortViewModel
import app.home.SleepDetailViewModel
import app.home.SleepGraphViewModel2
import app.home.SleepStatusViewModel
import app.home.SleepStatusViewModel2
import app.home.SockControlHubViewModel
import di2.CantFindDeviceViewModelProvider
import di2.CareAppViewModelProvider
import di2.DreamSockTutorialViewModel2Provider
import di2.NavigationViewModelProvider
import di2.SleepGraphViewModel2Provider
import di2.SleepNavigationViewModelProvider
import app.viewmodel.CantFindDeviceViewModel
import app.viewmodel.CareAppViewModel
import app.viewmodel.CleanSockReminderViewModel
import app.viewmodel.DeleteChildProfileViewModel
import app.viewmodel.DismissViewModel
import app.viewmodel.DreamSyncViewModel
import app.viewmodel.DreamSockTutorialViewModel2
import app.viewmodel.DreamTutorialViewModel
import app.viewmodel.HelpLinksViewModel
import app.viewmodel.HideInfoViewModel
import app.viewmodel.HistoryViewModel
import app.viewmodel.InboxViewModel
import app.viewmodel.IntendedUseRangeViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.MedicalAlertViewModel
import app.viewmodel.MyProfileViewModel
import app.viewmodel.NavigationViewModel
import app.viewmodel.SignUpViewModel
import app.viewmodel.SleepNavigationViewModel
import app.viewmodel.SockMoveViewModel
import app.viewmodel.SockPairingViewModel
import app.viewmodel.SockSetupViewModel2
import app.viewmodel.SockSetupViewModel3
import com.galbelia.galbelia.ui.CameraControlViewModel
import com.galbelia.galbelia.ui.SleepWindowViewModel
import app.repository.EventsRepository
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Being a Kotlin object that implements a function type, this is one shared function value that a
 * container setup can invoke on its builder. Applying it twice to the same builder would register
 * every type twice, which Kodein rejects unless overriding is allowed.
 */
internal object BindingsModule : (DI.Builder) -> Unit {
    /**
     * Every block below follows one pattern: with(builder, { ... }) makes builder the receiver, so
     * bind<T>() registers T on it. The order of the blocks does not affect lookups, because no
     * lambda runs until its type is requested.
     */
    override fun invoke(builder: DI.Builder) {
        with(
            builder,
            {
                // Provider binding: each retrieval of DreamSyncViewModel reruns this lambda and
                // returns whatever ControllerSourceProvider yields for the current directDI. The
                // compiler requires that value to be a DreamSyncViewModel.
                bind<DreamSyncViewModel>() with provider { ControllerSourceProvider(directDI) }
            }
        )
        with(
            builder,
            {
                // Passes the whole directDI rather than single dependencies, so the called
                // function resolves whatever it needs itself at retrieval time.
                bind<DismissViewModel>() with provider { ServiceProviderBinding2.instance(directDI) }
            }
        )
        with(
            builder,
            {
                bind<CameraControlViewModel>() with provider { AdapterProvider(directDI) }
            }
        )
        with(
            builder,
            {
                // Each instance() call resolves the type the constructor expects at that position.
                // If a needed type has no binding in the container, the lookup fails when this
                // view model is requested, not when the module is applied.
                bind<CameraSetupViewModel2>() with provider { CameraSetupViewModel2(instance(), instance()) }
            }
        )
        with(
            builder,
            {
                // Factory binding: a lookup must supply a DeviceInfo.BaseDeviceType argument. A
                // plain no-argument lookup of DeviceSetupViewModel does not match this binding.
                bind<DeviceSetupViewModel>() with
                        // The supplied device type is forwarded unchanged with directDI. A new
                        // call happens for every lookup, even with the same argument.
                        factory { it: DeviceInfo.BaseDeviceType -> ScreenSessionFactory(directDI, it) }
            }
        )
        with(
            builder,
            {
                // As with the other directDI-based bindings, only the called function decides how
                // SignUpViewModel gets its dependencies.
                bind<SignUpViewModel>() with provider { TokenizerBinding(directDI) }
            }
        )
        with(
            builder,
            {
                // This is a direct constructor call, so every retrieval yields a separate
                // CleanSockReminderViewModel; two screens asking for it never share one.
                bind<CleanSockReminderViewModel>() with provider { CleanSockReminderViewModel(instance()) }
            }
        )
        with(
            builder,
            {
                bind<DeleteChildProfileViewModel>() with provider { SessionProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<DreamSleepEventDetailViewModel>() with provider { DeviceProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<BaseSetupViewModel>() with provider { LoggerProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SockPurchaseViewModel>() with provider { PageSourceProvider(directDI) }
            }
        )
        with(
            builder,
            {
                // This constructor has one resolved dependency, so its parameter type alone
                // determines which binding instance() picks.
                bind<SleepMonitorSetupViewModel>() with provider { SleepMonitorSetupViewModel(instance()) }
            }
        )
        with(
            builder,
            {
                bind<DreamSockIntroViewModel>() with provider { DreamSockIntroViewModel(instance(), instance()) }
            }
        )
        with(
            builder,
            {
                bind<MoveAsNeededViewModel>() with provider { MoveAsNeededViewModel(instance()) }
            }
        )
        with(
            builder,
            {
                // The imported di2 provider functions are used in the same way as the local
                // helpers: they receive directDI and must return the bound type.
                bind<DreamSockTutorialViewModel>() with provider { DreamSockTutorialViewModelProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<CareAppViewModel>() with provider { CareAppViewModelProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<DreamSockTutorialViewModel2>() with provider { DreamSockTutorialViewModel2Provider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<DreamSockTutorialViewModel3>() with provider { ServiceBinding(directDI) }
            }
        )
        with(
            builder,
            {
                bind<DreamTutorialViewModel>() with provider { SessionBinding(directDI) }
            }
        )
        with(
            builder,
            {
                bind<HelpLinksViewModel>() with provider { NotifierBinding(directDI) }
            }
        )
        with(
            builder,
            {
                bind<HideInfoViewModel>() with provider { AuthenticatorBinding(directDI) }
            }
        )
        with(
            builder,
            {
                // This factory is keyed by a String. For example, a lookup with the argument "abc"
                // runs MonitoreeFactory(directDI, "abc") and returns that result.
                bind<IntendedUseRangeViewModel>() with
                        factory { it: String -> MonitoreeFactory(directDI, it) }
            }
        )
        with(
            builder,
            {
                bind<MedicalAlertViewModel>() with provider { WatchBundleProvider(directDI) }
            }
        )
        with(
            builder,
            {
                // This lambda builds part of its dependency graph inline instead of resolving all
                // of it from the container.
                bind<SleepWindowViewModel>() with provider {
                    // A new config.AppConfig and a new EventsRepository are constructed on every
                    // retrieval, so this view model's copies are not the ones other bindings may
                    // resolve. The remaining three instance() calls still come from the container,
                    // typed by their parameter positions.
                    SleepWindowViewModel(instance(), instance(), config.AppConfig(instance(), EventsRepository(instance())))
                }
            }
        )
        with(
            builder,
            {
                bind<SleepDetailViewModel>() with provider { NotificationProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<InboxViewModel>() with provider { SessionPairProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<HomeDetailDreamViewModel>() with provider { CachedSourceProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<RoomComfortViewModel>() with provider { PairSourceProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<HomeViewModel>() with provider { ListSourceProvider(directDI) }
            }
        )
        with(
            builder,
            {
                // Like the other direct constructor bindings, each retrieval builds a new instance
                // with its two dependencies resolved at that moment.
                bind<HomeViewModel2>() with provider { HomeViewModel2(instance(), instance()) }
            }
        )
        with(
            builder,
            {
                bind<SleepGraphViewModel>() with provider { SleepGraphViewModelProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SleepGraphViewModel2>() with provider { SleepGraphViewModel2Provider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SleepStatusViewModel>() with provider { RepositoryBinding(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SleepStatusViewModel2>() with provider { ControllerBinding(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SockControlHubViewModel>() with provider { ResolverBinding(directDI) }
            }
        )
        with(
            builder,
            {
                // Lookups must pass a HomeViewModel3.ViewModelBundle. The bundle and directDI go
                // to ViewModelFactoryBinding.instance, and each lookup repeats that call.
                bind<HomeViewModel3>() with
                        factory { it: HomeViewModel3.ViewModelBundle -> ViewModelFactoryBinding.instance(directDI, it) }
            }
        )
        with(
            builder,
            {
                // Some bindings call an instance function on a named holder rather than a
                // top-level function, but the contract is the same: it takes directDI and returns
                // the bound type.
                bind<HelpLinksViewModel2>() with provider { StorageProviderBinding.instance(directDI) }
            }
        )
        with(
            builder,
            {
                bind<LoginViewModel>() with provider { NotifierBinding2(directDI) }
            }
        )
        with(
            builder,
            {
                bind<ChildListViewModel>() with provider { SyncQueueBinding(directDI) }
            }
        )
        with(
            builder,
            {
                bind<MyProfileViewModel>() with provider { SessionBundleProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SetupViewModel2>() with provider { HealthCheckerProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<HistoryViewModel>() with provider { WrapperServiceProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<ChildTipsViewModel>() with provider { ReportProvider(directDI) }
            }
        )
        with(
            builder,
            {
                // Because these are providers rather than singletons, any caching of this view
                // model happens in the called function or at the call site, not in this module.
                bind<SleepQualityIndicatorViewModel>() with provider { StorageProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<IrritationViewModel>() with provider { FlaggedSourceProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SockMoveViewModel>() with provider { UnflaggedSourceProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<CantFindDeviceViewModel>() with provider { CantFindDeviceViewModelProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<NavigationViewModel>() with provider { NavigationViewModelProvider(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SleepNavigationViewModel>() with provider { SleepNavigationViewModelProvider(directDI) }
            }
        )
        with(
            builder,
            {
                // SetupViewModel is bound separately from SetupViewModel2 and BaseSetupViewModel;
                // each type resolves only through its own binding.
                bind<SetupViewModel>() with provider { ClientBinding(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SockPairingViewModel>() with provider { MonitorBinding(directDI) }
            }
        )
        with(
            builder,
            {
                bind<SockSetupViewModel2>() with provider { DispatcherBinding(directDI) }
            }
        )
        with(
            builder,
            {
                // Kodein matches each binding only by its exact declared type here, since no tags
                // are used; a second binding of any of these types would conflict.
                bind<SockSetupViewModel3>() with provider { ConnectionProviderBinding.instance(directDI) }
            }
        )
        with(
            builder,
            {
                // WellnessAlertViewModel is the last registration; new bindings follow the same
                // with(builder, { bind<T>() with ... }) shape.
                bind<WellnessAlertViewModel>() with provider { PresenterBinding(directDI) }
            }
        )
    }

}
