/*
 * Kodein type reference for app.util.Clock, the same type that ServiceTypeTokenForClient captures.
 */
package app.di2

import app.util.Clock
import org.kodein.type.TypeReference

class FirstServiceToken : TypeReference<Clock>()
