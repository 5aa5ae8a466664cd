/*
 * Captures CoroutineDispatchers as a type token for container lookups.
 */
package app.di2

import app.util.CoroutineDispatchers
import org.kodein.type.TypeReference

class IteratorTypeRef : TypeReference<CoroutineDispatchers>()
