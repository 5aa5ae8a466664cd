/*
 * Sets up the process-wide state when the app starts. onCreate builds the store from the root
 * reducer and the middleware chain, then starts logging, remote config and app config, and creates
 * the objects that subscribe to the store for auth, sessions and the app lifecycle. The DI
 * container is built lazily on first access, and that first access happens while the middleware
 * list is assembled, before the store exists. For that reason, container bindings that need the
 * store read it only when they are resolved. The state mappers over the store are lazy too, and
 * must not be read before onCreate assigns it.
 */
package com.galbelia.galbelia

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import account.store.EnvironmentAwareApiRepository
import account.store.EnvironmentMiddleware
import account.store.SleepWindowPollingMiddleware
import app.redux.HealthNotificationsTutorialMiddleware
import account.store.SignOutManager
import app.di2.AppDiModule
import app.di2.BindingsModule
import app.di2.appModule
import app.di2.viewModelsModule
import app.di2.DefaultSingletonProvider
import app.di2.SessionBundleProvider
import app.di2.SessionProvider
import app.di2.SyncQueueBinding
import app.childlist.ChildListViewModel
import viewmodels.ChildProfileNewViewModel
import app.viewmodel.DeleteChildProfileViewModel
import app.viewmodel.MyProfileViewModel
import app.devices.CapabilitiesRepository
import app.devicesetup.GlobalBeginUpgradeViewModel
import app.viewmodel.BaseSetupViewModel
import app.viewmodel.DreamSockIntroViewModel
import app.viewmodel.SockPurchaseViewModel
import app.redux.DeviceCapabilitiesMiddleware
import app.sensor.SockConversionMiddleware
import app.sensor.SockState
import com.galbelia.owletcore.firebase.managers.FirebaseAuthenticationManager
import com.galbelia.owletcore.firebase.middleware.OwletFirebaseAuth
import kotlinx.coroutines.Dispatchers
import alerts.AlertPresenter
import alerts.AlertPresenterRouter
import alerts.CameraAlertPresenter
import alerts.DefaultAlertPresenter
import alerts.FullScreenAlertPresenter
import alerts.MedicalAlertPresenter
import alerts.AudioManager2
import alerts.InAppNotificationsMiddleware
import app.account.AuthConfigProvider
import app.audio.ClipApiClient
import app.audio.FirebaseTokenFetcher
import app.account.ConnectionStateProvider
import app.account.UriParser
import app.account.ConnectivityCheck
import app.account.LocaleInfo
import app.account.AvatarUrlRepository
import app.account.ImageReferenceLoader
import app.di2.ListSourceProvider
import app.home.HomeViewModel
import app.home.HomeViewModel2
import app.home.MovementGaugeViewModel
import app.home.SleepGraphViewModel2
import app.account.SockStatusEvaluator
import app.di2.ControllerBinding
import app.di2.FlagBinding
import app.di2.NotificationProvider
import app.di2.PairSourceProvider
import app.di2.RepositoryBinding
import app.home.LiveHealthReadingsViewModel
import app.home.RoomComfortViewModel
import app.home.SleepDetailViewModel
import app.home.HomeViewModel3
import app.di2.ViewModelFactoryBinding
import app.home.SleepStatusViewModel
import app.home.SleepStatusViewModel2
import app.home.SockControlHubViewModel
import com.galbelia.galbelia.ui.SleepWindowViewModel
import app.account.PermissionChecker
import app.account.ReachabilityChecker
import app.account.RegionResolver
import app.account.TimeZoneProvider
import app.account.WifiStateProvider
import app.analytics2.MedicalAlertAnalytics
import app.childinfo.ChildInfoConfirmationViewModel
import app.audio2.AudioFocus
import app.config2.AppConfig
import app.di2.ApplicationScopeBinding
import app.di2.AuthenticatorBinding
import app.flow.state.DeepLinkRouter
import app.di2.AudioSessionFactory
import app.di2.ConfigStoreProvider
import app.di2.ConfigurationProvider
import app.di2.ConfigurationProvider2
import app.di2.ContextWrapperProvider
import app.di2.DefaultHolderProvider
import app.di2.DefaultModelProvider
import app.di2.DefaultSettingsProvider
import app.di2.DefaultStateProvider
import app.di2.FirebaseTokenProviderFactory
import app.di2.MainCoroutineScopeBinding
import app.di2.MoshiProvider
import app.di2.NotifierBinding
import app.di2.PairProviderBinding
import app.di2.NotifierBinding2
import app.di2.PairedServiceProvider
import app.di2.PermissionCheckerFactory
import app.di2.PipSupportCheckerFactory
import app.di2.ProdRegistryProvider
import app.di2.ProxyBinding
import app.di2.ScopeTag
import app.di2.ServiceProviderBinding2
import app.di2.UnflaggedSourceProvider
import app.di2.SessionIdFactory
import app.di2.SessionPairProvider
import app.di2.TokenizerBinding
import app.di2.WrapperProviderBinding
import app.health.NotificationPolicyProvider
import app.logging.ControlServiceLogger
import app.logging.SockConnectionListener
import app.logging.EmbraceSdkWrapper
import app.logging2.QueuedVideoCodecLogger
import app.preferences.Action
import app.preferences.CoreState
import app.preferences.Middleware
import app.preferences.MiddlewareMapper
import app.preferences.StateMapper
import app.preferences.Store
import app.redux.AppState2
import app.viewmodel.HelpLinksViewModel
import app.viewmodel.CareAppViewModel
import app.viewmodel.DismissViewModel
import app.viewmodel.HideInfoViewModel
import app.viewmodel.UdiDetailsViewModel
import app.ui.isEuropeanCountry
import java.text.SimpleDateFormat
import java.util.Date
import app.viewmodel.InboxViewModel
import app.viewmodel.IntendedUseRangeViewModel
import app.redux.MainStateSelector
import app.redux.SockStateMapper
import app.redux.rootReducer
import app.session.SessionStateManager
import app.flow.state.MonitoreeUpdateMiddleware
import app.flow.state.NavigationState
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.firebase.middleware.AccountManagementMiddleware
import com.galbelia.owletcore.firebase.middleware.FirebaseAuthenticationMiddleware
import com.galbelia.owletcore.firebase.middleware.FirebaseDatabaseMiddleware
import com.galbelia.owletcore.firebase.middleware.FirebaseStorageMiddleware
import com.galbelia.owletcore.firebase.middleware.StorageReferenceUpload
import com.galbelia.sleep.R
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.galbelia.videoclips.redux.VideoClipMiddleware
import app.logging.EmbraceLogHandler
import app.logging.LogStateObserver
import com.galbelia.owletcore.firebase.managers.FirebaseRemoteConfigManager
import logging.Analytics
import com.squareup.moshi.Moshi
import app.util.Clock
import app.util.CoroutineDispatchers
import app.viewmodel.LoginViewModel
import app.viewmodel.SignUpViewModel
import app.viewmodel.SockMoveViewModel
import app.analytics2.DreamSockAnalytics
import app.di2.StateBinding
import app.viewmodel.DreamSockTutorialViewModel4
import app.viewmodel.NavigationViewModel
import app.viewmodel.SockSetupViewModel3
import app.viewmodel.SockSetupViewModel
import app.viewmodel.SockPairingViewModel
import app.viewmodel.SockSetupViewModel2
import app.di2.DispatcherBinding
import app.di2.MonitorBinding
import app.di2.ConnectionProviderBinding
import app.ayla.state.AylaSetupMiddleware
import com.aylanetworks.aylasdk.setup.AylaSetup
import app.viewmodel.SleepNavigationViewModel
import di2.NavigationViewModelProvider
import di2.SleepNavigationViewModelProvider
import app.viewmodel.CleanSockReminderViewModel
import app.viewmodel.MedicalAlertViewModel
import app.viewmodel.SleepEventViewModel
import app.viewmodel.DreamSyncViewModel
import app.viewmodel.HistoryViewModel
import app.di2.WrapperServiceProvider
import app.repository.EventsRepository
import di2.CareAppViewModelProvider
import kotlinx.coroutines.CoroutineScope
import lanMode.ApiRepository
import lanMode.ApiRepositoryFactory
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.bindInstance
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import server.LoopbackRedirect
import usecases.AccountServiceUseCases
import usecases.AccountUseCases
import usecases.ConfigSource

/**
 * Creates the single store (root reducer and middlewares) when the process starts, and the DI
 * container that hands it out. Everything reaches them through the companion: GalbeLiaApp.store,
 * GalbeLiaApp.instance.
 */
class GalbeLiaApp : Application(), DIAware {

    /**
     * The app's container: the modules of app/di2 (AppDiModule's services, BindingsModule's,
     * appModule's and viewModelsModule's view models), each type bound once, and here the store,
     * the API repositories and the view models no module names.
     */
    override val di: DI by lazy {
        // This block runs on the first read of di. middlewares() causes that read through
        // localFeatureFlags before store is assigned, so every singleton or provider below that
        // touches store must stay lazy.
        DI {
            import(AppDiModule.createAppModule(this@GalbeLiaApp))
            BindingsModule(this)
            import(appModule)
            import(viewModelsModule)
            // Resolved only on request. A request made before onCreate assigns store would throw,
            // because store is lateinit.
            bind<Store<AppState2>>() with singleton { store }
            // A provider, so each request builds a new view model over the shared store.
            bind<ChildProfileNewViewModel>() with provider { ChildProfileNewViewModel(store, instance(), instance()) }
            // A single repository for the whole process. Its token provider factory is given
            // directDI, this container's direct view.
            bind<EnvironmentAwareApiRepository>() with singleton {
                EnvironmentAwareApiRepository(ApiRepositoryFactory(), listOf(FirebaseTokenProviderFactory(directDI), LoopbackRedirect()))
            }
            // Requests for ApiRepository return the EnvironmentAwareApiRepository singleton, so
            // callers of either type share one repository.
            bind<ApiRepository>() with provider { instance<EnvironmentAwareApiRepository>() }
            // Created on first request, from the store and one object resolved from this
            // container.
            bind<AccountUseCases>() with singleton { AccountUseCases(store, instance()) }
            // A provider, so each request gets a new wifi.Clock. Its lambda reads the current
            // Wi-Fi SSID through this Application each time it is called.
            bind<wifi.Clock>() with provider { wifi.Clock { app.ui.DialogUtils.getCurrentWifiSsid(this@GalbeLiaApp) } }
        }
    }

    /** The feature flag overrides set in the debug drawer; a store middleware. */
    val localFeatureFlags by lazy { di.direct.instance<app.featureflags.LocalFeatureFlags>() }

    /**
     * Lazy, so it captures store when first read. Its first read is in onCreate, after store is
     * assigned; a read before that would throw.
     */
    val coreStoreMapper: StateMapper<CoreState, AppState2> by lazy { MainStateSelector(store) }

    /**
     * Follows the same lazy rule as coreStoreMapper; SessionStateManager uses it in onCreate.
     */
    val sockStoreMapper: StateMapper<SockState, AppState2> by lazy { SockStateMapper(store) }

    /**
     * An inline mapper that passes on only navigationState from AppState2.
     */
    val navigationStoreMapper: StateMapper<NavigationState, AppState2> by lazy {
        object : StateMapper<NavigationState, AppState2>(store) {
            override fun mapState(state: AppState2) = state.appState.navigationState
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so any setup code below that goes through GalbeLiaApp.instance finds it.
        instance = this
        // Options come from the app's resources; without them there is no Firebase app.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        // middlewares() is evaluated before the Store exists and before store is assigned. That is
        // why the middlewares that need the store or DI objects receive lambdas instead of the
        // objects themselves.
        store = Store(rootReducer, AppState2(), middlewares())
        // Needs the store in place; it is given this Application as its context.
        store.state.core.appState.initialize(this)
        // App logs go through an observer of the core state, which also forwards each log to
        // Embrace. The observer needs coreStoreMapper, so it can only be built after the store.
        Analytics.AppLog.handler = LogStateObserver(coreStoreMapper).apply {
            addLogHandler(EmbraceLogHandler(embraceWrapper = di.direct.instance<EmbraceSdkWrapper>()))
        }
        // Remote config is wired to the same core mapper as the log observer.
        FirebaseRemoteConfigManager.setupRemoteConfig(coreStoreMapper)
        // The last argument is true only for a debuggable build. The application flags ANDed with
        // FLAG_DEBUGGABLE are non-zero exactly when that bit is set; infix and binds tighter than
        // !=.
        AppConfig.initialize(
            store, getString(R.string.app_name), "3.4.2", 41001,
            applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        )
        // Subscribes when built: sign-in, sign-up, reset and sign-out reach Firebase Auth through it.
        FirebaseAuthenticationManager(
            coreStoreMapper, ClaimsLoader(), di.direct.instance(), di.direct.instance(), di.direct.instance(),
            owletAuth = OwletFirebaseAuth()
        )
        // Subscribes when built: signs in to the sock cloud once Firebase has, and keeps its socks in step.
        SessionStateManager(
            this, di.direct.instance(), sockStoreMapper, coreStoreMapper, di.direct.instance(), di.direct.instance(),
            AuthConfigProvider::getAuthConfig
        )
        // Subscribes and registers its activity callbacks when built: foreground and background,
        // the full-screen video window and the support call.
        app.flow.state.AppLifecycleTracker(store)
        // Leanplum's current activity: DeepLinkRouter opens a link outside the app's scheme in it.
        com.leanplum.LeanplumActivityHelper.enableLifecycleCallbacks(this)
    }

    /**
     * Forwards to the shared store, for callers that hold the Application rather than the
     * companion.
     */
    fun dispatch(action: Action) = store.dispatch(action)

    /**
     * In chain order: each middleware sees an action before the ones after it and the reducer.
     * The account use cases come from the DI container when a device removal runs.
     */
    private fun firebaseIdToken(done: (String?) -> Unit) {
        // Passes the signed-in user's ID token to done. With no current user, done gets null at
        // once. If the fetch fails, its error callback also passes null.
        FirebaseAuth.getInstance().currentUser?.let { FirebaseTokenFetcher.getIdToken(it, done) { done(null) } } ?: done(null)
    }

    /**
     * Runs once, from onCreate, before store is assigned. Entries that need the store, a DI lookup
     * or Firebase's current user take lambdas, so those values are read when an action runs. For
     * example, SleepWindowPollingMiddleware reads the predictive-sleep flag from store.state on
     * each call.
     */
    private fun middlewares(): List<Middleware<AppState2>> = listOf(
        FirebaseAuthenticationMiddleware(MiddlewareMapper { it.core }, claimsLoader = { ClaimsLoader() }),
        DeepLinkRouter(UriParser),
        AccountManagementMiddleware(DiInstanceLambda),
        EnvironmentMiddleware { di.direct.instance<EnvironmentAwareApiRepository>() },
        FirebaseStorageMiddleware({ it.core }, StorageReferenceUpload()),
        FirebaseDatabaseMiddleware { it.core },
        MonitoreeUpdateMiddleware { it.appState.navigationState },
        InAppNotificationsMiddleware({ di.direct.instance<AlertPresenter>() }, { di.direct.instance<AudioManager2>() }),
        VideoClipMiddleware(),
        com.galbelia.cam.core.CameraMiddleware(),
        com.galbelia.smartsock.smartsockmigration.SmartSockMigrationMiddleware(),
        AylaSetupMiddleware(AylaSetup(), ClipApiClient(), ::firebaseIdToken),
        DeviceCapabilitiesMiddleware({ CoroutineDispatchers() }, { store }, { CapabilitiesRepository(di.direct.instance()) }),
        account.store.SleepWindowMiddleware({ it.core }, { di.direct.instance() }, Dispatchers.IO),
        SockConversionMiddleware(MiddlewareMapper { it.core }, ClipApiClient(), ::firebaseIdToken, { FirebaseAuth.getInstance().currentUser?.uid }),
        app.flow.state.SleepWindowMiddleware(),
        SleepWindowPollingMiddleware { store.state.sockState.featureFlagState.predictiveSleep.value },
        HealthNotificationsTutorialMiddleware(),
        localFeatureFlags
    )

    /**
     * Both fields are assigned in onCreate, and only this class can assign them. Reading either
     * one earlier throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var instance: GalbeLiaApp
            private set

        lateinit var store: Store<AppState2>
            private set
    }
}
