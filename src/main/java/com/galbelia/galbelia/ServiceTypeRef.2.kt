/*
 * Subclassing captures EmbraceWrapper as a type token for Kodein lookups.
 */
package com.galbelia.galbelia

import app.logging.EmbraceWrapper
import org.kodein.type.TypeReference

class ServiceTypeRef : TypeReference<EmbraceWrapper>()
