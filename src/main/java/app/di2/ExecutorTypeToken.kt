/*
 * Captures CantFindDeviceViewModel as a Kodein type reference for container lookups.
 */
package app.di2

import app.viewmodel.CantFindDeviceViewModel
import org.kodein.type.TypeReference

class ExecutorTypeToken : TypeReference<CantFindDeviceViewModel>()
