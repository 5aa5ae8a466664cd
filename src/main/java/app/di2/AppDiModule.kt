/*
 * Builds the Kodein module of process-wide services for the app's DI container, given the
 * Application the app runs in. Each binding maps a type to a builder block, and one binding is
 * also keyed by a tag. Singleton blocks run at most once per container, on first lookup. Provider
 * blocks run on every lookup, and the factory block runs once per call with a String argument.
 * Most blocks pass the container's directDI to a separate builder; the rest build their class
 * directly and fill each constructor parameter through instance(), which resolves it by its
 * expected type.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import account.store.SignOutManager
import alerts.AlertPresenterRouter
import alerts.CameraAlertPresenter
import alerts.DefaultAlertPresenter
import alerts.FullScreenAlertPresenter
import alerts.MedicalAlertPresenter
import app.account.ConnectionStateProvider
import app.account.ImageReferenceLoader
import app.account.LeakCanaryController
import app.account.LocaleInfo
import app.account.PermissionChecker
import app.account.ReachabilityChecker
import app.account.RegionResolver
import app.account.SockStatusEvaluator
import app.account.TimeZoneProvider
import app.account.WifiStateProvider
import app.analytics2.ConnectionTraceLogger
import app.analytics2.DreamSockAnalytics
import app.analytics2.MedicalAlertAnalytics
import app.audio.RemoteApi
import app.audio2.AudioFocus
import app.config2.AppConfig
import app.debug.RealTimeDataReporter
import app.featureflags.LocalFeatureFlags
import app.debugdrawer.DebugDrawerPreferences
import app.account.AvatarUrlRepository
import app.health.NotificationPolicyProvider
import app.logging.ControlServiceLogger
import app.logging.EmbraceSdkWrapper
import app.logging.SockConnectionListener
import app.logging2.QueuedVideoCodecLogger
import app.preferences.CoreState
import app.preferences.StateMapper
import app.redux.AppState2
import app.sensor.SockState
import app.util.CoroutineDispatchers
import alerts.AlertPresenter
import alerts.AudioManager2
import baseOnV2State.AuthTokenProvider
import baseOnV2State.ErrorHandler
import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.squareup.moshi.Moshi
import usecases.AccountServiceUseCases
import usecases.AccountUseCases
import kotlinx.coroutines.CoroutineScope
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * Holds no state, so each createAppModule call returns a new module description, and nothing is
 * built until a type is looked up.
 */
object AppDiModule {
    /**
     * Static, so Java code can call createAppModule on the class without going through INSTANCE.
     * The given Application is captured by the Context and Configuration blocks and so lives as
     * long as the container.
     */
    @JvmStatic
    fun createAppModule(appContext: Application): DI.Module {
        // Kodein identifies this module by the name "AppModule" when the module is imported into a
        // container.
        return DI.Module("AppModule") {
            // Tagged main-thread scope for the whole process. SupervisorJob keeps one failing
            // child from cancelling the others, and nothing here ever cancels the scope.
            bind<CoroutineScope>(tag = ScopeTag.APPLICATION_SCOPE) with singleton {
                // Reached only by lookups that pass ScopeTag.APPLICATION_SCOPE. A CoroutineScope
                // lookup without that tag resolves to the untagged binding below instead.
                MainCoroutineScopeBinding.instance(directDI)
            }
            // Untagged scope, so any untagged CoroutineScope lookup gets the application scope.
            bind<CoroutineScope>() with singleton {
                ApplicationScopeBinding.instance(directDI)
            }
            // Any class here that takes a Context gets the Application itself, never an Activity,
            // so holding it does not pin a screen.
            bind<Context>() with singleton {
                appContext
            }
            bind<Configuration>() with provider {
                // A provider, so this block runs again on every lookup and the binding caches no
                // Configuration.
                ConfigurationProvider(appContext)(directDI)
            }
            bind<LocalFeatureFlags>() with singleton { ContextStorageProvider(directDI) }
            bind<DebugDrawerPreferences>() with singleton {
                // DebugDrawerPreferences and LeakCanaryController each take their single
                // constructor argument from the container by type, and each is built once.
                DebugDrawerPreferences(instance())
            }
            bind<LeakCanaryController>() with singleton {
                LeakCanaryController(instance())
            }
            // The account use cases serve each of their interfaces.
            bind<usecases.Target>() with singleton {
                // The AccountUseCases lookup runs once for each of these three interface bindings
                // on first use, and that result is reused for every later lookup of the same
                // interface.
                instance<AccountUseCases>()
            }
            bind<AccountServiceUseCases>() with singleton {
                instance<AccountUseCases>()
            }
            bind<usecases.ConfigSource>() with singleton {
                instance<AccountUseCases>()
            }
            bind<AppConfig>() with singleton {
                AppConfig()
            }
            // The two StateMapper bindings differ only in their first type argument. The reified
            // bind keeps generic arguments in the key, so the CoreState and SockState mappers
            // resolve separately.
            bind<StateMapper<CoreState, AppState2>>() with singleton {
                ProxyBinding.instance(directDI)
            }
            bind<StateMapper<SockState, AppState2>>() with singleton {
                WrapperProviderBinding.instance(directDI)
            }
            bind<RemoteApi>() with singleton {
                ResultProviderBinding.instance(directDI)
            }
            bind<Moshi>() with singleton {
                MoshiProvider(directDI)
            }
            bind<AuthTokenProvider>() with singleton {
                FirebaseTokenProviderFactory(directDI)
            }
            bind<ReachabilityChecker>() with singleton {
                AudioSessionFactory(directDI)
            }
            bind<ErrorHandler>() with singleton {
                MonitorServiceFactory(directDI)
            }
            bind<SignOutManager>() with singleton {
                DefaultSingletonProvider(directDI)
            }
            bind<LocaleInfo>() with provider {
                // LocaleInfo, TimeZoneProvider, Clock, CoroutineDispatchers and RegionResolver are
                // providers. Their builders run on each lookup, so a caller that stores the result
                // keeps that one value.
                ConfigurationProvider2(directDI)
            }
            bind<TimeZoneProvider>() with provider {
                DefaultHolderProvider(directDI)
            }
            bind<app.util.Clock>() with provider {
                DefaultStateProvider(directDI)
            }
            bind<CoroutineDispatchers>() with provider {
                DefaultSettingsProvider(directDI)
            }
            bind<RegionResolver>() with provider {
                ProdRegistryProvider(directDI)
            }
            bind<AudioManager2>() with singleton {
                ContextWrapperProvider(directDI)
            }
            bind<RealTimeDataReporter>() with singleton {
                DefaultCompositeProvider(directDI)
            }
            bind<AlertPresenter>() with singleton {
                // The router and all five presenters are created together on the first
                // AlertPresenter lookup. The V2 and V3 routes get two separate
                // FullScreenAlertPresenter objects. Every constructor argument is resolved by
                // parameter type, so the presenters share whatever singletons those types map to.
                AlertPresenterRouter(
                    sockV2AlertPresenter = FullScreenAlertPresenter(instance(), instance()),
                    sockV3AlertPresenter = FullScreenAlertPresenter(instance(), instance()),
                    sockDreamAlertPresenter = DefaultAlertPresenter(instance(), instance()),
                    sockMedicalAlertPresenter = MedicalAlertPresenter(instance(), instance(), instance()),
                    cameraAlertPresenter = CameraAlertPresenter(instance(), instance())
                )
            }
            bind<ImageReferenceLoader>() with singleton {
                AvatarUrlRepository(instance())
            }
            bind<ConnectionStateProvider>() with provider {
                // Each lookup creates a new WifiStateProvider, built on the Application bound
                // above as its context.
                WifiStateProvider(context = instance())
            }
            bind<EmbraceSdkWrapper>() with singleton {
                EmbraceSdkWrapper()
            }
            bind<ControlServiceLogger>() with singleton {
                // The explicit type argument selects the EmbraceSdkWrapper singleton bound just
                // above, so this logger shares that one wrapper with every other user.
                ControlServiceLogger(instance<EmbraceSdkWrapper>())
            }
            bind<ConnectionTraceLogger>() with provider {
                // Each lookup creates a new ConnectionTraceLogger, and its argument is resolved
                // again each time.
                ConnectionTraceLogger(instance())
            }
            bind<SockConnectionListener>() with singleton {
                PairProviderBinding.instance(directDI)
            }
            bind<DreamSockAnalytics>() with singleton {
                StateBinding.instance(directDI)
            }
            bind<SockStatusEvaluator>() with singleton {
                FlagBinding.instance(directDI)
            }
            bind<AudioFocus>() with singleton {
                ConfigStoreProvider(directDI)
            }
            bind<app.account.ConnectivityCheck>() with singleton {
                PipSupportCheckerFactory(directDI)
            }
            bind<PermissionChecker>() with provider {
                // Unlike the builder-based singletons around it, this is a provider, so
                // PermissionCheckerFactory runs on every lookup.
                PermissionCheckerFactory(directDI)
            }
            bind<NotificationPolicyProvider>() with singleton {
                PairedServiceProvider(directDI)
            }
            bind<MedicalAlertAnalytics>() with singleton {
                DefaultModelProvider(directDI)
            }
            // One logger per call; the argument is the DSN of the session it logs, given a random
            // suffix.
            bind<QueuedVideoCodecLogger>() with factory { dsn: String ->
                SessionIdFactory(directDI, dsn)
            }
            // A new OwletFirebaseAuth on each lookup.
            bind<OwletAuth>() with provider {
                // Because this is a provider and not a singleton, callers that need the same
                // OwletAuth across several calls must keep the object they received.
                FirebaseAuthProvider(directDI)
            }
        }
    }
}
