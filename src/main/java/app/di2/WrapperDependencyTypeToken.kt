/*
 * Holds the complete Store<AppState2> type at runtime so container lookups can match it.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class WrapperDependencyTypeToken : TypeReference<Store<AppState2>>()
