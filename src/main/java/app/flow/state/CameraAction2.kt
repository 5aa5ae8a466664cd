package app.flow.state

/**
 * The info page, tooltip or help sheet shown over the main screen (NavigationState.infoPage).
 * Home: none was shown yet; Closed: the last one was hidden. The other ids name one page each.
 */
sealed class CameraAction2 {
    object Home : CameraAction2()
    object Closed : CameraAction2()

    object BabyStatus : CameraAction2()
    object Battery : CameraAction2()
    object BatteryV3 : CameraAction2()
    object SockWifi : CameraAction2()
    object RoomComfortReadings : CameraAction2()
    object Troubleshooting : CameraAction2()

    // Sock control hub tooltips
    object BaseStationInfo : CameraAction2()
    object SockInfo : CameraAction2()
    object OfflineInfo : CameraAction2()
    object BatteryInfo : CameraAction2()
    object PlacementInfo : CameraAction2()

    // Camera pages
    object PlayAction : CameraAction2()
    object PauseAction : CameraAction2()
    object SnapshotAction : CameraAction2()
    object SpeakerAction : CameraAction2()
    object MuteAction : CameraAction2()
    object ReplayAction : CameraAction2()

    // Sleep and history tooltips
    object Info : CameraAction2()
    object SleepInfo : CameraAction2()
    object HistoryInfo : CameraAction2()
    object HeartRateInfoDestination : CameraAction2()
    object InfoDestination : CameraAction2()
    object InfoDestination2 : CameraAction2()
    object InfoDestination3 : CameraAction2()

    data class MonitoreeDetail(val monitoreeId: String) : CameraAction2()
    data class ChildInfo(val childId: String) : CameraAction2()
    data class MedicalInfo(val isEuropeanCountry: Boolean) : CameraAction2()
}
