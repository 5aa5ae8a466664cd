/*
 * A private Kodein TypeReference subclass keeps the full generic Store<AppState2> type at runtime.
 */
package app.di2

import app.preferences.Store
import app.redux.AppState2
import org.kodein.type.TypeReference

private class FormatterStoreTypeRef : TypeReference<Store<AppState2>>()
