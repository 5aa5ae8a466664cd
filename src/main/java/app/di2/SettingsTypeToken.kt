/*
 * Kodein type reference for app.time.Clock, which is not the app.util.Clock used elsewhere.
 */
package app.di2

import app.time.Clock
import org.kodein.type.TypeReference

class SettingsTypeToken : TypeReference<Clock>()
