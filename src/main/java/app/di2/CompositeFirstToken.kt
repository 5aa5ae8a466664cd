/*
 * Kodein type reference that keeps the generic Store<AppState2> type intact at runtime.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class CompositeFirstToken : TypeReference<Store<AppState2>>()
