/*
 * Kodein type token that captures ControlServiceLogger as its generic type.
 */
package app.di2

import app.logging.ControlServiceLogger
import org.kodein.type.TypeReference

class AppStoreTypeRef() : TypeReference<ControlServiceLogger>() {
}
