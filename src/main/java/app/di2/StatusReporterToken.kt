/*
 * Extending TypeReference captures CameraSetupViewModel2's type so Kodein can resolve it at
 * runtime.
 */
package app.di2

import app.viewmodel.CameraSetupViewModel2
import org.kodein.type.TypeReference

class StatusReporterToken : TypeReference<CameraSetupViewModel2>()
