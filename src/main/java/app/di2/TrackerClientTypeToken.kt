/*
 * Captures Store<AppState2>, type argument included, for Kodein lookups through superType.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class TrackerClientTypeToken : TypeReference<Store<AppState2>>()
