/*
 * Kodein type token for the non-generic CoroutineDispatchers type.
 */
package com.galbelia.galbelia

import app.util.CoroutineDispatchers
import org.kodein.type.TypeReference

class SessionStateTypeReference2 : TypeReference<CoroutineDispatchers>()
