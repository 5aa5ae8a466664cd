/*
 * Captures the full generic type Store<AppState2>, which a plain class literal would erase.
 */
package di2

import org.kodein.type.TypeReference
import app.preferences.Store
import app.redux.AppState2

class CameraSetupStoreType : TypeReference<Store<AppState2>>()
