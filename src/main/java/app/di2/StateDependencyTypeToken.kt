/*
 * Keeps Store<AppState2> with its type argument readable at runtime for lookups.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class StateDependencyTypeToken : TypeReference<Store<AppState2>>()
