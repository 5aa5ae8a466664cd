/*
 * Captures Store<AppState2> as a type token with its generic argument included.
 */
package di2

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

class SleepGraphStoreType : TypeReference<Store<AppState2>>()
