/*
 * Kodein type token that captures the HomeViewModel2 type for lookups by type.
 */
package app.di2

import app.home.HomeViewModel2
import org.kodein.type.TypeReference

class DeviceTypeRefTwo : TypeReference<HomeViewModel2>()
