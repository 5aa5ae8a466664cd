package app.sensor

import app.audio.ReferenceStore
import app.ui.getSockServices
import com.galbelia.owletcore.firebase.Reference

/**
 * Finds a monitoree's sock in the account data: the first sock service assigned to the monitoree
 * names the device.
 */
object OwletDomainPath {
    fun getDeviceForMonitoree(monitoreeId: String, referenceStore: ReferenceStore): Reference.Device? {
        val service = referenceStore.getSockServices(monitoreeId)?.firstOrNull() ?: return null
        return referenceStore.devices[service.deviceKey]
    }
}
