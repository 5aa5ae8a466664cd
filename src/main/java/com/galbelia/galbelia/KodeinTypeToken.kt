package com.galbelia.galbelia

import app.account.LeakCanaryController
import org.kodein.type.TypeReference

/**
 * Subclassing keeps LeakCanaryController readable at runtime through the generic superclass
 * signature.
 */
class KodeinTypeToken : TypeReference<LeakCanaryController>()
