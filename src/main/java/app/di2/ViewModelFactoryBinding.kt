/*
 * Acts as a Kodein factory that assembles HomeViewModel3 from a ViewModelBundle supplied by the
 * caller together with services from the container. invoke first resolves Store<AppState2>,
 * TimeZoneProvider, Clock and NotificationPolicyProvider from the DirectDI, all untagged. It then
 * takes thirteen child view models out of the bundle and resolves LocaleInfo last. All eighteen
 * values go to the constructor. The child view models come from the caller's bundle rather than
 * from the container, so the new parent uses the very instances the caller passes in.
 */
package app.di2

import app.home.CameraStreamViewModel
import app.home.HomeViewModel
import app.home.HomeViewModel2
import app.home.HomeViewModel3
import app.home.LiveHealthReadingsViewModel
import app.home.MovementGaugeViewModel
import app.home.RoomComfortViewModel
import app.home.SleepDetailViewModel
import app.home.SleepGraphViewModel2
import app.home.SleepStatusViewModel
import app.home.SleepStatusViewModel2
import app.home.SockControlHubViewModel
import app.preferences.Store
import app.redux.AppState2
import app.util.Clock
import app.health.NotificationPolicyProvider
import com.galbelia.galbelia.ui.CameraControlViewModel
import com.galbelia.galbelia.ui.SleepWindowViewModel
import app.account.LocaleInfo
import app.account.TimeZoneProvider
import org.kodein.di.DirectDI
import org.kodein.di.instance

internal class ViewModelFactoryBinding : (DirectDI, HomeViewModel3.ViewModelBundle) -> HomeViewModel3 {
    override fun invoke(
        bindFactory: DirectDI,
        viewModelsHolder: HomeViewModel3.ViewModelBundle
    ): HomeViewModel3 {
        val repository: Store<AppState2> = bindFactory.instance(tag = null)
        val useCase: TimeZoneProvider = bindFactory.instance(tag = null)
        val store: Clock = bindFactory.instance(tag = null)
        val client: NotificationPolicyProvider = bindFactory.instance(tag = null)
        // Each child view model below is read straight from the bundle, and its declared type, not
        // its local name, shows which child it is.
        val logger: HomeViewModel = viewModelsHolder.homeViewModel
        val timeredEventMapper: CameraStreamViewModel = viewModelsHolder.cameraStreamViewModel
        val generateToken: SleepWindowViewModel = viewModelsHolder.sleepWindowViewModel
        val storeFactoryInternal: SleepStatusViewModel = viewModelsHolder.sleepStatusViewModel
        val connectionFactory: SleepStatusViewModel2 = viewModelsHolder.sleepStatusViewModel2
        val repositoryFactory: LiveHealthReadingsViewModel = viewModelsHolder.liveHealthReadingsViewModel
        val usecaseFactory: SleepGraphViewModel2 = viewModelsHolder.sleepGraphViewModel2
        val reducerFactory: SleepDetailViewModel = viewModelsHolder.sleepDetailViewModel
        val clientFactory: RoomComfortViewModel = viewModelsHolder.roomComfortViewModel
        val loggerFactory: SockControlHubViewModel = viewModelsHolder.sockControlHubViewModel
        val mapperSoundProvider: CameraControlViewModel = viewModelsHolder.cameraControlViewModel
        val storageProviderSoundProvider: HomeViewModel2 = viewModelsHolder.homeViewModel2
        val resourcesSoundProvider: MovementGaugeViewModel = viewModelsHolder.movementGaugeViewModel
        // LocaleInfo is resolved after the bundle reads but is still passed as the last
        // constructor argument.
        val timeSource: LocaleInfo = bindFactory.instance(tag = null)
        // The arguments are positional and follow the order in which the locals above are
        // declared, so this list must stay aligned with HomeViewModel3's parameter order.
        return HomeViewModel3(
            repository,
            useCase,
            store,
            client,
            logger,
            timeredEventMapper,
            generateToken,
            storeFactoryInternal,
            connectionFactory,
            repositoryFactory,
            usecaseFactory,
            reducerFactory,
            clientFactory,
            loggerFactory,
            mapperSoundProvider,
            storageProviderSoundProvider,
            resourcesSoundProvider,
            timeSource,
        )
    }

    companion object {
        /**
         * The single shared instance holds no state, and each invoke call builds a new
         * HomeViewModel3 around the given bundle.
         */
        val instance: ViewModelFactoryBinding = ViewModelFactoryBinding()
    }
}
