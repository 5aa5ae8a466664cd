/*
 * Kodein type reference for Store<AppState2>, the same type that CompositeFirstToken captures.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class ProviderTypeToken : TypeReference<Store<AppState2>>()
