/*
 * Kodein type token that keeps the generic argument of Store<AppState2> at runtime.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

class HistoryProviderRepoTypeRef : TypeReference<Store<AppState2>>()
