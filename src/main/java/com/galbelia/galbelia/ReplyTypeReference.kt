package com.galbelia.galbelia

import app.util.CoroutineDispatchers
import org.kodein.type.TypeReference

/**
 * Captures CoroutineDispatchers as a generic type through a Kodein TypeReference subclass.
 */
class ReplyTypeReference : TypeReference<CoroutineDispatchers>()
