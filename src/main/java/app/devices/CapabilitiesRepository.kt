/*
 * Gives out capability fetchers that all use the device API from the given ApiRepository. One
 * fetcher covers every device of an account, and the other covers a single device picked by its
 * dsn.
 */
package app.devices

import app.result.CapabilitiesSource
import app.result.DeferredResult
import com.galbelia.owletcore.account.domain.DeviceCapabilities
import lanMode.ApiRepository

class CapabilitiesRepository(private val apiRepository: ApiRepository) : CapabilitiesSource {

    override fun listCapabilities(accountId: String): DeferredResult<List<DeviceCapabilities>> {
        return DeviceCapabilitiesFetcher(apiRepository.deviceApi(), accountId)
    }

    override fun getCapabilities(dsn: String): DeferredResult<DeviceCapabilities> {
        return DsnCapabilitiesFetcher(apiRepository.deviceApi(), dsn)
    }

}
