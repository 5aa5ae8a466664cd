/*
 * Kodein type token that captures the Target type imported from the usecases package.
 */
package app.di2

import usecases.Target
import org.kodein.type.TypeReference

class DeviceProviderIdTypeRef : TypeReference<Target>()
