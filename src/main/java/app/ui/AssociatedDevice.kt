/*
 * Pairs a device with its optional monitoree and service, and resolves the device's icon and name
 * resources lazily.
 */
package app.ui

import com.galbelia.owletcore.firebase.Reference

data class AssociatedDevice(
    val device: Reference.Device,
    val monitoree: Reference.Monitoree?,
    val service: Reference.Service?
) {
    val primaryIndex by lazy { device.deviceIconRes() }
    val secondaryIndex by lazy { device.deviceNameRes() }
}
