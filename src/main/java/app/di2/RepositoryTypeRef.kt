/*
 * Kodein type token that captures Clock as its generic type.
 */
package app.di2

import app.util.Clock
import org.kodein.type.TypeReference

class RepositoryTypeRef() : TypeReference<Clock>() {

}
