/*
 * Kodein type reference that captures DreamSockAnalytics for binding and lookup in the container.
 */
package app.di2

import app.analytics2.DreamSockAnalytics
import org.kodein.type.TypeReference

class FourthServiceToken : TypeReference<DreamSockAnalytics>()
