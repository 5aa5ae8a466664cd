/*
 * Keeps sock devices in app state matched to both the Ayla device list and the Firebase device
 * records. Ayla list changes arrive in deviceListChanged and Firebase id changes arrive in
 * newState; each refreshes its own snapshot and calls syncDevices. syncDevices creates an observer
 * for each newly seen Ayla device, picking the kind from its Firebase info, and cleans up
 * observers whose device has left Ayla. Construction subscribes to both sources and runs one sync,
 * and the two report methods log mismatches between the sets only while the Ayla setup state is
 * PropertyModule.
 */
package app.auth

import app.audio.DeviceInfo
import app.ayla.state.AylaSetupState
import app.ayla.state.SmartSockModule
import app.ayla.state.SockDevice
import app.preferences.CoreState
import app.preferences.StateListener
import app.preferences.StateMapper
import app.sensor.ReducerKey
import app.sensor.SockDevice2
import app.sensor.SockLiveDevice
import app.sensor.SockState
import app.logging.SockConnectionListener
import app.util.exhaustive
import com.aylanetworks.aylasdk.AylaDevice
import com.aylanetworks.aylasdk.AylaDeviceManager
import com.aylanetworks.aylasdk.change.ListChange
import com.aylanetworks.aylasdk.error.AylaError
import com.galbelia.owletcore.core.DevicesAction
import com.galbelia.owletcore.firebase.Reference
import logging.Analytics.AppLog

class DeviceManagerListener<StateImplementation>(
  private val sockMapper: StateMapper<SockState, StateImplementation>,
  private val coreMapper: StateMapper<CoreState, StateImplementation>,
  private val deviceManager: AylaDeviceManager,
  private val realTimeVitalsMomentLogger: SockConnectionListener
) : AylaDeviceManager.DeviceManagerListener, StateListener<CoreState> {

  /**
   * One observer per synced dsn, matched to Ayla devices by dsn. The list object is also the lock
   * for syncDevices.
   */
  private var syncedDevices: ArrayList<SyncedDevice> = ArrayList()

  private var aylaDevices: List<AylaDevice> = listOf()

  /**
   * Firebase devices keyed by id, replaced as a whole from CoreState whenever the key set changes.
   */
  private var firebaseDevices: HashMap<String, Reference.Device> = hashMapOf()

  private var lastDeviceCount = 0

  init {
    AppLog.info(
      "ayla_device_manager_listener: Initializing a new AylaDeviceManagerListener",
      hashMapOf()
    )

    coreMapper.subscribe(this)
    deviceManager.addListener(this)
    // If firebaseDevices is still empty at this sync, every Ayla device takes the null branch and
    // gets no observer until a later sync finds its Firebase record.
    aylaDevices = deviceManager.devices
    syncDevices()
  }

  companion object

  // Logs Ayla devices that are missing from Firebase
  private fun reportMissingInFirebase() {
    if (isSockNotConnected(sockMapper.state)) return

    var missing = false
    // Example: with Ayla [A, B] and Firebase [A], only B is logged as a warning; with no gaps, a
    // single debug line is logged instead.
    aylaDevices.toList().forEach { ad ->
      if (firebaseDevices.values.none { it.dsn == ad.dsn }) {
        missing = true
        AppLog.warning(
          "ayla_device_manager_listener: Ayla device not present in Firebase",
          hashMapOf(
            "device" to ad.dsn,
            "firebaseDevices" to firebaseDevices.values.map { it.dsn },
            "aylaDevices" to aylaDevices.map { it.dsn })
        )
      }
    }

    if (!missing) {
      AppLog.debug("ayla_device_manager_listener: All Ayla devices are present in Firebase", hashMapOf())
    }
  }

  // Logs Firebase sock devices that are missing from Ayla
  private fun reportMissingInAyla() {
    if (isSockNotConnected(sockMapper.state)) return

    var missing = false
    firebaseDevices.toList().forEach {
      val (_, device) = it
      // Only sock records count, so a non-sock Firebase device with no Ayla match is not reported.
      val isSock = device.info is DeviceInfo.SockDeviceInfo
      val missingInAyla = aylaDevices.none { ad ->
        ad.dsn == device.dsn
      }
      if (isSock && missingInAyla) {
        missing = true
        AppLog.warning(
          "ayla_device_manager_listener: Firebase device not present in Ayla",
          hashMapOf(
            "device" to device.dsn,
            "firebaseDevices" to firebaseDevices.values.map { it.dsn },
            "aylaDevices" to aylaDevices.map { it.dsn })
        )
      }
    }

    if (!missing) {
      AppLog.debug("ayla_device_manager_listener: All Firebase devices are present in Ayla", hashMapOf())
    }
  }

  private fun syncDevices() = synchronized(syncedDevices) {
    // Example: with Ayla [A, B, C] and observers for [A], added is [B, C]. A device already in the
    // list is skipped, so repeated syncs don't add duplicates.
    val added = aylaDevices.filter { ad -> syncedDevices.none { it.dsn == ad.dsn } }
    added.forEach {
      val fs = firebaseDevices.filter { fs -> fs.value.dsn == it.dsn }
      // A missing Firebase record and a record with non-sock info both give null here.
      val firebaseState = fs.values.firstOrNull()?.info as? DeviceInfo.SockDeviceInfo
      val aylaDevice = AylaDeviceWrapper(it)

      // Reading exhaustive makes the when an expression, so Kotlin requires it to cover every
      // case, including null.
        when (firebaseState) {
          is DeviceInfo.SockDeviceInfo.Legacy -> {
            // Legacy info gives a live device with a SmartSockModule under the Ayla reducer key,
            // watched by a V2 observer.
            val sockDevice = SockLiveDevice(it.dsn)
            sockDevice.reducerStates[ReducerKey.Ayla] =
              SmartSockModule(aylaDevice)
            sockMapper.dispatch(DevicesAction.Add(sockDevice))
            val observer = AylaDeviceObserverV2(sockMapper, coreMapper, it)
            syncedDevices.add(observer)
          }
          is DeviceInfo.SockDeviceInfo.SockDeviceState -> {
            // State-based info seeds the device from the Firebase state, adds an Ayla SockDevice
            // that gets the connection logger, and uses a V3 observer.
            val sockDevice = SockDevice2(it.dsn, firebaseState)
            sockDevice.reducerStates[ReducerKey.Ayla] =
              SockDevice(
                it.dsn,
                aylaDevice,
                realTimeVitalsMomentLogger
              )
            sockMapper.dispatch(DevicesAction.Add(sockDevice))
            val observer = AylaDeviceObserverV3(sockMapper, coreMapper, it)
            syncedDevices.add(observer)
          }
          // No observer is added, so this device counts as added again on every sync until a sock
          // record appears. The false only gives this branch a value.
          null -> {
            reportMissingInFirebase()
            false
          }
        }.exhaustive
    }

    // Second pass: each observer whose dsn is still in the Ayla list is kept, and each other
    // observer is cleaned up and dropped.
    val observers = ArrayList<SyncedDevice>()

    syncedDevices.forEach {
      val isInAyla = aylaDevices.any { ad -> it.dsn == ad.dsn }

      if (!isInAyla) {
        it.cleanUp()
      }

      if (isInAyla) {
        observers.add(it)
      }
    }

    // The list is refilled in place so the object used as the lock stays the same.
    syncedDevices.clear()
    syncedDevices.addAll(observers)
  }

  override fun newState(state: CoreState) {
    // A change in the Firebase device ids triggers a sync, so a device replaced by another (the
    // count stays the same) is applied too.
    if (firebaseDevices.keys != state.firebaseDatabase.devices.keys) {
      firebaseDevices = state.firebaseDatabase.devices
      lastDeviceCount = firebaseDevices.size

      syncDevices()
    }
  }

  override fun deviceListChanged(change: ListChange<*>?) {
    // A null change counts as having no additions or removals, but the list is still reread and
    // synced below.
    val devicesAdded = change?.addedItems?.isNotEmpty() ?: false
    val devicesRemoved = change?.removedIdentifiers?.isNotEmpty() ?: false

    if (devicesAdded) {
      AppLog.debug(
        "ayla_device_manager_listener: Devices Added",
        hashMapOf(
          "devices" to change?.addedItems.toString()
        )
      )
    }

    if (devicesRemoved) {
      AppLog.debug(
        "ayla_device_manager_listener: Devices Removed",
        hashMapOf(
          "devices" to change?.removedIdentifiers.toString()
        )
      )
    }

    // The whole list is reread from the manager rather than applying the change items.
    aylaDevices = deviceManager.devices
    syncDevices()
  }

  override fun deviceManagerInitComplete(deviceFailures: MutableMap<String, AylaError>?) {
    AppLog.info(
      "ayla_device_manager_listener: Init Complete",
      hashMapOf()
    )

    // Runs once the manager reports init complete, so Firebase is checked against the full Ayla
    // list.
    reportMissingInAyla()
  }

  override fun deviceManagerStateChanged(
    oldState: AylaDeviceManager.DeviceManagerState?,
    newState: AylaDeviceManager.DeviceManagerState?
  ) {
    AppLog.info(
      "ayla_device_manager_listener: State Changed",
      hashMapOf(
        "oldState" to oldState.toString(),
        "newState" to newState.toString()
      )
    )
  }

  fun stopPolling() {
    AppLog.debug("ayla_device_manager_listener: Stop Polling", hashMapOf())
    // The listener stays registered with the manager and only polling stops.
    deviceManager.stopPolling()
  }

  // we don't care about updating firebase unless the sock is connected
  private fun isSockNotConnected(sockState: SockState) =
    sockState.aylaState.aylaSetupState !is AylaSetupState.PropertyModule

  override fun deviceManagerError(error: AylaError?) {
    AppLog.error(
      "ayla_device_manager_listener: Error",
      hashMapOf(
        "error" to error.toString()
      )
    )
  }

  override fun deviceManagerInitFailure(
    error: AylaError?,
    failureState: AylaDeviceManager.DeviceManagerState?
  ) {
    AppLog.error(
      "ayla_device_manager_listener: Init Failure",
      hashMapOf(
        "error" to error.toString()
      )
    )
  }
}
