/*
 * Kodein type reference that captures ControlSender from app.iotc for binding and lookup.
 */
package app.di2

import app.iotc.ControlSender
import org.kodein.type.TypeReference

class ModelTypeToken2 : TypeReference<ControlSender>()
