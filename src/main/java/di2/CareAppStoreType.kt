/*
 * Type token for Store<AppState2> that keeps the AppState2 argument at runtime.
 */
package di2

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

class CareAppStoreType : TypeReference<Store<AppState2>>()
