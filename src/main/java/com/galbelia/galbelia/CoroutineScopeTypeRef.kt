/*
 * Subclassing captures CoroutineScope as a type token for Kodein lookups.
 */
package com.galbelia.galbelia

import kotlinx.coroutines.CoroutineScope
import org.kodein.type.TypeReference

class CoroutineScopeTypeRef : TypeReference<CoroutineScope>()
