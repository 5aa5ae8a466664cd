/*
 * Subclasses Kodein's TypeReference so CoroutineDispatchers is kept as a runtime type token.
 */
package com.galbelia.galbelia

import app.util.CoroutineDispatchers
import org.kodein.type.TypeReference

class ServiceTypeRef : TypeReference<CoroutineDispatchers>()
