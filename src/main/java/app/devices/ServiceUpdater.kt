/*
 * Saves a service through ApiService. On success, it tells the rest of the app by passing update
 * actions on the main dispatcher to an optional NextDispatch.
 */
package app.devices

import app.preferences.NextDispatch
import app.result.DeferredResult
import app.result.LoadResult
import app.result.LoadResult.LoadSuccess
import app.util.CoroutineDispatchers
import com.galbelia.owletcore.firebase.objects.DeviceInfoAction
import com.galbelia.owletcore.firebase.objects.ServiceAction
import kotlinx.coroutines.withContext
import lanMode.ApiService

class ServiceUpdater(
    private val accountId: String,
    val serviceId: String,
    val deviceId: String?,
    private val apiService: ApiService,
    private val dispatchers: CoroutineDispatchers = CoroutineDispatchers(),
    private val successDispatcher: NextDispatch? = null
) : DeferredResult<Unit>() {

    override suspend fun load(): LoadResult<Unit> {
        val result = LoadResult.fromResponse(apiService.putService(accountId, serviceId))
        // The result is built before the switch, so only the dispatching runs on the main
        // dispatcher. The result is returned unchanged whether it succeeded or failed.
        return withContext(dispatchers.mainDispatcher) {
            if (result is LoadSuccess) {
                successDispatcher?.invoke(ServiceAction.DidUpdateService(
                    serviceId,
                    null
                ))
                // A null deviceId skips the device action, and a null successDispatcher skips both
                // actions. A failed result sends no action at all.
                deviceId?.let {
                    successDispatcher?.invoke(DeviceInfoAction.DidUpdateDeviceInfo(
                        it,
                        null
                    ))
                }
            }
            result
        }
    }
}
