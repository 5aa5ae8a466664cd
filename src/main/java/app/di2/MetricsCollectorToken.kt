/*
 * Extending TypeReference captures DreamSockTutorialViewModel4 as a runtime type key for Kodein.
 */
package app.di2

import app.viewmodel.DreamSockTutorialViewModel4
import org.kodein.type.TypeReference

class MetricsCollectorToken : TypeReference<DreamSockTutorialViewModel4>()
