/*
 * Subclassing captures ClaimsLoader as a type token for Kodein lookups.
 */
package com.galbelia.galbelia

import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import org.kodein.type.TypeReference

class ClaimsLoaderTypeRef : TypeReference<ClaimsLoader>()
