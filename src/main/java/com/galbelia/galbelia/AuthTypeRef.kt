/*
 * Subclassing captures usecases.Target as a type token for Kodein lookups.
 */
package com.galbelia.galbelia

import usecases.Target
import org.kodein.type.TypeReference

class AuthTypeRef : TypeReference<Target>()
