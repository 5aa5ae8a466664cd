/*
 * Kodein type reference that captures CoroutineDispatchers for binding and lookup in the
 * container.
 */
package app.di2

import app.util.CoroutineDispatchers
import org.kodein.type.TypeReference

class RepositoryTypeToken : TypeReference<CoroutineDispatchers>()
