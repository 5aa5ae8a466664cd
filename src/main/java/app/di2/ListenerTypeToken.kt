/*
 * Subclassing TypeReference keeps the CoroutineDispatchers type available at runtime.
 */
package app.di2

import app.util.CoroutineDispatchers
import org.kodein.type.TypeReference

class ListenerTypeToken : TypeReference<CoroutineDispatchers>()
