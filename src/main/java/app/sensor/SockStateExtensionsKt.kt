package app.sensor

/**
 * Alert, loading and transient states still count as recording; only these base, charging,
 * off-baby and update states stop it.
 */
fun SockStatus.isDeviceRecordingSleepSession(): Boolean {
  return this !in setOf(
      SockStatus.OTA_IN_PROGRESS,
      SockStatus.BASE_STATION_OFF,
      SockStatus.TURNING_BASE_STATION_ON,
      SockStatus.SOCK_OFF_BABY,
      SockStatus.SOCK_DISCONNECTED_FROM_BASE,
      SockStatus.SOCK_ATTACHED_CHARGING,
      SockStatus.SOCK_ATTACHED_CHARGED,
      SockStatus.BASE_OFFLINE
  )
}

// Checks if the status represents a valid sensor reading state.
// Returns FALSE if the app is still loading, updating, or has connectivity issues.
fun SockStatus.isReliableReportState(): Boolean {
  // Unlike isLoaded, OTA_IN_PROGRESS, BASE_OFFLINE and LOADING_INITIAL_SOCK_CONNECTION also count
  // as unreliable here.
  return this !in setOf(
      SockStatus.NOT_LOADED,
      SockStatus.OTA_IN_PROGRESS,
      SockStatus.BASE_OFFLINE,
      SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE,
      SockStatus.LOADING_INITIAL_SOCK_CONNECTION
  )
}
