/*
 * Kodein type token that captures the MovementGaugeViewModel type for lookups by type.
 */
package app.di2

import app.home.MovementGaugeViewModel
import org.kodein.type.TypeReference

class ServiceTypeRefTwo : TypeReference<MovementGaugeViewModel>()
