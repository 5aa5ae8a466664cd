/*
 * Kodein type token that captures the DreamSyncViewModel type for lookups by type.
 */
package app.di2

import app.viewmodel.DreamSyncViewModel
import org.kodein.type.TypeReference

class DeviceTypeRefOne : TypeReference<DreamSyncViewModel>()
