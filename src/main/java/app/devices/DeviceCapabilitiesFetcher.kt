/*
 * Loads the capabilities of the devices on one account through DeviceApi and passes the response
 * to LoadResult.mapResponse with a mapper over the body.
 */
package app.devices

import app.result.DeferredResult
import app.result.LoadResult
import com.galbelia.owletcore.account.api.toDeviceCapabilities
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import lanMode.DeviceApi

class DeviceCapabilitiesFetcher(private val api: DeviceApi, private val accountId: String): DeferredResult<List<DeviceCapabilities>>() {

    override suspend fun load(): LoadResult<List<DeviceCapabilities>> {
        return LoadResult.mapResponse(api.getDeviceCapabilities(accountId)) { apiDevices ->
            apiDevices.devices.map {
                it.toDeviceCapabilities()
            }
        }
    }

}
