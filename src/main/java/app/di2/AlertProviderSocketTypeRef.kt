/*
 * Kodein type token that captures the DreamSockAnalytics type for lookups by type.
 */
package app.di2

import app.analytics2.DreamSockAnalytics
import org.kodein.type.TypeReference

class AlertProviderSocketTypeRef : TypeReference<DreamSockAnalytics>()
