package app.result

import com.galbelia.owletcore.account.domain.DeviceCapabilities

/**
 * Device capabilities from the account API. Each call returns a DeferredResult: nothing is sent
 * until it is awaited.
 */
interface CapabilitiesSource {

    /**
     * The capabilities of every device of the account.
     */
    fun listCapabilities(accountId: String): DeferredResult<List<DeviceCapabilities>>

    /**
     * The capabilities of one device, by serial number.
     */
    fun getCapabilities(dsn: String): DeferredResult<DeviceCapabilities>
}
