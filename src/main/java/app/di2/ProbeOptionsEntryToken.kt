/*
 * Subclassing TypeReference keeps the nested DeviceInfo.BaseDeviceType type available to Kodein at
 * runtime.
 */
package app.di2

import app.audio.DeviceInfo
import org.kodein.type.TypeReference

class ProbeOptionsEntryToken : TypeReference<DeviceInfo.BaseDeviceType>()
