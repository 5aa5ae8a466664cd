/*
 * Extending TypeReference records DreamWifiTutorialViewModel's type for Kodein's runtime type
 * lookups.
 */
package app.di2

import app.viewmodel.DreamWifiTutorialViewModel
import org.kodein.type.TypeReference

class ProbeRunnerToken : TypeReference<DreamWifiTutorialViewModel>()
