/*
 * Captures time.Clock, not app.util.Clock, as a runtime type reference.
 */
package app.di2

import org.kodein.type.TypeReference
import time.Clock

class SchedulerTypeToken : TypeReference<Clock>()
