/*
 * Type token capturing the Clock type for dependency container resolution.
 */
package di2

import org.kodein.type.TypeReference
import app.util.Clock

class SleepGraph2ClockType : TypeReference<Clock>()
