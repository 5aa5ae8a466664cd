/*
 * Subclassing TypeReference keeps the RealTimeDataReporter type available at runtime.
 */
package app.di2

import app.debug.RealTimeDataReporter
import org.kodein.type.TypeReference

class ServiceTypeToken : TypeReference<RealTimeDataReporter>()
