/*
 * Captures the UdiDetailsViewModel type so Kodein lookups can match it.
 */
package app.di2

import app.viewmodel.UdiDetailsViewModel
import org.kodein.type.TypeReference

class ControllerTypeToken : TypeReference<UdiDetailsViewModel>()
