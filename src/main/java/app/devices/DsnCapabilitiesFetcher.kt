/*
 * Loads one device's capabilities as a deferred result: load asks the device API by the given dsn
 * and maps the response with toDeviceCapabilities through LoadResult.mapResponse.
 */
package app.devices

import app.result.DeferredResult
import app.result.LoadResult
import com.galbelia.owletcore.account.api.toDeviceCapabilities
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import lanMode.DeviceApi

class DsnCapabilitiesFetcher(private val api: DeviceApi, private val dsn: String): DeferredResult<DeviceCapabilities>() {

    override suspend fun load(): LoadResult<DeviceCapabilities> {
        return LoadResult.mapResponse(api.getDsnCapabilities(dsn)) {
            it.toDeviceCapabilities()
        }
    }
}
