/*
 * Per-device observer contract: identified by dsn, released through cleanUp.
 */
package app.auth

import com.aylanetworks.aylasdk.AylaDevice

interface SyncedDevice : AylaDevice.DeviceChangeListener {
  val dsn: String
  fun cleanUp()
}
