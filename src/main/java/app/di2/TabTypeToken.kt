/*
 * Captures LogoutCleaner from this package as a runtime type reference.
 */
package app.di2

import org.kodein.type.TypeReference

class TabTypeToken : TypeReference<LogoutCleaner>()
