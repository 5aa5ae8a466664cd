/*
 * Kodein type token that captures CoroutineScope as its generic type.
 */
package app.di2

import kotlinx.coroutines.CoroutineScope
import org.kodein.type.TypeReference

class CoroutineScopeTypeRef() : TypeReference<CoroutineScope>() {

}
