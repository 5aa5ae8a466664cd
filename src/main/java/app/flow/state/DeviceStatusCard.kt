/*
 * Gives each device status card a path string; Home alone uses an empty path.
 */
package app.flow.state

enum class DeviceStatusCard(val path: String) {
    BabyStatus("babyStatus"),
    Battery("battery"),
    BatteryV3("batteryV3"),
    SockWifi("sockWifi"),
    CameraWifi("cameraWifi"),
    CameraAudio("cameraAudio"),
    SockStatus("sockStatus"),
    CameraStatus("cameraStatus"),
    Sensitivity("sensitivity"),
    Home(path = "")
}
