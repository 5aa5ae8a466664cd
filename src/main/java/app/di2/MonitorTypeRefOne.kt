/*
 * Kodein type token that captures the MoveAsNeededViewModel type for lookups by type.
 */
package app.di2

import app.viewmodel.MoveAsNeededViewModel
import org.kodein.type.TypeReference

class MonitorTypeRefOne : TypeReference<MoveAsNeededViewModel>()
