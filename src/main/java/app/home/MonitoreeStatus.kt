/*
 * Derives a MonitorState for one monitoree from the services and devices held in a CoreState.
 * Callers set monitoreeId, call updateState with the current core state, and then read state.
 */
package app.home

import app.preferences.CoreState
import app.ui.getDeviceForService
import app.ui.getServicesForUser
import app.ui.hasCamera
import app.ui.hasCameraAndSmartSock
import app.ui.hasDreamSock
import app.ui.hasNoDeviceForServices
import app.ui.isAllCameras
import app.ui.isAllSmartSocks
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType

class MonitoreeStatus(var monitoreeId: String?) {

    var childMonitoree: Reference.Monitoree.ChildMonitoree? = null

    var value: Double? = 0.0

    /**
     * Starts as Idle and is written only by updateState; state exposes it read-only.
     */
    private var _monitorState: MonitorState = MonitorState.Idle
    val state: MonitorState get() = _monitorState

    /**
     * The first matching branch wins, so the order of the checks decides the result. Every branch
     * after the empty-services check requires hasNoDevice, so when that is false the state falls
     * through to Idle.
     */
    fun updateState(state: CoreState)  {

        // The lookup runs before the id check, so it also runs for a null id, and its result is
        // then discarded.
        val services = state.firebaseDatabase.services.getServicesForUser(this.monitoreeId)
        val hasNoDevice = state.hasNoDeviceForServices(services)

        when {
            monitoreeId.isNullOrEmpty() -> {
                _monitorState = MonitorState.NoMonitoree
                return
            }
            services.isEmpty() -> {
                _monitorState = MonitorState.NoServices
                return
            }
            services.isAllSmartSocks && hasNoDevice -> {
                _monitorState = MonitorState.SockConnected
                return
            }
            services.isAllCameras && hasNoDevice -> {
                // Uses the first service for both values; a missing device gives an empty dsn.
                val deviceName = state.getDeviceForService(services.first())?.dsn ?: ""
                val serviceName = services.first().deviceKey

                _monitorState = MonitorState.Camera(deviceName, serviceName)
                return
            }
            // A dream sock with no camera service yields CameraOnly.
            services.hasDreamSock &&
                    !services.hasCamera &&
                    hasNoDevice -> {
                _monitorState = MonitorState.CameraOnly
            }
            // For example, a dream sock service plus a CameraV2 service with no device gives
            // DreamSockAndCamera with that service's device key and its device's dsn, or an empty
            // dsn if no device is found.
            services.hasDreamSock &&
                    services.hasCamera &&
                    hasNoDevice -> {
                // Without a camera service the previous state is kept
                val service = services.firstOrNull { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }
                    ?: return
                val serviceName = service.deviceKey
                val deviceName = state.getDeviceForService(service)?.dsn  ?: ""
                _monitorState = MonitorState.DreamSockAndCamera(serviceName, deviceName)
            }
            services.hasCameraAndSmartSock && hasNoDevice -> {
                val service = services.firstOrNull { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }
                    ?: return
                val serviceName = service.deviceKey
                val deviceName = state.getDeviceForService(service)?.dsn  ?: ""
                _monitorState = MonitorState.SmartSockAndCamera(serviceName, deviceName)
            }
            else -> _monitorState = MonitorState.Idle
        }
    }

}
