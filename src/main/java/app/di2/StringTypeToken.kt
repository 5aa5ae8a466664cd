/*
 * Captures the String type through its superType for Kodein lookups.
 */
package app.di2

import org.kodein.type.TypeReference

class StringTypeToken : TypeReference<String>()
