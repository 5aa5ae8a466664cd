/*
 * Kodein type reference that captures the plain String type for binding and lookup.
 */
package app.di2

import org.kodein.type.TypeReference

class StringToken : TypeReference<String>()
