/*
 * Captures CoroutineDispatchers as a Kodein TypeReference type token.
 */
package com.galbelia.galbelia

import app.util.CoroutineDispatchers
import org.kodein.type.TypeReference

class SessionStateTypeReference : TypeReference<CoroutineDispatchers>()
