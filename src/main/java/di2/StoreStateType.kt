/*
 * Store<AppState2> type token, where subclassing TypeReference keeps the generic argument.
 */
package di2

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

class StoreStateType : TypeReference<Store<AppState2>>()
