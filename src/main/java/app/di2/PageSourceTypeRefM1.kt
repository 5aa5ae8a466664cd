/*
 * Captures Store<AppState2>, with its type argument, for container lookups.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class PageSourceTypeRefM1 : TypeReference<Store<AppState2>>()
