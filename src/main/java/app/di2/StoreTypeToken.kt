/*
 * Subclassing TypeReference keeps the ControlReceiver type available at runtime.
 */
package app.di2

import app.iotc.ControlReceiver
import org.kodein.type.TypeReference

class StoreTypeToken : TypeReference<ControlReceiver>()
