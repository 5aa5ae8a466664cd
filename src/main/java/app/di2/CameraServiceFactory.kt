/*
 * Builds a ControlService for one camera, identified by the dsn string. It resolves eight
 * dependencies from the container: context, dispatchers, sender, receiver, logger, two time
 * sources and the app store. It passes them to ControlServiceFactory along with the camera service
 * state read from the store. The nested type tokens describe the dependency types that invoke
 * resolves. Each call resolves everything again and creates a separate service.
 */
package app.di2

import android.content.Context
import app.account.ControlServiceFactory
import app.iotc.ControlReceiver
import app.iotc.ControlSender
import app.logging.ControlServiceLogger
import app.preferences.Store
import app.redux.AppState2
import app.time.TimeSource
import app.util.Clock
import app.util.CoroutineDispatchers
import callSetWifi.ControlService
import org.kodein.di.DirectDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

object CameraServiceFactory : (DirectDI, String) -> ControlService {
    /**
     * The dsn is supplied by the caller at lookup time rather than resolved from the container, so
     * each distinct dsn gets its own service.
     */
    override fun invoke(di: DirectDI, dsn: String): ControlService {
        val context = di.instance<Context>()
        val dispatchers = di.instance<CoroutineDispatchers>()
        val sender = di.instance<ControlSender>()
        val receiver = di.instance<ControlReceiver>()
        val logger = di.instance<ControlServiceLogger>()
        val clock1 = di.instance<TimeSource>()
        val clock2 = di.instance<Clock>()
        // The store itself is not passed on; only a value read from it below is passed.
        val store = di.instance<Store<AppState2>>()
        // The argument order must match the factory's parameter order, with TimeSource before
        // Clock. The camera service state is read once, at build time, so a service sees the state
        // current when invoke ran.
        return ControlServiceFactory.createControlService(context, dsn, dispatchers, sender, receiver, logger, clock1, clock2, store.getState().getCamState().cameraServiceState)
    }

    /**
     * Each token below captures one type that invoke resolves; go by the type argument rather than
     * the token name.
     */
    class ContextTypeToken: TypeReference<Context>() {}
    class ListenerTypeToken: TypeReference<CoroutineDispatchers>() {}
    class EventTypeToken: TypeReference<ControlSender>() {}
    class StoreTypeToken: TypeReference<ControlReceiver>() {}
    class ClientTypeToken: TypeReference<ControlServiceLogger>() {}
    class SchedulerTypeToken: TypeReference<TimeSource>() {}
    class ObserverTypeToken: TypeReference<Clock>() {}
    class ResourceProviderTypeToken: TypeReference<Store<AppState2>>() {}

}
