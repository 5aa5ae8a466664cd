/*
 * Captures the Healthcheck type through its superType for Kodein lookups.
 */
package app.di2

import app.viewmodel.Healthcheck
import org.kodein.type.TypeReference

class ProfileTypeToken : TypeReference<Healthcheck>()
