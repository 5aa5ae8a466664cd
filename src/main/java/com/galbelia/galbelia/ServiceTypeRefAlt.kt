/*
 * A second, separate Kodein type token with the same CoroutineDispatchers type argument as
 * ServiceTypeRef.
 */
package com.galbelia.galbelia

import app.util.CoroutineDispatchers
import org.kodein.type.TypeReference

class ServiceTypeRefAlt : TypeReference<CoroutineDispatchers>()
