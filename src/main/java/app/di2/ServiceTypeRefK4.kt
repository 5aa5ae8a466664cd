/*
 * Captures SetupViewModel2 as a type token for container lookups.
 */
package app.di2

import app.viewmodel.SetupViewModel2
import org.kodein.type.TypeReference

class ServiceTypeRefK4 : TypeReference<SetupViewModel2>()
