/*
 * Keeps the generic type Store<AppState2> intact at runtime for container lookups.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class ProxyTypeToken : TypeReference<Store<AppState2>>()
