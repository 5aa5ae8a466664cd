/*
 * Another Store<AppState2> type token, where generic subclassing preserves the AppState2 argument.
 */
package di2

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

class DreamSockTutorial2StoreType : TypeReference<Store<AppState2>>()
