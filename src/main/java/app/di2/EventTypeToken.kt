/*
 * Captures ControlSender as a runtime type reference for container lookups.
 */
package app.di2

import app.iotc.ControlSender
import org.kodein.type.TypeReference

class EventTypeToken : TypeReference<ControlSender>()
