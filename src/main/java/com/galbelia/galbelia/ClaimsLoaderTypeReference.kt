/*
 * Captures the generic type ClaimsLoader as a Kodein TypeReference type token.
 */
package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import org.kodein.type.TypeReference

class ClaimsLoaderTypeReference : TypeReference<ClaimsLoader>()
