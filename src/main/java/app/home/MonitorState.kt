/*
 * Lists the monitoring situations MonitoreeStatus can settle on; only the camera variants carry
 * data, a device key and a dsn.
 */
package app.home

sealed class MonitorState {
    object Idle: MonitorState()
    object NoMonitoree: MonitorState()
    object NoServices: MonitorState()
    object SockConnected: MonitorState()
    object CameraOnly: MonitorState()
    /**
     * Takes the dsn first, unlike the two variants below, which take the device key first.
     */
    data class Camera(val dsn: String, private val deviceKey: String): MonitorState()
    data class DreamSockAndCamera(private val cameraDeviceKey: String, val cameraDsn: String): MonitorState()
    data class SmartSockAndCamera(private val cameraDeviceKey: String, val cameraDsn: String): MonitorState()
}
