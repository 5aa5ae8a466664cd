/*
 * Captures SleepMonitorSetupViewModel as a Kodein type reference for container lookups.
 */
package app.di2

import app.viewmodel.SleepMonitorSetupViewModel
import org.kodein.type.TypeReference

class WorkerTypeToken : TypeReference<SleepMonitorSetupViewModel>()
