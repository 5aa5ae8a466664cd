/*
 * Kodein type token that captures the SleepGraphViewModel type for lookups by type.
 */
package app.di2

import app.home.SleepGraphViewModel
import org.kodein.type.TypeReference

class MonitorTypeRefTwo : TypeReference<SleepGraphViewModel>()
