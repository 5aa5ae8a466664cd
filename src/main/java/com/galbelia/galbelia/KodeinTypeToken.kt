/*
 * Captures LeakCanaryController as a Kodein TypeReference subclass, so the type can be read at
 * runtime.
 */
package com.galbelia.galbelia

import app.account.LeakCanaryController
import org.kodein.type.TypeReference

internal class KodeinTypeToken : TypeReference<LeakCanaryController>()
