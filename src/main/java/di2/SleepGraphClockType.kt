/*
 * Runtime type token for Clock, the same target type as SleepGraph2ClockType.
 */
package di2

import org.kodein.type.TypeReference
import app.util.Clock

class SleepGraphClockType : TypeReference<Clock>()
