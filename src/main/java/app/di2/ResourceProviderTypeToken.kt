/*
 * Retains the full generic Store<AppState2> type at runtime for resolving bindings.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class ResourceProviderTypeToken : TypeReference<Store<AppState2>>()
