/*
 * Captures the Android Configuration type as a runtime type reference.
 */
package app.di2

import android.content.res.Configuration
import org.kodein.type.TypeReference

class ConfigurationTypeToken : TypeReference<Configuration>()
