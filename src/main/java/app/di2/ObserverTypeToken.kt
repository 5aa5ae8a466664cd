/*
 * Captures app.util.Clock, not time.Clock, as a runtime type reference.
 */
package app.di2

import app.util.Clock
import org.kodein.type.TypeReference

class ObserverTypeToken : TypeReference<Clock>()
