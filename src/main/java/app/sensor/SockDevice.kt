/*
 * Base model of a sock device. Its fields are open with empty or default values that subclasses
 * override. It keeps a mutable map of per-module reducer state, and it decides from status whether
 * the device is loaded or settled.
 */
package app.sensor

import app.audio.DeviceInfo
import app.audio.DeviceKey
import app.ayla.state.DeviceModule2

open class SockDevice(id: String, sockType: DeviceInfo.SockDeviceInfo) : DeviceKey(id, sockType) {

  val ready = false
  open val serialNumber: String? = null
  open val heartRate: Int? = null
  open val oxygenLevel: Int? = null
  open val batteryLevel: Int? = null
  open val sockOn: Boolean? = null
  open val movement: Int? = null
  open val steps: Int? = null
  open val sleepScore: Int? = null
  open val status: SockStatus? = null
  open val sockAttached = false
  open val connectionType: OxygenValue = OxygenValue.Default
  open val syncState: FeatureAvailability = FeatureAvailability.Disabled
  open val batteryState = BatteryState.NotPresent
  /**
   * Changed in place by reduceSockDevice, one entry per ReducerKey.
   */
  val reducerStates = hashMapOf<ReducerKey, DeviceModule2>()

  /**
   * LOADING_INITIAL_SOCK_CONNECTION is not excluded here, so that status counts as loaded but not
   * stable.
   */
  fun isLoaded(): Boolean {
    return (status != null &&
      status != SockStatus.NOT_LOADED &&
      status != SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE)
  }

  /**
   * For example, KICKING gives false because it is transient, and NORMAL gives true.
   */
  fun isStatusStable(): Boolean {
    return status != null && loadingStates.contains(status).not() && transientStates.contains(status).not()
  }

  companion object {
    val loadingStates = listOf(
            SockStatus.NOT_LOADED,
            SockStatus.LOADING_INITIAL_SOCK_CONNECTION,
            SockStatus.TROUBLE_GETTING_NEW_DATA_FROM_BASE
    )
    
    private val transientStates = listOf(
            SockStatus.SOCK_RECENTLY_PLACED,
            SockStatus.KICKING,
            SockStatus.SOCK_READINGS_INVALID_UNKNOWN_REASON,
            SockStatus.SOCK_OFF_BABY
    )
  }

}
