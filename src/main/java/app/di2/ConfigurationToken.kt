/*
 * Kodein type reference that captures the Android Configuration type for binding and lookup.
 */
package app.di2

import android.content.res.Configuration
import org.kodein.type.TypeReference

class ConfigurationToken : TypeReference<Configuration>()
