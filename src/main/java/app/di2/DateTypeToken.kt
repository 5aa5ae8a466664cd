/*
 * Kodein type reference that captures ConfigSource from the usecases package for binding.
 */
package app.di2

import usecases.ConfigSource
import org.kodein.type.TypeReference

class DateTypeToken : TypeReference<ConfigSource>()
