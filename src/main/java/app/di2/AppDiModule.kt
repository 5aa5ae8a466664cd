package app.di2

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.account.ConnectionStateProvider
import app.account.CountryProvider
import app.account.ImageReferenceLoader
import app.account.LeakCanaryController
import app.account.LocaleInfo
import app.account.ReachabilityChecker
import app.account.RegionResolver
import app.account.SockStatusEvaluator
import app.account.TimeZoneProvider
import app.analytics2.ConnectionTraceLogger
import app.analytics2.DreamSockAnalytics
import app.analytics2.MedicalAlertAnalytics
import app.analytics2.SessionAnalytics
import app.audio.RemoteApi
import app.audio2.AudioFocus
import app.camera.di.VideoControllerProviderParams
import app.control.ControlService
import app.debug.RealTimeDataReporter
import app.features.LocalFeatureFlags
import app.health.NotificationPolicyProvider
import app.iotc.ControlReceiver
import app.iotc.ControlSender
import app.logging.ControlServiceLogger
import app.logging.EmbraceSdkWrapper
import app.logging.SockConnectionListener
import app.logging2.QueuedVideoCodecLogger
import app.network.UserMapperNetworker
import app.preferences.CoreState
import app.preferences.Store
import app.preferences.StateMapper
import app.util.AylaEnvironment
import app.util.DispatcherConfig
import alerts.AlertPresenter
import alerts.AudioManager2
import com.chuckerteam.chucker.api.ChuckerCollector
import com.galbelia.owletcore.firebase.middleware.OwletAuth
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import video.VideoController

object AppDiModule {
    @JvmStatic
    fun createAppModule(appContext: Application): DI.Module {
        return DI.Module("AppModule") {
            // Tagged main-thread scope for the whole process. SupervisorJob keeps one failing
            // child from cancelling the others, and nothing here ever cancels the scope.
            // VideoController binds to this tag below.
            bind<CoroutineScope>(tag = ScopeTag.APPLICATION_SCOPE) with singleton {
                CoroutineScope(SupervisorJob() + Dispatchers.Main)
            }
            // Untagged scope, so any untagged CoroutineScope lookup gets this one, on
            // Dispatchers.Default rather than Main.
            bind<CoroutineScope>() with singleton {
                CoroutineScope(SupervisorJob() + Dispatchers.Default)
            }
            bind<Context>() with singleton {
                appContext
            }
            // A provider, not a singleton, so each lookup reads the current configuration and sees
            // locale or orientation changes after startup.
            bind<Configuration>() with provider {
                appContext.resources.configuration
            }
            // Singletons are created lazily on first lookup, so the environment is loaded once,
            // when first requested.
            bind<AylaEnvironment>() with singleton {
                loadAylaEnv(instance())
            }
            bind<LocalFeatureFlags>() with singleton { FeatureFlagsProvider(instance()) }
            bind<app.devtools.DebugDrawerPreferences>() with singleton {
                // The package manager comes from the bound application Context, not from an
                // activity.
                DebugPreferencesProvider(instance(), instance<Context>().packageManager)
            }
            bind<LeakCanaryController>() with singleton {
                LeakCanaryProvider(instance<app.devtools.DebugDrawerPreferences>())
            }
            bind<app.config.Target>() with singleton {
                ActivityFinder()
            }
            bind<app.config.AccountServiceUseCases>() with singleton {
                ActivityProvider()
            }
            bind<app.config.Repository>() with singleton {
                RemoteConfigProvider()
            }
            bind<app.config.ConfigSource>() with singleton {
                LoggerProvider(instance(), instance())
            }
            bind<app.config.SockConfig>() with singleton {
                ConnectionTrackerProvider()
            }
            // Store, CoreState and UserMapperNetworker are read from the RealTimeDataReporter
            // singleton on every lookup, so they follow whatever that object holds rather than
            // being kept here.
            bind<Store>() with provider { instance<RealTimeDataReporter>().sessionManager }
            bind<CoreState>() with provider { instance<RealTimeDataReporter>().userPreferences }
            bind<UserMapperNetworker>() with provider { instance<RealTimeDataReporter>().config }
            bind<OkHttpClient>() with singleton {
                OkHttpInitializer(instance(), instance())
            }
            bind<app.devtools.Clock>() with singleton {
                AppConfigProvider(instance())
            }
            bind<StateMapper>() with singleton {
                JsonBodyLogger(formInfoParser = instance(), config = instance())
            }
            bind<StateMapper>() with singleton {
                JsonBodyLogger(formInfoParser = instance(), config = instance())
            }
            bind<DispatcherConfig>() with singleton {
                JsonBodyLogger(formInfoParser = instance(), config = instance())
            }
            bind<RemoteApi>() with singleton {
                JsonBodyLogger(formInfoParser = instance(), config = instance())
            }
            bind<Moshi>() with singleton {
                PasswordUtils.instance
            }
            bind<app.auth.AuthTokenProvider>() with singleton {
                FirestoreUtils.instance
            }
            bind<ReachabilityChecker>() with singleton {
                BiometricsUtil.instance
            }
            bind<app.auth.ErrorHandler>() with singleton {
                SchedulerProvider.instance
            }
            bind<LogoutCleaner>() with singleton {
                PanelUtils()
            }
            // Providers return a new object on every lookup; callers should not rely on identity
            // or shared state between lookups.
            bind<LocaleInfo>() with provider {
                CameraDependencies2()
            }
            bind<TimeZoneProvider>() with provider {
                CameraDependencies3()
            }
            bind<app.util.Clock>() with provider {
                DefaultDispatcherProvider()
            }
            bind<RegionResolver>() with provider {
                FirebaseLoggerConfig()
            }
            bind<AudioManager2>() with singleton {
                ConnectionUtil(context = instance())
            }
            bind<RealTimeDataReporter>() with singleton {
                CrashReporterWrapper(
                    firestoreUtils = instance(),
                    dispatcherProvider = instance()
                )
            }
            bind<AlertPresenter>() with singleton {
                TimberLoggerFactory(analytics = instance())
            }
            bind<ImageReferenceLoader>() with singleton {
                LoggerFactory.instance
            }
            bind<ConnectionStateProvider>() with provider {
                ConnectivityStateProvider(context = instance())
            }
            bind<ChuckerCollector>() with singleton {
                PulsatorProvider.instance
            }
            bind<EmbraceSdkWrapper>() with singleton {
                    ImagePreprocessorImpl(context = instance(), socConfig = instance())
            }
            bind<ControlServiceLogger>() with singleton {
                    SessionLoggerFactory(instance())
            }
            bind<ConnectionTraceLogger>() with provider {
                    CoreUtils(userIdProvider = instance())
            }
            bind<SockConnectionListener>() with singleton {
                PairDependencies(controlServiceManager = instance())
            }
            bind<SessionAnalytics>() with singleton {
                    DeviceAnalytics(analyticsUtils = instance())
            }
            bind<DreamSockAnalytics>() with singleton {
                    AudioPlayer(devicesDreamSock = instance(), freemiumConfigProvider = instance())
            }
            bind<ControlSender>() with singleton {
                    SleepActivityManager(logger = instance(), audioFocusStore = instance(), audioFocus = instance())
            }
            bind<ControlReceiver>() with singleton {
                    NotificationAnalytics(upvSteadfast = instance(), phoenix = instance())
            }
            bind<SockStatusEvaluator>() with singleton {
                DeviceUtils(deviceRepository = instance())
            }
            // Each call builds a new instance; the String argument is not used in building it.
            bind<ControlService>() with factory { _: String ->
                GoogleSignInServiceFactory(audioRepository = instance(), upvSteadfast = instance())
            }
            bind<AudioFocus>() with singleton {
                AudioFocusRequester.instance
            }
            bind<app.account.ConnectivityCheck>() with singleton {
                AudioStateDeduper.instance
            }
            bind<CountryProvider>() with singleton {
                TermsRemoteConfigProvider.instance
            }
            bind<NotificationPolicyProvider>() with singleton {
                PairingDependencies()
            }
            bind<MedicalAlertAnalytics>() with singleton {
                    AlertAnalytics(deviceRepository = instance(), userRepository = instance())
            }
            // One logger per call; the argument becomes its codecId, so callers pass the session
            // they are logging.
            bind<QueuedVideoCodecLogger>() with factory { sessionId: String ->
                VideoCodecLoggerFactory(codecId = sessionId, appContext = instance(), analytics = instance())
            }
            // Built fresh per call from the caller's params. Its main scope is the application
            // scope, so work launched there is not tied to the caller's lifetime.
            bind<VideoController>() with factory { params: VideoControllerProviderParams ->
                VideoControllerProvider(
                    sceneModel = params.sceneModel,
                    isRealtimeStream = params.isRealtimeStream,
                    resources = params.resources,
                    mainCoroutineScope = instance(tag = ScopeTag.APPLICATION_SCOPE),
                    analytics = instance(),
                    coroutineDispatchers = instance(),
                    firebaseAuth = instance(),
                    featureProvider = instance()
                )
            }
            // Read on each lookup, so callers get whatever AuthFactory.instance holds at that
            // time.
            bind<OwletAuth>() with provider {
                AuthFactory.instance
            }
        }
    }
}
