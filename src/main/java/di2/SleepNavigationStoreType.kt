/*
 * Type token for Store<AppState2>, with AppState2 preserved through subclassing.
 */
package di2

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

class SleepNavigationStoreType : TypeReference<Store<AppState2>>()
