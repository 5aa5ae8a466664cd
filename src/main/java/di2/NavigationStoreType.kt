/*
 * Store<AppState2> type token, since a class literal alone would lose the type argument.
 */
package di2

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

class NavigationStoreType : TypeReference<Store<AppState2>>()
