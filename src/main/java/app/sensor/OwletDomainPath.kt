package app.sensor

import app.preferences.CoreState
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType
import com.galbelia.owletcore.firebase.serviceUserKey

/**
 * Finds account devices by the monitoree they serve.
 */
object OwletDomainPath {

    /**
     * The device of the first sock service assigned to the monitoree, or null.
     */
    fun getDeviceForMonitoree(monitoreeId: String, core: CoreState): Reference.Device? =
        core.firebaseDatabase.services.values
            .firstOrNull { it.serviceUserKey == monitoreeId && it.serviceType.isSock() }
            ?.let { core.firebaseDatabase.devices[it.deviceKey] }

    private fun ServiceType?.isSock() =
        this is ServiceType.SmartSock || this is ServiceType.SmartSock3 || this is ServiceType.DreamSock
}
