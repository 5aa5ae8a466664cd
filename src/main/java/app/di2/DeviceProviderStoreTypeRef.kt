/*
 * Kodein type token that captures the CoroutineDispatchers type for lookups by type.
 */
package app.di2

import app.util.CoroutineDispatchers
import org.kodein.type.TypeReference

class DeviceProviderStoreTypeRef : TypeReference<CoroutineDispatchers>()
