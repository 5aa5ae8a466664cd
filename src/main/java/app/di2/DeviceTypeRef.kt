/*
 * Declares a private Kodein TypeReference subclass that captures the DeviceInfo type.
 */
package app.di2

import app.audio.DeviceInfo
import org.kodein.type.TypeReference

private class DeviceTypeRef : TypeReference<DeviceInfo>()
