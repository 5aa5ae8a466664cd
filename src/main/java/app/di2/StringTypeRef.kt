/*
 * Captures String as a type token for lookups of String bindings.
 */
package app.di2

import org.kodein.type.TypeReference

class StringTypeRef : TypeReference<String>()
