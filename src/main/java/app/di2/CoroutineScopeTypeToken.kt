/*
 * Subclassing TypeReference keeps the CoroutineScope type available at runtime.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope
import org.kodein.type.TypeReference

class CoroutineScopeTypeToken : TypeReference<CoroutineScope>()
