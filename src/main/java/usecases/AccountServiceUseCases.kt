package usecases

import app.result.DeferredResult
import com.galbelia.owletcore.firebase.Reference

/**
 * The account's services (the link between the account, its devices and its children) on the
 * account API. Each call returns a DeferredResult: nothing is sent until it is awaited.
 */
interface AccountServiceUseCases {

    /**
     * Loads the services of the user's account into the store.
     */
    fun loadServices(userId: String): DeferredResult<List<Reference.Service>>

    /**
     * Removes the service (and with it the device) from the account.
     */
    fun removeDeviceFromAccount(accountId: String, serviceId: String, deviceId: String): DeferredResult<Unit>

    /**
     * Gives the device behind the service a new name.
     */
    fun renameDevice(device: Reference.Device, serviceKey: String, name: String): DeferredResult<Unit>
}
