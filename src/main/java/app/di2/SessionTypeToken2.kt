/*
 * Kodein type reference that captures ControlReceiver from app.iotc for binding and lookup.
 */
package app.di2

import app.iotc.ControlReceiver
import org.kodein.type.TypeReference

class SessionTypeToken2 : TypeReference<ControlReceiver>()
