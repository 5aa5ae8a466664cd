/*
 * Module-internal token carrying the DeviceSetupViewModel type for Kodein lookups.
 */
package app.di2

import app.devicesetup.DeviceSetupViewModel
import org.kodein.type.TypeReference

internal class EventTypeToken : TypeReference<DeviceSetupViewModel>()
