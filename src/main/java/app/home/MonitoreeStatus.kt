package app.home

import app.preferences.CoreState
import app.ui.DeviceServiceUtils
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.owletcore.firebase.objects.ServiceType
import com.galbelia.owletcore.firebase.objects.serviceType

/**
 * Derives a MonitorState from the services of monitoreeId; only updateState changes the state.
 */
class MonitoreeStatus(var monitoreeId: String?) {

    var childMonitoree: Reference.Monitoree.ChildMonitoree? = null

    var value: Double? = 0.0

    private var _monitorState: MonitorState = MonitorState.Idle
    val state: MonitorState get() = _monitorState

    fun updateState(state: CoreState)  {

        val services = DeviceServiceUtils.getServicesForUser(state.firebaseState().services(), this.monitoreeId)
        val hasNoDevice = DeviceServiceUtils.hasNoDeviceForServices(state, services)

        // Branches are tried in order, so a missing id wins over empty services, and every device
        // branch needs hasNoDevice; otherwise Idle.
        when {
            monitoreeId.isNullOrEmpty() -> {
                _monitorState = MonitorState.NoMonitoree
                return
            }
            services.isEmpty() -> {
                _monitorState = MonitorState.NoServices
                return
            }
            DeviceServiceUtils.isAllSmartSocks(services) && hasNoDevice -> {
                _monitorState = MonitorState.SockConnected
                return
            }
            DeviceServiceUtils.isAllCameras(services) && hasNoDevice -> {
                // services is non-empty here because the earlier branch returned, so first()
                // cannot throw.
                val deviceName = DeviceServiceUtils.getDeviceForService(state, services.first())?.dsn ?: ""
                val serviceName = services.first().deviceKey

                _monitorState = MonitorState.Camera(deviceName, serviceName)
                return
            }
            // A dream sock without any camera service maps to CameraOnly.
            DeviceServiceUtils.hasDreamSock(services) &&
                    !DeviceServiceUtils.hasCamera(services) &&
                    hasNoDevice -> {
                _monitorState = MonitorState.CameraOnly
            }
            DeviceServiceUtils.hasDreamSock(services) &&
                    DeviceServiceUtils.hasCamera(services) &&
                    hasNoDevice -> {
                // Without a camera service the previous state is kept
                val service = services.firstOrNull { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }
                    ?: return
                val serviceName = service.deviceKey
                val deviceName = DeviceServiceUtils.getDeviceForService(state, service)?.dsn  ?: ""
                // Argument order is key then dsn, matching the DreamSockAndCamera constructor.
                _monitorState = MonitorState.DreamSockAndCamera(serviceName, deviceName)
            }
            DeviceServiceUtils.hasCameraAndSmartSock(services) && hasNoDevice -> {
                // Here too a missing camera service returns early and keeps the previous state.
                val service = services.firstOrNull { it.serviceType is ServiceType.Camera || it.serviceType is ServiceType.CameraV2 }
                    ?: return
                val serviceName = service.deviceKey
                val deviceName = DeviceServiceUtils.getDeviceForService(state, service)?.dsn  ?: ""
                _monitorState = MonitorState.SmartSockAndCamera(serviceName, deviceName)
            }
            else -> _monitorState = MonitorState.Idle
        }
    }

}
