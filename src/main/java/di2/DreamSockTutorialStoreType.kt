/*
 * Store<AppState2> type token whose subclassing keeps the generic argument visible to reflection.
 */
package di2

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

class DreamSockTutorialStoreType : TypeReference<Store<AppState2>>()
