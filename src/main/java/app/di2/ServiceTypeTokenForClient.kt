/*
 * Kodein type reference for app.util.Clock, the same type that FirstServiceToken captures.
 */
package app.di2

import app.util.Clock
import org.kodein.type.TypeReference

class ServiceTypeTokenForClient : TypeReference<Clock>()
