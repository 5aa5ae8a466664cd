/*
 * Kodein type token that captures AnalyticsLogger as its generic type.
 */
package app.di2

import app.analytics2.AnalyticsLogger
import org.kodein.type.TypeReference

class LoggerTypeRef() : TypeReference<AnalyticsLogger>() {
}
