/*
 * Keeps the full generic type Store<AppState2> available at runtime for lookups.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class MainProviderTypeToken : TypeReference<Store<AppState2>>()
