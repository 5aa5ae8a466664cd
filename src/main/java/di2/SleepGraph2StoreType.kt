/*
 * Type token whose superclass argument records Store<AppState2> in full.
 */
package di2

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

class SleepGraph2StoreType : TypeReference<Store<AppState2>>()
